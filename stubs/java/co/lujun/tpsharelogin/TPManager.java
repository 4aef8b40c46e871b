// Stand-in for TPShareLogin's TPManager: keeps the social platforms' app keys the app configures
// (Weibo key, secret and redirect URL; QQ app id and key; WeChat app id and secret), and hands the
// platforms' shares to the system share sheet.
package co.lujun.tpsharelogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class TPManager {

    private static TPManager instance;

    private String weiboAppKey;
    private String weiboAppSecret;
    private String weiboRedirectUrl;
    private String qqAppId;
    private String qqAppKey;
    private String wechatAppId;
    private String wechatAppSecret;

    private TPManager() {
    }

    public static synchronized TPManager getInstance() {
        if (instance == null) {
            instance = new TPManager();
        }
        return instance;
    }

    public void initAppConfig(String weiboAppKey, String weiboAppSecret, String weiboRedirectUrl,
                              String qqAppId, String qqAppKey, String wechatAppId, String wechatAppSecret) {
        this.weiboAppKey = weiboAppKey;
        this.weiboAppSecret = weiboAppSecret;
        this.weiboRedirectUrl = weiboRedirectUrl;
        this.qqAppId = qqAppId;
        this.qqAppKey = qqAppKey;
        this.wechatAppId = wechatAppId;
        this.wechatAppSecret = wechatAppSecret;
    }

    /**
     * Opens the system share sheet (ACTION_SEND, text/plain) with the text, under the platform's title.
     */
    public static void share(Context context, String title, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
