// Stands in for the Baidu Map SDK's Projection: converts between screen points and map points.
// A plain linear projection around the map's centre: metres per pixel from the zoom level
// (156543.03 * cos(latitude) / 2^zoom, per density-independent pixel).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {

    private static final double EARTH_RADIUS = 6378137;

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(point.x, point.y);
    }

    public Point toScreenLocation(LatLng location) {
        double mpp = metresPerPixel();
        double north = Math.toRadians(location.latitude - map.center.latitude) * EARTH_RADIUS;
        double east = Math.toRadians(location.longitude - map.center.longitude) * EARTH_RADIUS
                * Math.cos(Math.toRadians(map.center.latitude));
        return new Point((int) Math.round(map.view.mapWidth() / 2.0 + east / mpp),
                (int) Math.round(map.view.mapHeight() / 2.0 - north / mpp));
    }

    LatLng fromScreen(double x, double y) {
        double mpp = metresPerPixel();
        double north = (map.view.mapHeight() / 2.0 - y) * mpp;
        double east = (x - map.view.mapWidth() / 2.0) * mpp;
        double latitude = map.center.latitude + Math.toDegrees(north / EARTH_RADIUS);
        double longitude = map.center.longitude + Math.toDegrees(east / (EARTH_RADIUS
                * Math.cos(Math.toRadians(map.center.latitude))));
        return new LatLng(latitude, longitude);
    }

    double metresPerPixel() {
        return 156543.03 * Math.cos(Math.toRadians(map.center.latitude)) / Math.pow(2, map.zoom)
                / map.view.getResources().getDisplayMetrics().density;
    }
}
