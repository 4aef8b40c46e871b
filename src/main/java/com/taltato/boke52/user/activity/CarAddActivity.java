/*
 * Collects a new car's details and submits them to the server. onCreate binds the views, creates
 * an empty CarInfo, builds a date picker and starts a request for the brand/series/model
 * catalogue. When that request succeeds, the catalogue fills a three-level picker, and each pick
 * writes the brand, series and model IDs into carInfo. The add button runs checkNull, turns the
 * usage and habit checkboxes into code strings, copies the typed fields into carInfo and calls
 * addCar. addCar sends a signed request; a non-"0" status closes the screen and a "0" status
 * leaves it open with an error toast.
 */
package com.taltato.boke52.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.taltato.boke52.user.R;
import com.taltato.boke52.user.apicallback.BaseCallback;
import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.base.BaseActivity;
import com.taltato.boke52.user.bean.CarBrand;
import com.taltato.boke52.user.bean.CarInfo;
import com.taltato.boke52.user.bean.UserInfo;
import com.taltato.boke52.user.db.UIHelper;
import com.taltato.boke52.user.util.SystemUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.kymjs.kjframe.utils.CipherUtils;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;
import org.kymjs.kjframe.utils.SystemTool;

public class CarAddActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.iv_arrow_close)
    ImageView ivArrowClose;
    @BindView(R.id.tv_closetime)
    TextView tvClosetime;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    private TimePickerView timePicker;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.et_carname)
    EditText etCarname;
    @BindView(R.id.tv_carmodle)
    TextView tvCarmodle;
    @BindView(R.id.rl_date)
    RelativeLayout rlDate;
    @BindView(R.id.rl_modle)
    RelativeLayout rlModle;
    @BindView(R.id.tv_fadongji)
    TextView tvFadongji;
    @BindView(R.id.tv_biansuqi)
    TextView tvBiansuqi;
    @BindView(R.id.tv_car_date)
    TextView tvCarDate;
    @BindView(R.id.btn_modify)
    Button btnModify;
    @BindView(R.id.cb_lahuo)
    CheckBox cbLahuo;
    @BindView(R.id.cb_shangwu)
    CheckBox cbShangwu;
    @BindView(R.id.cb_daibu)
    CheckBox cbDaibu;
    @BindView(R.id.cb_wangyueche)
    CheckBox cbWangyueche;
    @BindView(R.id.et_licheng)
    EditText etLicheng;
    /**
     * One instance per screen, created in onCreate and filled in stages: the picker sets the three
     * IDs and the add button sets the remaining fields just before submission.
     */
    private CarInfo carInfo;
    @BindView(R.id.cb_shiqu)
    CheckBox cbShiqu;
    @BindView(R.id.cb_jiaoqu)
    CheckBox cbJiaoqu;
    @BindView(R.id.cb_shijiao)
    CheckBox cbShijiao;
    @BindView(R.id.cb_shanlu)
    CheckBox cbShanlu;
    @BindView(R.id.cb_nongcun_daolu)
    CheckBox cbNongcunDaolu;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.iv_modle_arrow)
    ImageView ivModleArrow;
    @BindView(R.id.tv_carname)
    TextView tvCarname;
    @BindView(R.id.tv_common_top)
    TextView tvCommonTop;
    @BindView(R.id.tv_daibu)
    TextView tvDaibu;
    @BindView(R.id.tv_jiaoqu)
    TextView tvJiaoqu;
    @BindView(R.id.tv_lahuo)
    TextView tvLahuo;
    @BindView(R.id.tv_licheng)
    TextView tvLicheng;
    @BindView(R.id.tv_nongcun)
    TextView tvNongcun;
    @BindView(R.id.tv_shangwu)
    TextView tvShangwu;
    @BindView(R.id.tv_shanlu)
    TextView tvShanlu;
    @BindView(R.id.tv_shijiao)
    TextView tvShijiao;
    @BindView(R.id.tv_shiqu)
    TextView tvShiqu;
    @BindView(R.id.tv_wangyueche)
    TextView tvWangyueche;
    @BindView(R.id.tv_xiguan)
    TextView tvXiguan;
    @BindView(R.id.tv_yongtu)
    TextView tvYongtu;
    /**
     * Read once in onCreate; addCar takes its uid and token from it.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caradd);
        // Must run before any bound field is touched, and the lines below use tvCommonTop,
        // btnModify and the checkboxes.
        ButterKnife.bind(this);
        userInfo = UIHelper.getUserInfo(this);
        tvCommonTop.setText("爱车添加");
        btnModify.setVisibility(View.GONE);
        carInfo = new CarInfo();
        initTimePicker();
        // Only starts the catalogue request; the picker itself is created later, in the response
        // callback.
        initCarBrandPicker();
        // Eight boxes are registered here; cbLahuo is not registered, though getTvYongtu still
        // reads its checked state.
        cbShiqu.setOnCheckedChangeListener(this);
        cbJiaoqu.setOnCheckedChangeListener(this);
        cbShijiao.setOnCheckedChangeListener(this);
        cbShanlu.setOnCheckedChangeListener(this);
        cbNongcunDaolu.setOnCheckedChangeListener(this);
        cbDaibu.setOnCheckedChangeListener(this);
        cbShangwu.setOnCheckedChangeListener(this);
        cbWangyueche.setOnCheckedChangeListener(this);
    }

    //样式选择器
    private OptionsPickerView carPicker;
    /**
     * option1, option2 and option3 are index-aligned: option2.get(i) holds the series of brand i,
     * and option3.get(i).get(j) holds the models of series j of brand i, which is the shape
     * setPicker expects.
     */
    private ArrayList<CarBrand> option1 = new ArrayList<>();                            //一级选项数组
    private ArrayList<ArrayList<CarBrand.XiLiesBean>> option2 = new ArrayList<>();      //二级选项数组
    private ArrayList<ArrayList<ArrayList<CarBrand.XiLiesBean.ModelsBean>>> option3 = new ArrayList<>();      //三级选项数组


    private void initCarBrandPicker() {
        //三级联动效果
        getCarModle();
    }

    private void initTimePicker() {
        // The chosen date is written into tvCarDate, and that text is what checkNull tests and
        // what is sent as the buy time.
        timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvCarDate.setText(getTime(date));
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setContentSize(20)
                .build();
        // The picker opens on the current date until the user picks another.
        timePicker.setDate(Calendar.getInstance());
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // The pattern gives a four-digit year with a zero-padded month and day separated by
        // hyphens; a new formatter is made on each call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * Shows the loading dialog, signs the request, and on the reply either closes the screen or
     * shows the server's message as an error.
     */
    private void addCar(CarInfo carInfo) {
        TcLoaddingDialog.show();
        // Captured once so that the same value goes into both the signature and the time
        // parameter.
        final long time = System.currentTimeMillis();
        String random = SystemUtil.getRandom();
        // The signature string joins every parameter in the same order as the call below, then
        // random, time and the secret key; its MD5 is sent as the last argument. Adding, removing
        // or reordering a parameter must be done in both places, and a null field joins in as the
        // text "null".
        String md = userInfo.getUid() + userInfo.getToken() + App.FROM + App.DEVICE_ID + SystemTool.getAppVersionName(this) + carInfo.getBrandID() + carInfo.getXiLieID() + carInfo.getModelID() + carInfo.getName() + carInfo.getBuyTime() + carInfo.getCurLiCheng() + carInfo.getXiGuan() + carInfo.getYongTu()
                + random + time + App.SIGN_SECRET_KEY;
        boke52Api.addCar(userInfo.getUid(), userInfo.getToken(), App.FROM, App.DEVICE_ID, SystemTool.getAppVersionName(this), carInfo.getBrandID(), carInfo.getXiLieID(), carInfo.getModelID(), carInfo.getName(), carInfo.getBuyTime(), carInfo.getCurLiCheng(), carInfo.getXiGuan(), carInfo.getYongTu(), random, time + "", CipherUtils.md5(md))

                .subscribe(new Observer<BaseCallback>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseCallback baseCallback) {
                        String msg = null;
                        try {
                            // If decoding throws, msg stays null and the toast below is given
                            // null.
                            msg = URLDecoder.decode(baseCallback.getMsg(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // The dialog is dismissed before either toast so that it does not cover
                        // the message.
                        if (TcLoaddingDialog.isShowing()) {
                            TcLoaddingDialog.cancel();
                        }
                        // A status of "0" keeps the user on the form to correct it; any other
                        // status shows the message and closes the screen.
                        if (baseCallback.getStatus().equals("0")) {
                            showErroCustomToast(msg);
                        } else {
                            showCustomToast(msg);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures land here; the dialog is closed and the
                        // exception's message is shown.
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


    /**
     * Loads the whole catalogue in one request, with no user credentials, and builds the three
     * picker lists and the picker from it.
     */
    public void getCarModle() {
        TcLoaddingDialog.show();
        boke52Api.getBrandXLMAll(App.FROM, App.DEVICE_ID, SystemTool.getAppVersionName(this))
                .subscribe(new Observer<BaseCallback>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseCallback baseCallback) {
                        String msg = null;
                        String data = null;
                        try {
                            msg = URLDecoder.decode(baseCallback.getMsg(), "UTF-8");
                            // The data field is URL-decoded too, because JSON.parseArray below
                            // expects plain JSON text.
                            data = URLDecoder.decode(baseCallback.getData(), "UTF-8");
                            Logger.d(data);
                            KJLoger.debug(data);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if (TcLoaddingDialog.isShowing()) {
                            TcLoaddingDialog.cancel();
                        }
                        if (baseCallback.getStatus().equals("0")) {
                            showErroCustomToast(msg);
                        } else {
                            showCustomToast(msg);
                            // Appends to the lists; they start empty, and onCreate is the only
                            // caller of this request.
                            option1.addAll(JSON.parseArray(data, CarBrand.class));
                            //一级遍历
                            for (int i = 0; i < option1.size(); i++) {
                                ArrayList<CarBrand.XiLiesBean> xiLieList = new ArrayList<>();
                                xiLieList = option1.get(i).getXiLies();
                                option2.add(xiLieList);
                            }
                            //二级遍历
                            for (int i = 0; i < option1.size(); i++) {
                                ArrayList<ArrayList<CarBrand.XiLiesBean.ModelsBean>> brandModels = new ArrayList<>();
                                for (int j = 0; j < option2.get(i).size(); j++) {
                                    ArrayList<CarBrand.XiLiesBean.ModelsBean> xiLieModels = new ArrayList<>();
                                    for (int k = 0; k < option2.get(i).get(j).getModels().size(); k++) {
                                        xiLieModels.add(option1.get(i).getXiLies().get(j).getModels().get(k));
                                    }
                                    brandModels.add(xiLieModels);
                                }
                                option3.add(brandModels);
                            }
                            // The picker exists only after this request succeeds; until then
                            // carPicker is null, and tapping the model row does nothing.
                            carPicker = new OptionsPickerView.Builder(CarAddActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                    // The row shows "brand|series|model"; checkNull only tests
                                    // that this text is non-empty, so this is how a model
                                    // selection is enforced.
                                    tvCarmodle.setText(CarAddActivity.this.option1.get(options1).getName() + "|" + CarAddActivity.this.option2.get(options1).get(options2).getName()
                                            + "|" + CarAddActivity.this.option3.get(options1).get(options2).get(options3).getName());
                                    tvFadongji.setText(CarAddActivity.this.option3.get(options1).get(options2).get(options3).getFaDongJi());
                                    tvBiansuqi.setText(CarAddActivity.this.option3.get(options1).get(options2).get(options3).getBianSuQi());
                                    //返回的分别是三个级别的选中位置
                                    carInfo.setBrandID(CarAddActivity.this.option1.get(options1).getBrandID());
                                    carInfo.setXiLieID(CarAddActivity.this.option2.get(options1).get(options2).getXiLieID());
                                    carInfo.setModelID(CarAddActivity.this.option3.get(options1).get(options2).get(options3).getModelID());
                                }
                            })
                                    .setTitleText("品牌选择")
                                    .setContentTextSize(20)
                                    .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                                    .build();
                            // Requires the three lists to keep the alignment built above; a
                            // mismatch would throw on selection.
                            carPicker.setPicker(option1, option2, option3);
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

    /**
     * Every case only breaks, so a change in a box has no immediate effect; the states are read at
     * submission by getTvYongtu and getXiGuan.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.cb_shiqu:
                break;
            case R.id.cb_jiaoqu:
                break;
            case R.id.cb_shijiao:
                break;
            case R.id.cb_shanlu:
                break;
            case R.id.cb_nongcun_daolu:
                break;
            case R.id.cb_daibu:
                break;
            case R.id.cb_shangwu:
                break;
            case R.id.cb_wangyueche:
                break;
        }
    }


    /**
     * Builds the usage codes from the boxes in fixed order: cbLahuo 1, cbShangwu 2, cbDaibu 3,
     * cbWangyueche 4, joined by commas. With the first and third boxes checked the result is
     * "1,3"; with none checked it is "".
     */
    public String getTvYongtu() {
        String tvYongtu = "";
        if (cbLahuo.isChecked()) {
            tvYongtu += "1,";
        }
        if (cbShangwu.isChecked()) {
            tvYongtu += "2,";
        }
        if (cbDaibu.isChecked()) {
            tvYongtu += "3,";
        }
        if (cbWangyueche.isChecked()) {
            tvYongtu += "4,";
        }
        // Trims the trailing comma only when something was added, so the empty case never reaches
        // substring(0, -1).
        if (tvYongtu.length() > 0) {
            tvYongtu = tvYongtu.substring(0, tvYongtu.length() - 1);
        }
        KJLoger.debug("xxgetTvYongtuxx" + tvYongtu);
        return tvYongtu;
    }

    /**
     * Builds the habit codes the same way: cbShiqu 1, cbJiaoqu 2, cbShijiao 3, cbShanlu 4,
     * cbNongcunDaolu 5. With the first, fourth and fifth boxes checked the result is "1,4,5".
     */
    public String getXiGuan() {
        String tvXiguan = "";
        if (cbShiqu.isChecked()) {
            tvXiguan += "1,";
        }
        if (cbJiaoqu.isChecked()) {
            tvXiguan += "2,";
        }
        if (cbShijiao.isChecked()) {
            tvXiguan += "3,";
        }
        if (cbShanlu.isChecked()) {
            tvXiguan += "4,";
        }
        if (cbNongcunDaolu.isChecked()) {
            tvXiguan += "5,";
        }
        if (tvXiguan.length() > 0) {
            tvXiguan = tvXiguan.substring(0, tvXiguan.length() - 1);
        }
        KJLoger.debug("xxxiguanStringxx" + tvXiguan);
        return tvXiguan;
    }

    /**
     * The click bindings of the six views handled in the switch below.
     */
    @OnClick({R.id.btn_back, R.id.btn_modify, R.id.rl_modle, R.id.rl_date, R.id.rl_close, R.id.btn_add})
    public void onViewClicked(View view) {
        // Routes the six bound clicks: the two rows open pickers, rl_close opens the maintenance
        // list, btn_add submits and btn_back closes the screen.
        switch (view.getId()) {
            case R.id.rl_date:
                timePicker.show();
                break;
            case R.id.rl_modle:
                if (carPicker != null) {
                    carPicker.show();
                }
                break;
            case R.id.rl_close:
                startActivity(BaoYangListActivity.class);
                break;
            case R.id.btn_add:
                // Submission goes ahead only when all four required fields are filled; otherwise
                // checkNull has already shown the reason.
                if (checkNull()) {
                    //运途
                    carInfo.setYongTu(getTvYongtu());
                    //习惯车
                    carInfo.setXiGuan(getXiGuan());
                    // The three text fields are copied again after checkNull has stored them, so
                    // carInfo holds the current text either way.
                    carInfo.setName(etCarname.getText().toString());
                    carInfo.setCurLiCheng(etLicheng.getText().toString());
                    carInfo.setBuyTime(tvCarDate.getText().toString());
                    KJLoger.debug("carinfo" + carInfo.toString());
                    addCar(carInfo);
                }
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * Checks, in order, the name, the model text, the date and the mileage, stops at the first
     * empty one and shows its message. It returns true only when all four are non-empty and does
     * not check the mileage's format.
     */
    private boolean checkNull() {
        boolean r = true;
        if (StringUtils.isEmpty(etCarname.getText())) {
            r = false;
            showErroCustomToast("请输入车辆名称");
        } else if (StringUtils.isEmpty(tvCarmodle.getText())) {
            r = false;
            showErroCustomToast("请选择车辆型号");
        } else if (StringUtils.isEmpty(tvCarDate.getText())) {
            r = false;
            showErroCustomToast("请选择车辆购买时间");
        } else if (StringUtils.isEmpty(etLicheng.getText())) {
            r = false;
            showErroCustomToast("请输入行驶里程");
        } else {
            //保存选项
            carInfo.setName(etCarname.getText().toString());
            carInfo.setCurLiCheng(etLicheng.getText().toString());
            carInfo.setBuyTime(tvCarDate.getText().toString());
        }
        return r;

    }
}
