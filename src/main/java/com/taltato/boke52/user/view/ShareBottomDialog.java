/*
 * Bottom sheet dialog with three share targets and a cancel item. onCreate removes the title,
 * onCreateView wires the four items to this fragment, and onStart pins the window to the bottom at
 * full width. Any click shares the same fixed text through the platform manager (if one was
 * chosen) and then closes the dialog.
 */
package com.taltato.boke52.user.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import co.lujun.tpsharelogin.platform.qq.QQManager;
import co.lujun.tpsharelogin.platform.weibo.WBManager;
import co.lujun.tpsharelogin.platform.weixin.WXManager;

import com.taltato.boke52.user.R;

/**
 * 底部弹出的分享框：分享到微信、QQ、微博，或取消
 */
public class ShareBottomDialog extends DialogFragment implements View.OnClickListener {

    private static final String SHARE_TEXT = "52嗨停——车主的好帮手：附近停车场、车位分享、保养提醒、油耗记录，一个App全搞定！";

    public void show(FragmentManager fm) {
        show(fm, "ShareBottomDialog");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the style must happen before the dialog is created, which is why it is done in
        // onCreate.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        view.findViewById(R.id.tv_share_wx).setOnClickListener(this);
        view.findViewById(R.id.tv_share_qq).setOnClickListener(this);
        view.findViewById(R.id.tv_share_wb).setOnClickListener(this);
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 贴在屏幕底部，占满宽度
        Window window = getDialog().getWindow();
        // Done in onStart because the dialog's window exists by then; getDialog() is non-null
        // while the fragment is shown as a dialog.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // The cancel item has no case and only reaches dismiss() below.
        switch (v.getId()) {
            case R.id.tv_share_wx:
                new WXManager(getActivity()).share(SHARE_TEXT);
                break;
            case R.id.tv_share_qq:
                new QQManager(getActivity()).share(SHARE_TEXT);
                break;
            case R.id.tv_share_wb:
                new WBManager(getActivity()).share(SHARE_TEXT);
                break;
        }
        // Every click closes the sheet, including after a share call.
        dismiss();
    }
}
