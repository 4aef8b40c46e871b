// Stand-in for KJFrame's DensityUtils: dp to pixel conversion with the display's density.
package org.kymjs.kjframe.utils;

import android.content.Context;

public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
