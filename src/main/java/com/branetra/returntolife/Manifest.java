/*
 * Holds one constant: the custom permission name declared under this app's package.
 */
package com.branetra.returntolife;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.branetra.returntolife.permission.JPUSH_MESSAGE";
  }
}
