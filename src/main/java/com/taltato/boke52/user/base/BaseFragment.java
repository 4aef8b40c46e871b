/*
 * Fragment base with the same launch and toast shortcuts as BaseActivity, using the host activity
 * as the context.
 */
package com.taltato.boke52.user.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment 的基类：跳转和提示
 */
public class BaseFragment extends SupportFragment {

    public void startActivity(Class<?> cls) {
        // getActivity() is null once the fragment is detached, so these helpers work only while it
        // is attached.
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * bundle 里的值作为 Intent 的 extras 传过去
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void showCustomToast(String msg) {
        // 解码失败时 msg 为 null，这时不提示
        if (msg == null) {
            return;
        }
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showErroCustomToast(String msg) {
        // 解码失败时 msg 为 null，这时不提示
        if (msg == null) {
            return;
        }
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
