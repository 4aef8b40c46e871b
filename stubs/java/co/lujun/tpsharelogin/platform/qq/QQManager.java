// Stand-in for TPShareLogin's QQManager (QQ): a share hands the text to the system share sheet.
package co.lujun.tpsharelogin.platform.qq;

import android.content.Context;

import co.lujun.tpsharelogin.TPManager;

public class QQManager {

    private final Context context;

    public QQManager(Context context) {
        this.context = context;
    }

    /**
     * Opens the system share sheet (ACTION_SEND, text/plain) with the text.
     */
    public void share(String text) {
        TPManager.share(context, "分享到QQ", text);
    }
}
