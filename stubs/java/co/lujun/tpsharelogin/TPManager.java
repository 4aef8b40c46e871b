// Stand-in for TPShareLogin's TPManager: keeps the social platforms' app keys the app configures
// (Weibo key, secret and redirect URL; QQ app id and key; WeChat app id and secret).
package co.lujun.tpsharelogin;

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
}
