// Stands in for the Baidu Location SDK's LocationClient. It hands on to Android's LocationManager:
// while started it listens to the enabled gps and network providers and, every scan span, passes
// the newest fix known to the listeners on the main thread. The city comes from the nearest place
// of the Baidu search stand-in's place table.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private Location latest;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            latest = location;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            Location fix = newestFix();
            if (fix == null || option.scanSpan >= 1000) {
                handler.postDelayed(this, Math.max(option.scanSpan, 1000));
            }
            if (fix != null) {
                deliver(fix);
            }
        }
    };

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Starts listening; the first fix is looked for at once, then every scan span.
     */
    public void start() {
        if (!started) {
            started = true;
            for (String provider : providers()) {
                if (locationManager.isProviderEnabled(provider)) {
                    try {
                        locationManager.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0,
                                updates, Looper.getMainLooper());
                    } catch (SecurityException e) {
                        // No permission: no fixes from this provider.
                    }
                }
            }
        }
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(tick);
        try {
            locationManager.removeUpdates(updates);
        } catch (SecurityException e) {
            // Nothing was registered.
        }
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        if (option.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        return providers;
    }

    // The most recent of the last fix received and the last known fixes of the enabled providers.
    private Location newestFix() {
        Location newest = latest;
        for (String provider : providers()) {
            if (!locationManager.isProviderEnabled(provider)) {
                continue;
            }
            try {
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (newest == null || known.getTime() > newest.getTime())) {
                    newest = known;
                }
            } catch (SecurityException e) {
                // No permission: no fix from this provider.
            }
        }
        return newest;
    }

    private void deliver(Location fix) {
        BDLocation location = new BDLocation();
        location.latitude = fix.getLatitude();
        location.longitude = fix.getLongitude();
        location.radius = fix.getAccuracy();
        if ("all".equals(option.addrType)) {
            PoiInfo place = PlaceTable.nearest(new LatLng(fix.getLatitude(), fix.getLongitude()));
            if (place != null) {
                location.city = place.city;
                location.cityCode = PlaceTable.cityCode(place.city);
            }
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
