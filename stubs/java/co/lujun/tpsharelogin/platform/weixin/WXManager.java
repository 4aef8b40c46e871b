// Stand-in for TPShareLogin's WXManager (微信): a share hands the text to the system share sheet.
package co.lujun.tpsharelogin.platform.weixin;

import android.content.Context;

import co.lujun.tpsharelogin.TPManager;

public class WXManager {

    private final Context context;

    public WXManager(Context context) {
        this.context = context;
    }

    /**
     * Opens the system share sheet (ACTION_SEND, text/plain) with the text.
     */
    public void share(String text) {
        TPManager.share(context, "分享到微信", text);
    }
}
