// Stand-in for Baidu's map controller (com.baidu.mapapi.map.BaiduMap; not served): keeps the map status
// of its MapView. An update that moves the centre reports start/change/finish with the new status to the
// status-change listener, as a finished pan would; a zoom-only update just changes the level.
package com.baidu.mapapi.map;

public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    /** Zoom level of a new map (Baidu's city level). */
    static final float DEFAULT_ZOOM = 12f;

    private final MapView view;
    private MapStatus status = new MapStatus(null, DEFAULT_ZOOM);
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /** No animation is drawn: the new status takes effect at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    private void apply(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        MapStatus old = status;
        status = update.applyTo(old);
        view.invalidate();
        boolean moved = status.target != null && (old.target == null
                || old.target.latitude != status.target.latitude
                || old.target.longitude != status.target.longitude);
        OnMapStatusChangeListener listener = statusChangeListener;
        if (moved && listener != null) {
            MapStatus now = status;
            listener.onMapStatusChangeStart(now);
            listener.onMapStatusChange(now);
            listener.onMapStatusChangeFinish(now);
        }
    }
}
