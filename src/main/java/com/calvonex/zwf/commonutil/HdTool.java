/*
 * Static shorthand for finding a child view by id inside a parent view.
 */
package com.calvonex.zwf.commonutil;

import android.view.View;

/**
 * 控件相关工具
 */
public class HdTool {

    /**
     * 在parent中查找id对应的控件
     */
    public static View getView(View parent, int id) {
        return parent.findViewById(id);
    }
}
