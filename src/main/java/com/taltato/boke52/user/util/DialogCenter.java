/*
 * Keeps at most one dialog open across the app in a static field. Each showDialog overload builds
 * an AlertDialog and passes it to show(), which first dismisses the old dialog and then stores the
 * new one. Button handlers only forward to p() or n() on the listener. Because the field is
 * static, it must be used from the main thread, and the stored dialog keeps its Context alive
 * until hideDialog runs.
 */
package com.taltato.boke52.user.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.calvonex.zwf.hddialog.DialogClickListener;

/**
 * 全应用只有一个当前对话框：显示新的对话框时先关掉正在显示的，hideDialog 关掉当前的。
 * 按钮回调里由调用者自己调用 hideDialog。
 */
public class DialogCenter {

    /**
     * The dialog most recently shown through show(), or null once hideDialog has run.
     */
    private static Dialog dialog;

    /**
     * 自定义内容，两个按钮：positive 调 p()，negative 调 n()
     */
    public static void showDialog(Context context, View view, final DialogClickListener listener, String title, String positive, String negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // AlertDialog dismisses itself after this handler returns, but the static
                        // field keeps the reference until hideDialog or the next show replaces it.
                        listener.p();
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.n();
                    }
                });
        // The listener must be non-null, since it is only read when a button is clicked and would
        // throw then.
        show(builder);
    }

    /**
     * 自定义内容，一个按钮，调 p()
     */
    public static void showDialog(Context context, View view, final DialogClickListener listener, String title, String button) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.p();
                    }
                });
        show(builder);
    }

    /**
     * 文字内容，一个按钮，调 p()
     */
    public static void showDialog(Context context, final DialogClickListener listener, String title, String message, String button) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.p();
                    }
                });
        show(builder);
    }

    /**
     * 关闭当前的对话框
     */
    public static void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes a second hideDialog call do nothing.
            dialog = null;
        }
    }

    private static void show(AlertDialog.Builder builder) {
        // Dismissing first means a dialog shown over another leaves no orphan window open behind
        // it.
        hideDialog();
        // 下载进度框要一直显示到下载完成，所以不能按返回键或点外面关掉
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
    }
}
