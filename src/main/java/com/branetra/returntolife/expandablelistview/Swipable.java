/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.branetra.returntolife.expandablelistview;

public interface Swipable {
}
