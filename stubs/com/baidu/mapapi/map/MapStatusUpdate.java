// Stand-in for Baidu's map status change (com.baidu.mapapi.map.MapStatusUpdate; not served): a new centre
// and/or a new zoom level, made by MapStatusUpdateFactory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    /** New centre, or null to keep the current one. */
    final LatLng target;
    /** New zoom, or NaN to keep the current one. */
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus old) {
        return new MapStatus(target != null ? target : old.target, Float.isNaN(zoom) ? old.zoom : zoom);
    }
}
