/*
 * Subclasses the tpsharelogin library's WeChat AssistActivity and adds nothing, so all of its
 * behaviour comes from that class.
 */
package com.taltato.boke52.user.activity;

import co.lujun.tpsharelogin.platform.weixin.AssistActivity;

public class WXEntryActivity extends AssistActivity {
}
