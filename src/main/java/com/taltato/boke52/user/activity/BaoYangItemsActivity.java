/*
 * Lists one car's maintenance items and opens the editor for the one the user taps. onCreate binds
 * the views, hides and disables every item row, then asks the server for the car's maintenance
 * info. A successful reply is decoded and stored in baoYangInfo, and initUi turns on each row
 * whose flag is "1". A tap on an enabled row reads that item's ID from baoYangInfo, so a click can
 * only reach onViewClicked after a successful reply. The shared bundle and item carry the data to
 * ByUpdateActivity.
 */
package com.taltato.boke52.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.taltato.boke52.user.bean.GetByTipBean;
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

/**
 * Shows the ten maintenance items for one car. A row becomes visible and clickable only when the
 * server's flag for it is "1". Tapping a row opens ByUpdateActivity with that item's name and ID and
 * the car's ID.
 */
public class BaoYangItemsActivity extends BaseActivity {
  /**
   * Ten row containers, followed by ten indicator images that pair with them by order. Names do
   * not always match: rlPidai pairs with ivStateZhengshipipai and rlHuohuasha with ivStateHuohua.
   * Every bound field is filled by ButterKnife.bind in onCreate, so none may be touched before
   * that call.
   */
  @BindView(R.id.rl_jiyou) RelativeLayout rlJiyou;
  @BindView(R.id.rl_kongqi) RelativeLayout rlKongqi;
  @BindView(R.id.rl_ranyou) RelativeLayout rlRanyou;
  @BindView(R.id.rl_shache) RelativeLayout rlShache;
  @BindView(R.id.rl_xudianchi) RelativeLayout rlXudianchi;
  @BindView(R.id.rl_huohuasha) RelativeLayout rlHuohuasha;
  @BindView(R.id.rl_zhidongye) RelativeLayout rlZhidongye;
  @BindView(R.id.rl_biansuyouxiang) RelativeLayout rlBiansuyouxiang;
  @BindView(R.id.rl_pidai) RelativeLayout rlPidai;
  @BindView(R.id.rl_luntai) RelativeLayout rlLuntai;
  @BindView(R.id.iv_state_jiyou) ImageView ivStateJiyou;
  @BindView(R.id.iv_state_kongqi) ImageView ivStateKongqi;
  @BindView(R.id.iv_state_ranyou) ImageView ivStateRanyou;
  @BindView(R.id.iv_state_shache) ImageView ivStateShache;
  @BindView(R.id.iv_state_xudianchi) ImageView ivStateXudianchi;
  @BindView(R.id.iv_state_huohua) ImageView ivStateHuohua;
  @BindView(R.id.iv_state_zhidongye) ImageView ivStateZhidongye;
  @BindView(R.id.iv_state_biansu) ImageView ivStateBiansu;
  @BindView(R.id.iv_state_zhengshipipai) ImageView ivStateZhengshipipai;
  @BindView(R.id.iv_state_luntai) ImageView ivStateLuntai;
  /**
   * Header controls: the title text is set and the modify button hidden in onCreate, and btnBack
   * closes the screen through onViewClicked.
   */
  @BindView(R.id.btn_back) Button btnBack;
  @BindView(R.id.tv_common_top) TextView tvCommonTop;
  @BindView(R.id.btn_modify) Button btnModify;
  @BindView(R.id.ll_top) LinearLayout llTop;
  @BindView(R.id.iv_item1) ImageView ivItem1;
  @BindView(R.id.tv_item1) TextView tvItem1;
  @BindView(R.id.iv_item2) ImageView ivItem2;
  @BindView(R.id.tv_item2) TextView tvItem2;
  @BindView(R.id.iv_item3) ImageView ivItem3;
  @BindView(R.id.tv_item3) TextView tvItem3;
  @BindView(R.id.iv_item4) ImageView ivItem4;
  @BindView(R.id.tv_item4) TextView tvItem4;
  @BindView(R.id.iv_item5) ImageView ivItem5;
  @BindView(R.id.tv_item5) TextView tvItem5;
  @BindView(R.id.iv_item6) ImageView ivItem6;
  @BindView(R.id.tv_item6) TextView tvItem6;
  @BindView(R.id.iv_item7) ImageView ivItem7;
  @BindView(R.id.tv_item7) TextView tvItem7;
  @BindView(R.id.iv_item8) ImageView ivItem8;
  @BindView(R.id.tv_item8) TextView tvItem8;
  @BindView(R.id.iv_item9) ImageView ivItem9;
  @BindView(R.id.tv_item9) TextView tvItem9;
  @BindView(R.id.iv_item10) ImageView ivItem10;
  @BindView(R.id.tv_item10) TextView tvItem10;
  @BindView(R.id.v_split) View vSplit;
  @BindView(R.id.v_split2) View vSplit2;
  @BindView(R.id.v_split3) View vSplit3;
  @BindView(R.id.v_split4) View vSplit4;
  @BindView(R.id.v_split5) View vSplit5;
  /**
   * Read once in onCreate; its uid and token are sent with both server requests.
   */
  private UserInfo userInfo;
  /**
   * Holds the items parsed by getCarBaoYangItemList and is replaced on each successful reply.
   */
  private List<BaoYangItem> baoYangInfos = new ArrayList<>();
  private String carId = "";
  /**
   * Null until a successful getCarBaoYang reply. onViewClicked reads item IDs from it, which is
   * why rows stay unclickable until initUi runs on that same reply.
   */
  BaoYangInfo baoYangInfo;//所有的保养项
  /**
   * One bundle and one item object are shared by all clicks. The bundle carries the car ID from
   * onCreate; each tap overwrites the name and ID and puts the item under the same "TAG_ITEM" key,
   * so only the last tap's values are passed on.
   */
  Bundle bundle = new Bundle();
  BaoYangItem baoYangItem = new BaoYangItem();
  /**
   * Subscription of the maintenance-info request, kept so onDestroy can cut it off.
   */
  private Disposable disposable;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_baoyang_ltem);
    // Must run before any view field is used, including the calls just below.
    ButterKnife.bind(this);
    userInfo = UIHelper.getUserInfo(this);
    // The caller passes the car ID under TAG_CARID. The same value is sent to the server as CarID
    // and handed on to ByUpdateActivity under its own TAG_CARID ("TAG_CARID").
    carId = getIntent().getStringExtra(TAG_CARID);
    // The car ID goes into the bundle once, here; each click only adds the item.
    bundle.putString(ByUpdateActivity.TAG_CARID, carId);
    tvCommonTop.setText("保养项目列表");
    btnModify.setVisibility(View.GONE);
    // Resetting before the request keeps every row hidden and inert if the request fails or
    // returns status "0".
    initClickState();//初始化项目状态
    getCarBaoYang(carId);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Disposing stops a reply that arrives after the screen is gone from reaching onNext and
    // touching destroyed views.
    if (disposable != null) {
      disposable.dispose();
    }
  }

  //初始化项目状态
  private void initClickState() {
    //机油
    ivStateJiyou.setVisibility(View.GONE);
    rlJiyou.setClickable(false);
    //空气
    ivStateKongqi.setVisibility(View.GONE);
    rlKongqi.setClickable(false);
    //燃油
    ivStateRanyou.setVisibility(View.GONE);
    rlRanyou.setClickable(false);
    //刹车
    ivStateShache.setVisibility(View.GONE);
    rlShache.setClickable(false);
    //蓄电池
    ivStateXudianchi.setVisibility(View.GONE);
    rlXudianchi.setClickable(false);
    //火花塞
    ivStateHuohua.setVisibility(View.GONE);
    rlHuohuasha.setClickable(false);
    //制动液
    ivStateZhidongye.setVisibility(View.GONE);
    rlZhidongye.setClickable(false);
    //变速油箱
    ivStateBiansu.setVisibility(View.GONE);
    rlBiansuyouxiang.setClickable(false);
    //正时皮带
    ivStateZhengshipipai.setVisibility(View.GONE);
    rlPidai.setClickable(false);
    //轮胎
    ivStateLuntai.setVisibility(View.GONE);
    rlLuntai.setClickable(false);
  }

  /**
   * 获取车辆保养项目详情
   * UserId  用户ID
   * Token   会话Token
   * CarID   车辆ID
   * From    来源
   * DeviceNo  设备号
   * Ver 版本号
   */
  private void getCarBaoYang(String carID) {
    // The loading dialog is closed in onNext once the reply has been decoded, or in onError.
    TcLoaddingDialog.show();
    // Sends user ID, token, car ID, source, device ID and app version name; only the car ID
    // changes per call.
    boke52Api.getCarBaoYang(userInfo.getUid(), userInfo.getToken(), carID, App.FROM, App.DEVICE_ID,
        SystemTool.getAppVersionName(this)).subscribe(new Observer<BaseCallback>() {
      @Override public void onSubscribe(Disposable d) {
        disposable = d;
      }

      @Override public void onNext(BaseCallback baseCallback) {
        String result = null;
        String dataBeanStr = null;
        try {
          // Both msg and data arrive URL-encoded. UTF-8 is always supported, so the catch is not
          // expected to run; if it did, the values would stay null.
          result = URLDecoder.decode(baseCallback.getMsg(), "UTF-8");
          dataBeanStr = URLDecoder.decode(baseCallback.getData(), "UTF-8");
          Logger.e(dataBeanStr);
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        if (TcLoaddingDialog.isShowing()) {
          TcLoaddingDialog.cancel();
        }
        // Status "0" shows the decoded message as an error and leaves baoYangInfo unset. Any other
        // status parses the data JSON into baoYangInfo and applies it.
        if (baseCallback.getStatus().equals("0")) {//为0是异常
          showErroCustomToast(result);
        } else {
          baoYangInfo = JSON.parseObject(dataBeanStr, BaoYangInfo.class);
          initUi(baoYangInfo);
        }
      }

      @Override public void onError(Throwable e) {
        if (TcLoaddingDialog.isShowing()) {
          TcLoaddingDialog.cancel();
        }
        // String.valueOf turns a null exception message into the text "null" instead of failing.
        showErroCustomToast(String.valueOf(e.getMessage()));
      }

      @Override public void onComplete() {
      }
    });
  }

  /**
   * Only switches rows on; the off state comes from initClickState. Example: JiYouFlag "1" and
   * LunTaiFlag "0" make the oil row visible and tappable while the tire row stays hidden and
   * inert.
   */
  private void initUi(BaoYangInfo baoYangInfo) {
    //机油
    if (baoYangInfo.getJiYouFlag().equals("1")) {
      ivStateJiyou.setVisibility(View.VISIBLE);
      rlJiyou.setClickable(true);
    }
    //空气
    if (baoYangInfo.getKqLvXinFlag().equals("1")) {
      ivStateKongqi.setVisibility(View.VISIBLE);
      rlKongqi.setClickable(true);
    }
    //燃油
    if (baoYangInfo.getRyLvXinFlag().equals("1")) {
      ivStateRanyou.setVisibility(View.VISIBLE);
      rlRanyou.setClickable(true);
    }
    //刹车
    if (baoYangInfo.getShaChePianFlag().equals("1")) {
      ivStateShache.setVisibility(View.VISIBLE);
      rlShache.setClickable(true);
    }
    //蓄电池
    if (baoYangInfo.getXuDianChiFlag().equals("1")) {
      ivStateXudianchi.setVisibility(View.VISIBLE);
      rlXudianchi.setClickable(true);
    }
    //火花塞
    if (baoYangInfo.getHuoHuaSaiFlag().equals("1")) {
      ivStateHuohua.setVisibility(View.VISIBLE);
      rlHuohuasha.setClickable(true);
    }
    //制动液
    if (baoYangInfo.getZhiDongYeFlag().equals("1")) {
      ivStateZhidongye.setVisibility(View.VISIBLE);
      rlZhidongye.setClickable(true);
    }
    //变速油
    if (baoYangInfo.getBianSuYouFlag().equals("1")) {
      ivStateBiansu.setVisibility(View.VISIBLE);
      rlBiansuyouxiang.setClickable(true);
    }
    //正时皮带
    if (baoYangInfo.getPiDaiFlag().equals("1")) {
      ivStateZhengshipipai.setVisibility(View.VISIBLE);
      rlPidai.setClickable(true);
    }
    //轮胎
    if (baoYangInfo.getLunTaiFlag().equals("1")) {
      ivStateLuntai.setVisibility(View.VISIBLE);
      rlLuntai.setClickable(true);
    }
  }

  /*
* 获取车辆保养项目列表
* */
  private void getCarBaoYangItemList(String carID) {
    TcLoaddingDialog.show();
    // Same parameters as getCarBaoYang, but this subscription is not stored, so onDestroy does not
    // cancel it.
    boke52Api.getCarBaoYangItemList(userInfo.getUid(), userInfo.getToken(), carID, App.FROM,
        App.DEVICE_ID, SystemTool.getAppVersionName(this))
        .subscribe(new Observer<BaseCallback>() {
          @Override public void onSubscribe(Disposable d) {

          }

          @Override public void onNext(BaseCallback baseCallback) {

            String result = null;
            String dataBeanStr = null;
            try {
              result = URLDecoder.decode(baseCallback.getMsg(), "UTF-8");
              dataBeanStr = URLDecoder.decode(baseCallback.getData(), "UTF-8");
              Logger.e(dataBeanStr);
            } catch (UnsupportedEncodingException e) {
              e.printStackTrace();
            }
            if (TcLoaddingDialog.isShowing()) {
              TcLoaddingDialog.cancel();
            }
            // On success the server message is shown as a normal toast. The data is a GetByTipBean
            // whose dataList field is itself a JSON array string, parsed into BaoYangItem objects.
            if (!baseCallback.getStatus().equals("0")) {//为0是异常
              showCustomToast(result);
              GetByTipBean baoYangBeans =
                  JSON.parseObject(dataBeanStr, GetByTipBean.class);
              // Clearing first means the list holds only the latest reply rather than accumulating
              // across calls.
              if (baoYangInfos.size() > 0) {
                baoYangInfos.clear();
              }
              baoYangInfos.addAll(JSON.parseArray(baoYangBeans.getDataList(), BaoYangItem.class));

              initUi(baoYangInfos);
            }
          }

          @Override public void onError(Throwable e) {
            if (TcLoaddingDialog.isShowing()) {
              TcLoaddingDialog.cancel();
            }
            showErroCustomToast(String.valueOf(e.getMessage()));
          }

          @Override public void onComplete() {
          }
        });
  }

  private void initUi(List<BaoYangItem> baoYangInfos) {
    for (BaoYangItem item : baoYangInfos) {
    }
  }

  /**
   * Besides the ten rows and the back button, the tire indicator image is also listed, so tapping
   * it opens the tire item just as its row does.
   */
  @OnClick({
      R.id.rl_jiyou, R.id.rl_kongqi, R.id.rl_ranyou, R.id.rl_shache, R.id.rl_xudianchi,
      R.id.rl_huohuasha, R.id.rl_zhidongye, R.id.rl_biansuyouxiang, R.id.rl_pidai,
      R.id.iv_state_luntai, R.id.rl_luntai, R.id.btn_back
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      //机油
      case R.id.rl_jiyou:
        baoYangItem.setName("机油");
        // Example: tapping the battery row sets the name "蓄电池" and the ID from getXuDianChiItemID,
        // then opens ByUpdateActivity with that item and the car ID. Every row case follows this
        // pattern with its own name and ID getter.
        baoYangItem.setItemID(baoYangInfo.getJiYouItemID());
        bundle.putSerializable("TAG_ITEM", baoYangItem);
        startActivity(ByUpdateActivity.class, bundle);
        break;
      //空气
      case R.id.rl_kongqi:
        baoYangItem.setName("空气滤芯");
        baoYangItem.setItemID(baoYangInfo.getKqLvXinItemID());
        bundle.putSerializable("TAG_ITEM", baoYangItem);
        startActivity(ByUpdateActivity.class, bundle);
        break;
      //燃油
      case R.id.rl_ranyou:
        baoYangItem.setName("燃油滤芯");
        baoYangItem.setItemID(baoYangInfo.getRyLvXinItemID());
        bundle.putSerializable("TAG_ITEM", baoYangItem);
        startActivity(ByUpdateActivity.class, bundle);
        break;
      //刹车
      case R.id.rl_shache:
        baoYangItem.setName("刹车片");
        baoYangItem.setItemID(baoYangInfo.getShaChePianItemID());
        bundle.putSerializable("TAG_ITEM", baoYangItem);
        startActivity(ByUpdateActivity.class, bundle);
        break;
      //蓄电池
      case R.id.rl_xudianchi:
        baoYangItem.setName("蓄电池");
        baoYangItem.setItemID(baoYangInfo.getXuDianChiItemID());
        bundle.putSerializable("TAG_ITEM", baoYangItem);
        startActivity(ByUpdateActivity.class, bundle);
        break;
      //火花塞
      case R.id.rl_huohuasha:
        baoYangItem.setName("火花塞");
        baoYangItem.setItemID(baoYangInfo.getHuoHuaSaiItemID());
        bundle.putSerializable("TAG_ITEM", baoYangItem);
        startActivity(ByUpdateActivity.class, bundle);
        break;
      //制动液
      case R.id.rl_zhidongye:
        baoYangItem.setName("制动液");
        baoYangItem.setItemID(baoYangInfo.getZhiDongYeItemID());
        bundle.putSerializable("TAG_ITEM", baoYangItem);
        startActivity(ByUpdateActivity.class, bundle);
        break;
      //变速油箱
      case R.id.rl_biansuyouxiang:
        baoYangItem.setName("变速油箱");
        baoYangItem.setItemID(baoYangInfo.getBianSuYouItemID());
        bundle.putSerializable("TAG_ITEM", baoYangItem);
        startActivity(ByUpdateActivity.class, bundle);
        break;
      //正时皮带
      case R.id.rl_pidai:
        baoYangItem.setName("正时皮带");
        baoYangItem.setItemID(baoYangInfo.getPiDaiItemID());
        bundle.putSerializable("TAG_ITEM", baoYangItem);
        startActivity(ByUpdateActivity.class, bundle);
        break;
      //轮胎
      case R.id.iv_state_luntai:
      // Both the tire indicator and the tire row land here.
      case R.id.rl_luntai:
        baoYangItem.setName("轮胎");
        baoYangItem.setItemID(baoYangInfo.getLunTaiItemID());
        bundle.putSerializable("TAG_ITEM", baoYangItem);
        startActivity(ByUpdateActivity.class, bundle);
        break;
      // Closes this screen and returns to the previous one.
      case R.id.btn_back:
        finish();
        break;
      default:
        break;
    }
  }

  /**
   * 绑定车辆ID
   */
  public static String TAG_CARID = "CAR_ID";
}
