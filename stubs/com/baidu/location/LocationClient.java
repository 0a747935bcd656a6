// Stand-in for Baidu's location client (com.baidu.location.LocationClient; not served). Location is a
// device: the fix is the position this machine is set to, read at each fix from the System properties
// returntolife.lat / returntolife.lng (degrees, bd09ll) and returntolife.province / .city / .district /
// .street. Unset coordinates mean the first place of the stand-in's place table (济南市历下区泉城路);
// unset names are taken from the table place nearest to the coordinates.
// start() and requestLocation() deliver onReceiveLocation on the main thread; with a scan span of 1000 ms
// or more the fixes repeat at that interval until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.geocode.PlaceTable;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliverFix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentFix(option.isNeedAddress);
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                scheduleFix(option.scanSpan);
            }
        }
    };

    /** The position does not depend on the context: it is the machine's setting. */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void start() {
        if (!started) {
            started = true;
            scheduleFix(0);
        }
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(deliverFix);
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for a fix now (only while started); a fix already on its way is folded into it. */
    public void requestLocation() {
        if (started) {
            scheduleFix(0);
        }
    }

    private void scheduleFix(long delayMillis) {
        mainHandler.removeCallbacks(deliverFix);
        mainHandler.postDelayed(deliverFix, delayMillis);
    }

    /** The machine's position setting as a fix. */
    static BDLocation currentFix(boolean withAddress) {
        PlaceTable.Place fallback = PlaceTable.defaultPlace();
        double lat = doubleProperty("returntolife.lat", fallback.lat);
        double lng = doubleProperty("returntolife.lng", fallback.lng);
        if (!withAddress) {
            return new BDLocation(lat, lng, new Address(null, null, null, null));
        }
        PlaceTable.Place near = PlaceTable.nearest(lat, lng);
        Address address = new Address(
                System.getProperty("returntolife.province", near.province),
                System.getProperty("returntolife.city", near.city),
                System.getProperty("returntolife.district", near.district),
                System.getProperty("returntolife.street", near.street));
        return new BDLocation(lat, lng, address);
    }

    private static double doubleProperty(String key, double fallback) {
        String value = System.getProperty(key);
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
