// Stands in for the Baidu Map SDK's BitmapDescriptor: a marker icon, kept as its resource id and
// decoded by the map view when first drawn.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    final int resId;
    Bitmap bitmap;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
