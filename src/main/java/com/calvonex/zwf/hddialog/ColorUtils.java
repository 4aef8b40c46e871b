/*
 * Turns a packed int color into a ColorFilter that paints every pixel one fixed RGB taken from
 * that color, keeping each pixel's own alpha.
 */
package com.calvonex.zwf.hddialog;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;

public class ColorUtils {
    public static ColorFilter getColorFilter(int color) {
        int redDivisor = 65535;
        int greenDivisor = 255;
        float blue = color & 0xFF;
        float red = (color & 0xFF0000) / redDivisor;
        float green = (color & 0xFF00) / greenDivisor;
        // Source RGB columns are all zero, so only the offset column sets the color.
        float[] mat = new float[]{
                0, 0, 0, 0, red,
                0, 0, 0, 0, green,
                0, 0, 0, 0, blue,
                0, 0, 0, 1f, 0};
        return new ColorMatrixColorFilter(mat);
    }
}
