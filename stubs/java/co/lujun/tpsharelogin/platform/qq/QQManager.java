// Stand-in for TPShareLogin's QQManager (QQ): a share hands the text to the system share sheet.
package co.lujun.tpsharelogin.platform.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class QQManager {

    private final Context context;

    public QQManager(Context context) {
        this.context = context;
    }

    /**
     * Opens the system share sheet (ACTION_SEND, text/plain) with the text.
     */
    public void share(String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, "分享到QQ");
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
