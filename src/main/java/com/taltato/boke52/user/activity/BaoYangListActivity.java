/*
 * Shows the maintenance dates and mileages of one car and lets the user open an edit screen for
 * any of ten items. On every resume it requests the car's maintenance data with the saved user's
 * uid and token and the car id from the launching intent. It URL-decodes the reply, parses it into
 * a BaoYangInfo and fills a date and a mileage text for each item. The parsed info is kept in a
 * field, and the click handler reads each row's item id from it to build a BaoYangItem for
 * ByUpdateActivity. The request's Disposable is kept so onDestroy can dispose it.
 */
package com.taltato.boke52.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.taltato.boke52.user.R;
import com.taltato.boke52.user.apicallback.BaseCallback;
import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.base.BaseActivity;
import com.taltato.boke52.user.bean.BaoYangInfo;
import com.taltato.boke52.user.bean.BaoYangItem;
import com.taltato.boke52.user.bean.UserInfo;
import com.taltato.boke52.user.db.UIHelper;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.utils.SystemTool;

public class BaoYangListActivity extends BaseActivity {


    /**
     * ButterKnife.bind in onCreate fills these view fields, so they are null before that call.
     */
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.tv_common_top)
    TextView tvCommonTop;
    @BindView(R.id.btn_modify)
    Button btnModify;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.ll_left2)
    LinearLayout llLeft2;
    @BindView(R.id.ll_left3)
    LinearLayout llLeft3;
    @BindView(R.id.ll_left4)
    LinearLayout llLeft4;
    @BindView(R.id.ll_left5)
    LinearLayout llLeft5;
    @BindView(R.id.ll_left6)
    LinearLayout llLeft6;
    @BindView(R.id.ll_left7)
    LinearLayout llLeft7;
    @BindView(R.id.ll_left8)
    LinearLayout llLeft8;
    @BindView(R.id.ll_left9)
    LinearLayout llLeft9;
    @BindView(R.id.ll_left11)
    LinearLayout llLeft11;
    @BindView(R.id.tv_per_yohao)
    TextView tvPerYohao;
    @BindView(R.id.v_split)
    View vSplit;
    @BindView(R.id.v_split2)
    View vSplit2;
    @BindView(R.id.v_split3)
    View vSplit3;
    @BindView(R.id.v_split4)
    View vSplit4;
    @BindView(R.id.v_split5)
    View vSplit5;
    @BindView(R.id.v_split6)
    View vSplit6;
    @BindView(R.id.v_split7)
    View vSplit7;
    @BindView(R.id.v_split8)
    View vSplit8;
    @BindView(R.id.v_split9)
    View vSplit9;
    @BindView(R.id.v_split11)
    View vSplit11;
    /**
     * Each rl_ row below is a click target handled in onViewClicked and has a date text and a
     * mileage text that initUi fills.
     */
    @BindView(R.id.rl_jiyou)
    RelativeLayout rlJiyou;
    @BindView(R.id.tv_by_jiyou_date)
    TextView tvByJiyouDate;
    @BindView(R.id.tv_by_jiyou_licheng)
    TextView tvByJiyouLicheng;
    @BindView(R.id.rl_kongqi)
    RelativeLayout rlKongqi;
    @BindView(R.id.tv_by_kqlvxin_date)
    TextView tvByKqlvxinDate;
    @BindView(R.id.tv_by_kqlvxin_licheng)
    TextView tvByKqlvxinLicheng;
    @BindView(R.id.rl_ranyou)
    RelativeLayout rlRanyou;
    @BindView(R.id.tv_by_ryLvXin_date)
    TextView tvByRyLvXinDate;
    @BindView(R.id.tv_by_ryLvXin_licheng)
    TextView tvByRyLvXinLicheng;
    @BindView(R.id.rl_shache)
    RelativeLayout rlShache;
    @BindView(R.id.tv_by_shache_date)
    TextView tvByShacheDate;
    @BindView(R.id.tv_by_shache_licheng)
    TextView tvByShacheLicheng;
    @BindView(R.id.rl_xudianchi)
    RelativeLayout rlXudianchi;
    @BindView(R.id.tv_by_xuDianChi_date)
    TextView tvByXuDianChiDate;
    @BindView(R.id.tv_by_xuDianChi_licheng)
    TextView tvByXuDianChiLicheng;
    @BindView(R.id.rl_huohuasha)
    RelativeLayout rlHuohuasha;
    @BindView(R.id.tv_by_huoHuaSai_date)
    TextView tvByHuoHuaSaiDate;
    @BindView(R.id.tv_by_huoHuaSai_licheng)
    TextView tvByHuoHuaSaiLicheng;
    @BindView(R.id.rl_zhidongye)
    RelativeLayout rlZhidongye;
    @BindView(R.id.tv_by_zhiDongYe_date)
    TextView tvByZhiDongYeDate;
    @BindView(R.id.tv_by_zhiDongYe_licheng)
    TextView tvByZhiDongYeLicheng;
    @BindView(R.id.rl_biansuyouxiang)
    RelativeLayout rlBiansuyouxiang;
    @BindView(R.id.tv_by_bianSuYou_date)
    TextView tvByBianSuYouDate;
    @BindView(R.id.tv_by_bianSuYou_licheng)
    TextView tvByBianSuYouLicheng;
    @BindView(R.id.rl_zhengshipidai)
    RelativeLayout rlZhengshipidai;
    @BindView(R.id.tv_by_piDai_date)
    TextView tvByPiDaiDate;
    @BindView(R.id.tv_by_piDai_licheng)
    TextView tvByPiDaiLicheng;
    @BindView(R.id.rl_luntai)
    RelativeLayout rlLuntai;
    @BindView(R.id.tv_by_lunTai_date)
    TextView tvByLunTaiDate;
    @BindView(R.id.tv_by_lunTai_licheng)
    TextView tvByLunTaiLicheng;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_jiayou_money)
    TextView tvJiayouMoney;

    /**
     * Read once in onCreate; its uid and token go with every maintenance request.
     */
    private UserInfo userInfo;
    /**
     * Taken from the "TAG_ID" intent extra and passed unchanged both to the request and, as
     * "TAG_CARID", to the edit screen.
     */
    private String carId;
    private List<BaoYangInfo> baoYangInfos = new ArrayList<>();
    /**
     * The last parsed reply, which stays null until a request succeeds; onViewClicked reads the
     * row item ids from it.
     */
    private BaoYangInfo info;
    /**
     * Holds the subscription of the latest request; each onResume replaces it, so onDestroy
     * disposes only the most recent one.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoyang_list);
        // Must follow setContentView, because the bound ids are looked up in the layout that call
        // inflates.
        ButterKnife.bind(this);
        tvCommonTop.setText("保养时间");
        btnModify.setVisibility(View.GONE);
        userInfo = UIHelper.getUserInfo(this);
        carId = getIntent().getStringExtra("TAG_ID");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in onCreate reloads the data each time the screen returns to
        // the front, such as after the edit screen closes.
        getCarBaoYang(carId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null if no request has reached onSubscribe yet.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private void getCarBaoYang(String id) {
        // The loading dialog is closed again in onNext or in onError, whichever the request ends
        // with.
        TcLoaddingDialog.show();
        // Besides the user and car ids, the request sends App.FROM, App.DEVICE_ID and the app's
        // version name.
        boke52Api.getCarBaoYang(userInfo.getUid(), userInfo.getToken(), id, App.FROM, App.DEVICE_ID, SystemTool.getAppVersionName(this)).
                subscribe(new Observer<BaseCallback>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(BaseCallback baseCallback) {
                        // Both start as null; if decoding throws, they stay null and the status
                        // check below still runs with them.
                        String msg = null, data = null;
                        try {
                            // URLDecoder reverses form encoding, so "a+b%21" becomes "a b!".
                            msg = URLDecoder.decode(baseCallback.getMsg(), "UTF-8");
                            data = URLDecoder.decode(baseCallback.getData(), "UTF-8");
                            Logger.e(data);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if (TcLoaddingDialog.isShowing()) {
                            TcLoaddingDialog.cancel();
                        }
                        // Only the exact string "0" counts as failure and shows the message; every
                        // other status value is parsed as data.
                        if (baseCallback.getStatus().equals("0")) {
                            showErroCustomToast(msg);
                        } else {
                            // fastjson maps the decoded JSON's keys onto BaoYangInfo's properties,
                            // and the new object replaces any earlier info.
                            info = JSON.parseObject(data, BaoYangInfo.class);
                            initUi(info);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the stream without onNext, so the dialog must be closed
                        // here as well.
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
     * Each mileage gets the unit "公里" appended, so a value of 5000 shows as "5000公里"; a getter
     * returning null would show "null公里".
     */
    private void initUi(BaoYangInfo info) {
        tvByJiyouDate.setText(info.getJiYouDate());
        tvByJiyouLicheng.setText(info.getJiYouLCNum() + "公里");
        tvByKqlvxinDate.setText(info.getKqLvXinDate());
        tvByKqlvxinLicheng.setText(info.getKqLvXinLCNum() + "公里");
        tvByRyLvXinDate.setText(info.getRyLvXinDate());
        tvByRyLvXinLicheng.setText(info.getRyLvXinLCNum() + "公里");
        tvByShacheDate.setText(info.getShaChePianDate());
        tvByShacheLicheng.setText(info.getShaChePianLCNum() + "公里");
        tvByXuDianChiDate.setText(info.getXuDianChiDate());
        tvByXuDianChiLicheng.setText(info.getXuDianChiLCNum() + "公里");
        tvByHuoHuaSaiDate.setText(info.getHuoHuaSaiDate());
        tvByHuoHuaSaiLicheng.setText(info.getHuoHuaSaiLCNum() + "公里");
        tvByZhiDongYeDate.setText(info.getZhiDongYeDate());
        tvByZhiDongYeLicheng.setText(info.getZhiDongYeLCNum() + "公里");
        tvByBianSuYouDate.setText(info.getBianSuYouDate());
        tvByBianSuYouLicheng.setText(info.getBianSuYouLCNum() + "公里");
        tvByPiDaiDate.setText(info.getPiDaiDate());
        tvByPiDaiLicheng.setText(info.getPiDaiLCNum() + "公里");
        tvByLunTaiDate.setText(info.getLunTaiDate());
        tvByLunTaiLicheng.setText(info.getLunTaiLCNum() + "公里");
    }

    /**
     * The ids list the views that route here; the switch below matches them. Ids without a case,
     * such as btn_modify, do nothing; btn_back is handled at the end of the switch.
     */
    @OnClick({R.id.btn_back, R.id.btn_modify, R.id.rl_jiyou, R.id.rl_kongqi, R.id.rl_ranyou, R.id.rl_shache, R.id.rl_xudianchi, R.id.rl_zhidongye, R.id.rl_biansuyouxiang, R.id.rl_zhengshipidai, R.id.rl_luntai, R.id.rl_huohuasha})
    public void onViewClicked(View view) {
        // The rows need the item ids of a loaded info; until a request has succeeded only back works.
        if (info == null && view.getId() != R.id.btn_back) {
            // Leaves before the switch, whose row cases call getters on info and would fail on
            // null.
            return;
        }
        // The item and bundle are built on every click, back included, but only the row cases use
        // them.
        BaoYangItem item = new BaoYangItem();
        Bundle bundle=new Bundle();
        // Every row case sends the same car id, so the edit screen knows which car the item
        // belongs to.
        bundle.putString("TAG_CARID",carId);
        switch (view.getId()) {
            // Each row case follows the same steps: set the label shown for the item, copy that
            // item's id from info, store the item under "TAG_ITEM" and pass the bundle to
            // startActivity with ByUpdateActivity.
            case R.id.rl_jiyou:
                item.setName("机油");
                item.setItemID(info.getJiYouItemID());
                bundle.putSerializable("TAG_ITEM",item);
                startActivity(ByUpdateActivity.class,bundle);
                break;
            case R.id.rl_kongqi:
                item.setName("空气滤芯");
                item.setItemID(info.getKqLvXinItemID());
                bundle.putSerializable("TAG_ITEM",item);
                startActivity(ByUpdateActivity.class,bundle);
                break;
            case R.id.rl_ranyou:
                item.setName("燃油滤芯");
                item.setItemID(info.getRyLvXinItemID());
                bundle.putSerializable("TAG_ITEM",item);
                startActivity(ByUpdateActivity.class,bundle);
                break;
            case R.id.rl_shache:
                item.setName("刹车片");
                item.setItemID(info.getShaChePianItemID());
                bundle.putSerializable("TAG_ITEM",item);
                startActivity(ByUpdateActivity.class,bundle);
                break;
            case R.id.rl_xudianchi:
                item.setName("蓄电池");
                item.setItemID(info.getXuDianChiItemID());
                bundle.putSerializable("TAG_ITEM",item);
                startActivity(ByUpdateActivity.class,bundle);
                break;
            case R.id.rl_huohuasha:
                item.setName("火花塞");
                item.setItemID(info.getHuoHuaSaiItemID());
                bundle.putSerializable("TAG_ITEM",item);
                startActivity(ByUpdateActivity.class,bundle);
                break;
            case R.id.rl_zhidongye:
                item.setName("制动液");
                item.setItemID(info.getZhiDongYeItemID());
                bundle.putSerializable("TAG_ITEM",item);
                startActivity(ByUpdateActivity.class,bundle);
                break;
            case R.id.rl_biansuyouxiang:
                item.setName("变速油箱");
                item.setItemID(info.getBianSuYouItemID());
                bundle.putSerializable("TAG_ITEM",item);
                startActivity(ByUpdateActivity.class,bundle);
                break;
            case R.id.rl_zhengshipidai:
                item.setName("正时皮带");
                item.setItemID(info.getPiDaiItemID());
                bundle.putSerializable("TAG_ITEM",item);
                startActivity(ByUpdateActivity.class,bundle);
                break;
            case R.id.rl_luntai:
                item.setName("轮胎");
                item.setItemID(info.getLunTaiItemID());
                bundle.putSerializable("TAG_ITEM",item);
                startActivity(ByUpdateActivity.class,bundle);
                break;
            // This case is reached even before data loads, because the guard above lets btn_back
            // through.
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
