// Stand-in for the Baidu location SDK (not served here): only what the app calls.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device location service: after {@link #start()} it reports, on the main
 * thread, a location whose city is the system property {@code kache.location.city} (default
 * 北京市) — once, or every scan span if that is 1000 ms or more — until {@link #stop()}.
 */
public class LocationClient {

    public static final String CITY_PROPERTY = "kache.location.city";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption locOption = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation();
            if (locOption.isNeedAddress()) location.setCity(System.getProperty(CITY_PROPERTY, "北京市"));
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                if (!started) return;
                listener.onReceiveLocation(location);
            }
            if (started && locOption.getScanSpan() >= 1000) handler.postDelayed(this, locOption.getScanSpan());
        }
    };

    /**
     * The context is ignored here, unlike the real SDK client, which uses it to reach the device
     * location service.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public LocationClientOption getLocOption() {
        return locOption;
    }

    public void setLocOption(LocationClientOption locOption) {
        this.locOption = locOption;
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }
}
