/*
 * Shows a car's maintenance detail: on creation it reads the logged-in user and a car id from the
 * launching intent, then requests that car's maintenance info from the server. The response's data
 * and message are URL-decoded; on status "1" the data JSON is parsed into the baoYangInfo field,
 * otherwise an error toast shows the message. A loading dialog is shown before the request and
 * dismissed on both the success and the error path.
 */
package com.taltato.boke52.user.activity;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.taltato.boke52.user.R;
import com.taltato.boke52.user.apicallback.BaseCallback;
import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.base.BaseActivity;
import com.taltato.boke52.user.bean.BaoYangInfo;
import com.taltato.boke52.user.bean.UserInfo;
import com.taltato.boke52.user.db.UIHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.kymjs.kjframe.utils.SystemTool;

public class BaoYangActivity extends BaseActivity {

    private UserInfo userInfo;
    private BaoYangInfo baoYangInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoyang_detail);
        // Must run before the request, because getCarBaoyangInfo reads uid and token from
        // userInfo.
        userInfo = UIHelper.getUserInfo(this);

        /*数据请求*/
        String carId = getIntent().getStringExtra("TAG_ID");
        getCarBaoyangInfo(carId);
    }

    private void getCarBaoyangInfo(String carid) {
        TcLoaddingDialog.show();
        boke52Api.getCarBaoYang(userInfo.getUid(), userInfo.getToken(), carid,
                App.FROM, App.DEVICE_ID, SystemTool.getAppVersionName(this)).subscribe(new Observer<BaseCallback>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseCallback baseCallback) {
                // These empty defaults remain if decoding throws, so the dialog is still closed
                // and the status check below still runs.
                String s = "";
                String msg = "";
                try {
                    s = URLDecoder.decode(baseCallback.getData(), "utf-8");
                    msg = URLDecoder.decode(baseCallback.getMsg(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (TcLoaddingDialog.isShowing()) {
                    TcLoaddingDialog.cancel();
                }
                // Only the exact string "1" counts as success; any other status shows the decoded
                // message as an error.
                if (baseCallback.getStatus().equals("1")) {
                    showCustomToast(msg);
                    baoYangInfo = JSON.parseObject(s, BaoYangInfo.class);

                } else {
                    showErroCustomToast(msg);
                }

            }

            @Override
            public void onError(Throwable e) {
                if (TcLoaddingDialog.isShowing()) {
                    TcLoaddingDialog.cancel();
                }
                showErroCustomToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
