/*
 * Collects a star rating and written feedback for one parking lot and submits them as a signed
 * request. onCreate loads the stored user through UIHelper and reads the lot id from the
 * TAG_PARKID extra. The submit button checks that the text is not empty and then calls remarkPark.
 * A successful response shows the server message, finishes the screen and posts CloseEvent(1) on
 * the default EventBus. A status of "0" or a transport error shows an error toast and leaves the
 * form as it was.
 */
package com.taltato.boke52.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltato.boke52.user.R;
import com.taltato.boke52.user.apicallback.BaseCallback;
import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.base.BaseActivity;
import com.taltato.boke52.user.bean.UserInfo;
import com.taltato.boke52.user.db.UIHelper;
import com.taltato.boke52.user.event.CloseEvent;
import com.taltato.boke52.user.util.SystemUtil;
import com.taltato.boke52.user.view.BlueTecRatingBarLarge;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.kymjs.kjframe.utils.CipherUtils;
import org.kymjs.kjframe.utils.SystemTool;

public class ParkRemarkActivity extends BaseActivity {

    @BindView(R.id.tv_common_top)
    TextView tvCommonTop;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.btn_modify)
    Button btnModify;
    @BindView(R.id.btn_sub)
    Button btnSub;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_inform_title)
    TextView tvInformTitle;
    @BindView(R.id.bluetec_ratingbar_large)
    BlueTecRatingBarLarge bluetecRatingbarLarge;
    @BindView(R.id.et_park_msg)
    EditText etParkMsg;
    @BindView(R.id.tv_driver_input)
    TextView tvDriverInput;

    /**
     * Intent extra key that a caller must use to pass the lot id; without it parkID is null.
     */
    public static final String TAG_PARKID = "TAG_PARKID";

    private UserInfo userInfo;

    private String parkID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark);
        ButterKnife.bind(this);

        // userInfo supplies the uid and token that remarkPark both sends and signs.
        userInfo = UIHelper.getUserInfo(this);

        parkID = getIntent().getStringExtra(TAG_PARKID);

        tvCommonTop.setText("停车场评价");
        btnModify.setVisibility(View.GONE);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 提交停车场评价
     *
     * @param parkID
     * @param score
     * @param content
     */
    private void remarkPark(String parkID, String score, String content) {


        TcLoaddingDialog.show();

        // timeStamp and autokey are made once per submission and go both into the digest and, as
        // separate parameters, into the request, so the two always match.
        long timeStamp = System.currentTimeMillis();
        String autokey = SystemUtil.getRandom();

        // The digest input is a plain concatenation in a fixed order ending with
        // App.SIGN_SECRET_KEY. For example, parkID "7", score "4" and content "ok" appear as
        // "...74ok", followed by autokey and the timestamp. Reordering any piece changes the md5.
        String md5key = userInfo.getUid() + userInfo.getToken() + App.FROM + App.DEVICE_ID + SystemTool.getAppVersionName(this)
                + parkID + score + content + autokey
                + timeStamp + App.SIGN_SECRET_KEY;

        boke52Api.addParkViewScore(userInfo.getUid(), userInfo.getToken(), App.FROM, App.DEVICE_ID, SystemTool.getAppVersionName(this)
                , parkID, score, content, autokey, "" + timeStamp, CipherUtils.md5(md5key))
                .subscribe(new Observer<BaseCallback>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseCallback baseCallback) {
                        String strUTF8 = null;
                        try {
                            strUTF8 = URLDecoder.decode(baseCallback.getMsg(), "UTF-8");
                            // data is decoded only to be logged; the outcome depends on status and
                            // msg alone.
                            String data = URLDecoder.decode(baseCallback.getData(), "UTF-8");
                            Logger.e(data);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }


                        if (TcLoaddingDialog.isShowing()) {
                            TcLoaddingDialog.cancel();
                        }

                        // Status "0" is the failure signal; any other value counts as success.
                        if (baseCallback.getStatus().equals("0")) {
                            showErroCustomToast(strUTF8);
                        } else {
                            showCustomToast(strUTF8);
                            // finish() only schedules the close, so the CloseEvent post on the
                            // next line still runs.
                            finish();
                            EventBus.getDefault().post(new CloseEvent(1));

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


    @OnClick({R.id.btn_back, R.id.btn_modify, R.id.btn_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_sub:
                // An empty message blocks submission entirely, whatever the rating.
                if (etParkMsg.getText().toString().length() > 0) {
                    // The float rating is truncated toward zero before sending, so 3.5 becomes
                    // "3".
                    remarkPark(parkID, ((int) bluetecRatingbarLarge.getRating()) + "",
                            etParkMsg.getText().toString());

                } else {
                    showErroCustomToast("请输入对停车场的建议");
                }
                break;
        }
    }
}
