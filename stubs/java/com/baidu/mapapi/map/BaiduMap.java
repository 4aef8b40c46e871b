// Stands in for the Baidu Map SDK's BaiduMap: the state of one map view (centre, zoom, markers,
// the "me" dot) and its listeners. Status changes apply at once, without animation.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapStatusChangeListener {

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLongClickListener {

        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {

        boolean onMarkerClick(Marker marker);
    }

    final MapView view;
    LatLng center = new LatLng(39.915, 116.404);
    float zoom = 12;
    final List<Overlay> overlays = new ArrayList<>();
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    private final Projection projection = new Projection(this);
    private OnMapStatusChangeListener statusListener;
    private OnMapLongClickListener longClickListener;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * All three status callbacks run in order before this returns. With the SDK, an animated
     * change reports onMapStatusChangeFinish later, when the animation ends.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        if (update.target != null) {
            center = update.target;
        }
        statusStart();
        statusChange();
        statusFinish();
        view.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.invalidate();
    }

    public Projection getProjection() {
        return projection;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    // Moves the centre so that the map follows a drag of (dx, dy) pixels.
    void panBy(float dx, float dy) {
        center = projection.fromScreen(view.mapWidth() / 2.0 - dx, view.mapHeight() / 2.0 - dy);
        view.invalidate();
    }

    // A tap without a drag: a long one goes to the long-click listener, a short one to the
    // topmost marker whose icon it hits.
    void tap(float x, float y, boolean longPress) {
        if (longPress) {
            if (longClickListener != null) {
                longClickListener.onMapLongClick(projection.fromScreen(x, y));
            }
            return;
        }
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = overlays.get(i);
            if (overlay instanceof Marker && view.hits((Marker) overlay, x, y)) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick((Marker) overlay);
                }
                return;
            }
        }
    }

    void statusStart() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(new MapStatus(center, zoom));
        }
    }

    void statusChange() {
        if (statusListener != null) {
            statusListener.onMapStatusChange(new MapStatus(center, zoom));
        }
    }

    void statusFinish() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(new MapStatus(center, zoom));
        }
    }
}
