// Stands in for the Baidu Map SDK's MapView. No tiles: a plain background with the markers'
// icons at their projected points (anchored at the icon's bottom centre) and a dot for the
// user's location. A drag pans the map; a tap hits the topmost marker under it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

    private static final int BACKGROUND = 0xFFF2EFE9;

    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int touchSlop;
    private boolean scaleControl = true;
    private boolean zoomControls = true;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        // Only the flag is set, and nothing in this stub reads it, so no scale bar ever appears;
        // the SDK's MapView shows or hides its scale control here.
        scaleControl = show;
    }

    public void showZoomControls(boolean show) {
        // Likewise this only stores a flag and no zoom buttons are drawn, whereas the SDK's
        // MapView shows or hides its zoom controls.
        zoomControls = show;
    }

    /**
     * Releases the map: its markers go, and no listener is kept.
     */
    public void onDestroy() {
        map.clear();
        map.setOnMapStatusChangeListener(null);
        map.setOnMapLongClickListener(null);
        map.setOnMarkerClickListener(null);
    }

    // Before layout the view has no size; the display's size stands in so projection works.
    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    private Bitmap bitmap(BitmapDescriptor icon) {
        if (icon == null) {
            return null;
        }
        if (icon.bitmap == null) {
            icon.bitmap = BitmapFactory.decodeResource(getResources(), icon.resId);
        }
        return icon.bitmap;
    }

    // The icon's screen rectangle; a marker without a usable icon takes 24 dp.
    private RectF bounds(Marker marker) {
        Point p = map.getProjection().toScreenLocation(marker.position);
        Bitmap bitmap = bitmap(marker.icon);
        float w = bitmap != null ? bitmap.getWidth() : 24 * density;
        float h = bitmap != null ? bitmap.getHeight() : 24 * density;
        return new RectF(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
    }

    boolean hits(Marker marker, float x, float y) {
        RectF r = bounds(marker);
        return x >= r.left && x <= r.right && y >= r.top && y <= r.bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        paint.setStyle(Paint.Style.FILL);
        for (Overlay overlay : map.overlays) {
            if (!(overlay instanceof Marker)) {
                continue;
            }
            Marker marker = (Marker) overlay;
            RectF r = bounds(marker);
            Bitmap bitmap = bitmap(marker.icon);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, r, null);
            } else {
                paint.setColor(0xFFE53935);
                canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2, paint);
            }
        }
        MyLocationData data = map.myLocationData;
        if (map.myLocationEnabled && data != null) {
            Point p = map.getProjection().toScreenLocation(new LatLng(data.latitude, data.longitude));
            paint.setColor(0x332B7CE9);
            canvas.drawCircle(p.x, p.y, (float) (data.accuracy / map.getProjection().metresPerPixel()), paint);
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(p.x, p.y, 8 * density, paint);
            paint.setColor(0xFF2B7CE9);
            canvas.drawCircle(p.x, p.y, 6 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Only a one-finger drag and a tap are handled; further pointers fall through to default,
        // so there is no pinch zoom as in the SDK's map.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                    dragging = true;
                    map.statusStart();
                }
                if (dragging) {
                    map.panBy(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    map.statusChange();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    map.statusFinish();
                } else {
                    map.tap(x, y, event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.statusFinish();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
