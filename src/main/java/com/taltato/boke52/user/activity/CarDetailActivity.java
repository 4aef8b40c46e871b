/*
 * Shows one car's stored details, looked up by the id in the starting Intent, and lets the user
 * edit and resubmit them. onCreate starts two independent requests. getCarInfo fills the views and
 * seeds the shared carInfo with the car's ids, while getCarModle loads the brand, series and model
 * tree into three parallel lists and builds the picker over them. The screen opens read-only, and
 * the modify button calls initEditable(true) to unlock mileage, the date row and the model row.
 * Submitting runs checkNull, which copies the form into carInfo, and then modifyCarInfo, which
 * sends a signed request and closes the screen on success.
 */
package com.taltato.boke52.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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

public class CarDetailActivity extends BaseActivity {



    /**
     * Bound by ButterKnife.bind in onCreate; these view fields are null before that call.
     */
    @BindView(R.id.et_carname)
    EditText etCarname;
  @BindView(R.id.cb_daibu)
  CheckBox cbDaibu;
  @BindView(R.id.cb_wangyueche)
  CheckBox cbWangyueche;
  @BindView(R.id.cb_lahuo)
  CheckBox cbLahuo;
  @BindView(R.id.cb_shiqu)
  CheckBox cbShiqu;
  @BindView(R.id.cb_shanlu)
  CheckBox cbShanlu;
  @BindView(R.id.cb_nongcun_daolu)
  CheckBox cbNongcunDaolu;
  @BindView(R.id.cb_shangwu)
  CheckBox cbShangwu;
  @BindView(R.id.cb_shijiao)
  CheckBox cbShijiao;
  @BindView(R.id.cb_jiaoqu)
  CheckBox cbJiaoqu;
    @BindView(R.id.tv_carmodle)
    TextView tvCarmodle;

    @BindView(R.id.btn_sub)
    Button btnSub;
    @BindView(R.id.tv_common_top)
    TextView tvCommonTop;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.btn_modify)
    Button btnModify;

    /**
     * Extra key for the car id. onCreate reads it from the starting Intent, and it is reused as
     * the Bundle key when opening BaoYangListActivity.
     */
    public static final String TAG_ID="TAG_ID";
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    private CarInfo carInfo;
    @BindView(R.id.rl_baoyang_time)
    RelativeLayout rlBaoyangTime;
    /**
     * Loaded once in onCreate. Its uid and token are sent with both getCarInfo and modifyCarInfo
     * and also go into the signature.
     */
    private UserInfo userInfo;
    /**
     * Sent with both the load and the modify request, and forwarded to BaoYangListActivity.
     */
    private String carId;
    @BindView(R.id.et_licheng)
    EditText etLicheng;

    /**
     * Built once in initTimePicker. Its listener writes the chosen date into tvCarDate, and
     * checkNull later copies that text into carInfo.
     */
    private TimePickerView timePicker;
    @BindView(R.id.rl_date)
    RelativeLayout rlDate;
    @BindView(R.id.tv_car_date)
    TextView tvCarDate;

    @BindView(R.id.iv_modle_arrow)
    ImageView ivModleArrow;
    @BindView(R.id.rl_modle)
    RelativeLayout rlModle;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_carname)
    TextView tvCarname;
    @BindView(R.id.tv_licheng)
    TextView tvLicheng;
    @BindView(R.id.tv_closetime)
    TextView tvClosetime;
    @BindView(R.id.tv_nongcun)
    TextView tvNongcun;
    @BindView(R.id.tv_shangwu)
    TextView tvShangwu;
    @BindView(R.id.tv_shijiao)
    TextView tvShijiao;
    @BindView(R.id.tv_jiaoqu)
    TextView tvJiaoqu;
    @BindView(R.id.tv_daibu)
    TextView tvDaibu;
    @BindView(R.id.tv_wangyueche)
    TextView tvWangyueche;
    @BindView(R.id.tv_lahuo)
    TextView tvLahuo;
    @BindView(R.id.tv_shiqu)
    TextView tvShiqu;
    @BindView(R.id.tv_shanlu)
    TextView tvShanlu;
    @BindView(R.id.tv_fadongji)
    TextView tvFadongji;
    @BindView(R.id.tv_biansuqi)
    TextView tvBiansuqi;
    @BindView(R.id.tv_yongtu)
    TextView tvYongtu;
    @BindView(R.id.tv_xiguan)
    TextView tvXiguan;
    @BindView(R.id.iv_arrow_close)
    ImageView ivArrowClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detal);
        // Every later step in onCreate touches bound views, so binding has to come first.
        ButterKnife.bind(this);
        // This carInfo collects the edits for submission. It is separate from the CarInfo parsed
        // in getCarInfo, which fills the views and gives it the car's ids, habit and usage.
        carInfo=new CarInfo();
        // Must run before getCarInfo below, which reads the uid and token from this object and so
        // needs it to be non-null.
        userInfo = UIHelper.getUserInfo(this);

        tvCommonTop.setText("详情");
        btnModify.setBackgroundResource(R.drawable.selector_car_edit);

        // Null if the Intent carries no TAG_ID extra; the value is passed as is to both requests.
        carId = getIntent().getStringExtra(TAG_ID);

        getCarInfo(carId);
        // Binding an @OnClick listener makes a view clickable. This call therefore has to come
        // after ButterKnife.bind, so that its setClickable(false) sticks and the date and model
        // rows ignore taps in read-only mode.
        initEditable(false);
        initTimePicker();
        // This only starts the brand request; carPicker itself is built in that request's success
        // callback.
        initCarBrandPicker();
    }



    /**
     * Null until getCarModle's request succeeds, which is why onViewClicked checks it before
     * showing.
     */
    private OptionsPickerView carPicker;

    private void initCarBrandPicker() {
        getCarModle();
    }

    private void initTimePicker() {
        //时间选择器
        timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvCarDate.setText(getTime(date));
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setContentSize(20)
                .build();
        timePicker.setDate(Calendar.getInstance());//设置当前时间为默认时间
    }

    /**
     * Produces a two-digit year with zero-padded month and day, always eight characters in the
     * yy/MM/dd form. This text is what checkNull stores as the purchase time.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd");
        return format.format(date);
    }

    //获取车型车系选择信息
    private ArrayList<CarBrand> option1 = new ArrayList<>();
    /**
     * option2.get(j) is the series list of brand option1.get(j). Filling it in the same index
     * order lets the picker use one first index across all three lists.
     */
    private ArrayList<ArrayList<CarBrand.XiLiesBean>> option2 = new ArrayList<ArrayList<CarBrand.XiLiesBean>>();
    /**
     * option3.get(j).get(k) is the model list of series k of brand j, copied element by element
     * from the parsed brands.
     */
    private ArrayList<ArrayList<ArrayList<CarBrand.XiLiesBean.ModelsBean>>> option3 = new ArrayList<ArrayList<ArrayList<CarBrand.XiLiesBean.ModelsBean>>>();

    /**
     * Requests the whole brand, series and model tree. On success it rearranges the tree into
     * option1 to option3 and builds carPicker over them. The lists are only appended to, and only
     * onCreate calls this method, so they are filled once.
     */
    public void getCarModle() {
        // getCarInfo shows the same loading dialog. Whichever response arrives first cancels it,
        // so the dialog can close while the other request is still running.
        TcLoaddingDialog.show();


        boke52Api.getBrandXLMAll(App.FROM, App.DEVICE_ID, SystemTool
                .getAppVersionName(this))

                .subscribe(new Observer<BaseCallback>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseCallback baseCallback) {
                        String msg = null;
                        String data = null;

                        try {
                            // UTF-8 is always supported by Java, so this catch does not run in
                            // practice. If it ever did, msg and data would stay null.
                            msg = URLDecoder.decode(baseCallback.getMsg(), "UTF-8");
                            data = URLDecoder.decode(baseCallback.getData(), "UTF-8");
                            Logger.d(data);
                            KJLoger.debug(data);


                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // The dialog is closed before the status is checked, so it goes away on
                        // server failure as well as on success; onError closes it too.
                        if (TcLoaddingDialog.isShowing()) {
                            TcLoaddingDialog.cancel();

                        }
                        // Status "0" means failure. Only the message is shown, the lists stay
                        // empty and the picker is never built.
                        if (baseCallback.getStatus().equals("0")) {
                            showErroCustomToast(msg);
                        } else {
                            showCustomToast(msg);
                            // Parses the decoded data as a JSON array of CarBrand. The loops below
                            // only regroup these same objects and make no further requests.
                            option1.addAll(JSON.parseArray(data, CarBrand.class));
                            //1.循环得到每个系列的集合
                            for (int j=0;j<option1.size();j++){
                                ArrayList<CarBrand.XiLiesBean> xiLiesBeen =new ArrayList<CarBrand.XiLiesBean>();
                                xiLiesBeen =option1.get(j).getXiLies();
                                option2.add(xiLiesBeen);
                            }

                            for (int j=0;j<option1.size();j++){

                                // One list per brand, holding one model list for each series of
                                // that brand. For example, a brand whose two series have three and
                                // one models gives [[m,m,m],[m]], and option2 holds those two
                                // series at the same positions.
                                ArrayList<ArrayList<CarBrand.XiLiesBean.ModelsBean>> modelsBeen1 =new ArrayList<ArrayList<CarBrand.XiLiesBean.ModelsBean>>();
                                for (int k = 0; k < option1.get(j).getXiLies().size() ; k++) {
                                    ArrayList<CarBrand.XiLiesBean.ModelsBean> model_bean = new ArrayList<CarBrand.XiLiesBean.ModelsBean>();

                                    for (int l = 0; l < option1.get(j).getXiLies().get(k).getModels().size() ; l++) {

                                        CarBrand.XiLiesBean.ModelsBean xiLie_models = option1.get(j).getXiLies().get(k).getModels().get(l);

                                        model_bean.add(xiLie_models);

                                    }
                                    modelsBeen1.add(model_bean);
                                }


                                option3.add(modelsBeen1);
                            };



                            //选项选择器

                            carPicker =new OptionsPickerView.Builder(CarDetailActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int options2, int options3, View v) {

                                    // The picker's three indices address the same brand and series
                                    // in option1 to option3 because the lists were built with
                                    // matching positions. This label joins the names with |, while
                                    // initUI joins them with /.
                                    tvCarmodle.setText(CarDetailActivity.this.option1.get(options1).getName()+
                                            "|"+CarDetailActivity.this.option2
                                            .get(options1).get(options2).getName()+"|"+CarDetailActivity.this.option3.get(options1).get(options2).get(options3).getName());



                                    tvFadongji.setText(CarDetailActivity.this.option3.get(options1).get(options2).get(options3).getFaDongJi());
                                    tvBiansuqi.setText(CarDetailActivity.this.option3.get(options1).get(options2).get(options3).getBianSuQi());




                                    // Overwrites the ids taken from the loaded car; modifyCarInfo
                                    // sends and signs whatever ids are here at submit time.
                                    carInfo.setBrandID(CarDetailActivity.this.option1.get(options1).getBrandID());
                                    carInfo.setXiLieID(CarDetailActivity.this.option2.get(options1).get(options2).getXiLieID());
                                    carInfo.setModelID(CarDetailActivity.this.option3.get(options1).get(options2).get(options3).getModelID());

                                }
                            })
                                    .setTitleText("品牌选择")
                                    .setContentTextSize(20)
                                    .setOutSideCancelable(false)
                                    .build();



                            // carPicker stays null until this point, which is reached only after a
                            // successful brand response. Tapping the model row earlier does nothing.
                            carPicker.setPicker(CarDetailActivity.this.option1 , CarDetailActivity.this.option2, CarDetailActivity.this.option3);

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (TcLoaddingDialog.isShowing()) {
                            TcLoaddingDialog.cancel();
                        }
                        // On error only a toast appears. The option lists stay empty and carPicker
                        // stays null, so tapping the model row does nothing.
                        showErroCustomToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Switches between read-only and edit mode. In both modes the car name stays unfocusable and
     * the rl_baoyang_time row stays clickable. Edit mode swaps the modify button for submit, makes
     * mileage editable and focused, and enables the date and model rows.
     */
    private void initEditable(boolean b) {
        if (b)
        {
            btnSub.setVisibility(View.VISIBLE);
            btnModify.setVisibility(View.GONE);
            etCarname.setFocusable(false);
            etCarname.setFocusableInTouchMode(false);
            etLicheng.setFocusable(true);
            etLicheng.setFocusableInTouchMode(true);
            etLicheng.requestFocus();

            rlBaoyangTime.setClickable(true);
            rlDate.setClickable(true);
            rlModle.setClickable(true);

        }else  {

            btnSub.setVisibility(View.GONE);
            btnModify.setVisibility(View.VISIBLE);
            etCarname.setFocusable(false);
            etCarname.setFocusableInTouchMode(false);

            etLicheng.setFocusable(false);
            etLicheng.setFocusableInTouchMode(false);

            ivModleArrow.setVisibility(View.GONE);
            ivArrow.setVisibility(View.GONE);

            rlBaoyangTime.setClickable(true);
            rlDate.setClickable(false);
            rlModle.setClickable(false);
        }


    }

    /**
     * Sends the edited car together with a random number, the current time in milliseconds and an
     * MD5 signature. On any status other than "0" it shows the server message and closes the
     * screen.
     */
    private void modifyCarInfo(CarInfo carInfo) {

        TcLoaddingDialog.show();
        // This one value goes into the signature and, as a decimal string, into the request, so
        // both must use the same variable.
        long time = System.currentTimeMillis();
        String number = SystemUtil.getRandom();

        // The signature is the MD5 of these fields joined in exactly the order they are passed to
        // modifyCar below, followed by the random number, the millisecond timestamp and the shared
        // key. Any change to the argument list or its order must be made here too, or the
        // server-side signature will not match.
        String sign = userInfo.getUid() + userInfo.getToken()
                + App.FROM + App.DEVICE_ID + SystemTool.getAppVersionName(this) + carId +
                carInfo.getBrandID()+carInfo.getXiLieID()+carInfo.getModelID()+carInfo.getName()+carInfo.getBuyTime()+carInfo.getCurLiCheng()+carInfo.getXiGuan()+carInfo.getYongTu()
                + number + time + App.SIGN_SECRET_KEY;


        boke52Api.modifyCar(userInfo.getUid(), userInfo.getToken(),
                App.FROM, App.DEVICE_ID, SystemTool
                        .getAppVersionName(this),carId,carInfo.getBrandID(),carInfo.getXiLieID(),carInfo.getModelID(),carInfo.getName(),carInfo.getBuyTime(),carInfo.getCurLiCheng(),carInfo.getXiGuan(),carInfo.getYongTu(),
              number, time + "", CipherUtils.md5(sign))

                .subscribe(new Observer<BaseCallback>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseCallback baseCallback) {
                        String msg = null;

                        try {
                            msg = URLDecoder.decode(baseCallback.getMsg(), "UTF-8");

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
                            finish();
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
     * Loads one car by id for the current user. On success it shows the car and seeds carInfo; if
     * the request fails, carInfo holds no ids unless the picker sets them later.
     */
    private void getCarInfo(String car_id) {
        TcLoaddingDialog.show();

      // Logs the request parameters joined with #; the token is not included.
      KJLoger.debug(userInfo.getUid() + "#" + car_id+"#"+App.DEVICE_ID+"#"+App.FROM+"#"+SystemTool
                .getAppVersionName(this));

        // The argument order here is uid, token, car id, then the client fields. This differs from
        // modifyCar, where the car id comes after the client fields.
        boke52Api.getCarInfo(userInfo.getUid(), userInfo.getToken(),car_id ,
                App.FROM, App.DEVICE_ID, SystemTool
                        .getAppVersionName(this))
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
                            data = URLDecoder.decode(baseCallback.getData(), "UTF-8");
                            Logger.e(data);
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
                            // initUI fills the views from this object. checkNull later reads the
                            // name, mileage and date back from those views, not from here.
                            CarInfo carInfoBean = JSON.parseObject(data, CarInfo.class);
                            initUI( carInfoBean);
                            // Sent unchanged on submit unless the picker sets other ids.
                            carInfo.setBrandID(carInfoBean.getBrandID());
                            carInfo.setXiLieID(carInfoBean.getXiLieID());
                            carInfo.setModelID(carInfoBean.getModelID());
                            carInfo.setXiGuan(carInfoBean.getXiGuan());
                            carInfo.setYongTu(carInfoBean.getYongTu());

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
     * Fills the visible fields from the loaded car. The model label joins the brand, series and
     * model names with /, so names A, B and C show as A/B/C.
     */
    private void initUI(CarInfo carInfoBean) {
        Logger.d(carInfoBean.toString());
        etCarname.setText(carInfoBean.getName());
        tvCarDate.setText(carInfoBean.getBuyTime());
        tvCarmodle.setText(carInfoBean.getBrandName()+"/"+carInfoBean.getXiLieName()+"/"+carInfoBean.getModelName());
        // The unit "公里" is added to the mileage for display; checkNull drops it again.
        etLicheng.setText(carInfoBean.getCurLiCheng()+"公里");
        tvFadongji.setText(carInfoBean.getFaDongJi());
        tvBiansuqi.setText(carInfoBean.getBianSuQi());
    }

    @OnClick()
    public void onViewClicked() {
    }



    /**
     * Handles clicks from the six bound views. The date and model rows only reach this method
     * after initEditable(true) has made them clickable.
     */
    @OnClick({R.id.rl_date, R.id.btn_sub, R.id.rl_modle, R.id.rl_baoyang_time, R.id.btn_back, R.id.btn_modify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_baoyang_time:
                // Passes the car id under the same TAG_ID key that this activity reads in
                // onCreate.
                Bundle bundle=new Bundle();
                bundle.putString(TAG_ID,carId);

                startActivity(BaoYangListActivity.class, bundle);
                break;
            case R.id.rl_date:
                timePicker.show();
                break;
            case R.id.btn_sub:
                // checkNull also copies the form values into carInfo, so it must run before
                // modifyCarInfo; nothing is sent if it returns false.
                if (checkNull()) {
                    modifyCarInfo(carInfo);
                }
                break;
            case R.id.rl_modle:
                if (carPicker != null) {
                    carPicker.show();
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_modify:
                initEditable(true);
                break;
        }
    }

    /**
     * Checks the name, model, date and mileage in that order. It stops at the first empty one,
     * shows that field's error toast and returns false. The mileage shown by initUI always ends
     * with the unit, so it counts as non-empty unless the user clears it; for example, 12000公里 is
     * stored as 12000.
     */
    private boolean checkNull() {
        if (StringUtils.isEmpty(etCarname.getText())) {
            showErroCustomToast("请输入车辆名称");
            return false;
        } else if (StringUtils.isEmpty(tvCarmodle.getText())) {
            showErroCustomToast("请选择车辆型号");
            return false;
        } else if (StringUtils.isEmpty(tvCarDate.getText())) {
            showErroCustomToast("请选择车辆购买时间");
            return false;
        } else if (StringUtils.isEmpty(etLicheng.getText())) {
            showErroCustomToast("请输入行驶里程");
            return false;
        } else {
            // The name, mileage (without its unit) and purchase date are copied into carInfo only
            // after all four checks pass. The brand, series and model IDs come from the loaded car
            // or the picker callback instead.
            carInfo.setName(etCarname.getText().toString());
            carInfo.setCurLiCheng(etLicheng.getText().toString().replace("公里", ""));

            carInfo.setBuyTime(tvCarDate.getText().toString());
        }
        return true;
    }
}
