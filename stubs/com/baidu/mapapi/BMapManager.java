// Stand-in for Baidu's old map engine manager (com.baidu.mapapi.BMapManager; not served): init() marks
// the engine ready; the stand-in map needs no engine.
package com.baidu.mapapi;

public class BMapManager {

    private boolean inited;

    public BMapManager() {
    }

    public boolean init() {
        inited = true;
        return true;
    }

    public boolean isInited() {
        return inited;
    }
}
