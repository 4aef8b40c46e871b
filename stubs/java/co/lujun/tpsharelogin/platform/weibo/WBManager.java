// Stand-in for TPShareLogin's WBManager (微博): a share hands the text to the system share sheet.
package co.lujun.tpsharelogin.platform.weibo;

import android.content.Context;

import co.lujun.tpsharelogin.TPManager;

public class WBManager {

    private final Context context;

    public WBManager(Context context) {
        this.context = context;
    }

    /**
     * Opens the system share sheet (ACTION_SEND, text/plain) with the text.
     */
    public void share(String text) {
        TPManager.share(context, "分享到微博", text);
    }
}
