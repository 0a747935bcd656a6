// Stand-in for Baidu's map SDK initializer (com.baidu.mapapi.SDKInitializer; not served): remembers the
// application context; the map, search and location stand-ins need no key or native library.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The context given to initialize, or null before it. */
    public static Context getContext() {
        return appContext;
    }
}
