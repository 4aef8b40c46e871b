package com.taltato.boke52.user.apicallback;

/**
 * 登录接口的返回。msg 是 URL 编码的文本；data 不编码，是用户信息的 JSON 文本。
 */
public class LoginCallback extends BaseCallback {
}
