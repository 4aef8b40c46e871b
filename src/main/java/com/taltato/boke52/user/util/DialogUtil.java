/*
 * Builds a progress dialog with a fixed loading message; outside taps are ignored, but the back
 * key can still cancel it.
 */
package com.taltato.boke52.user.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtil {

    /**
     * 加载中的对话框，返回时还没有显示，由调用者 show / cancel
     */
    public static Dialog getLoadding(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
