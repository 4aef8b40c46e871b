/*
 * Fragmentation SupportActivity base for screens that host fragments, adding only a
 * launch-by-class shortcut.
 */
package com.taltato.boke52.user.base;

import android.content.Intent;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 放 Fragment 的页面（首页）的基类
 */
public class BaseFragActivity extends SupportActivity {

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
