/*
 * Binds the views of a CarDetailActivity layout to the activity's fields, wires up click handling,
 * and undoes both on unbind. The constructor looks up each view by resource id under a source view
 * and casts it to the field's type. For six clickable views it also stores the view in its own
 * field and attaches a debouncing listener that passes the clicked view to
 * target.onViewClicked(View). The source view itself gets a listener that calls the no-argument
 * onViewClicked(). unbind() must follow the constructor and may run once: it clears the activity's
 * fields, removes the listeners it attached and drops its own references.
 */
package com.taltato.boke52.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltato.boke52.user.R;

/**
 * Holds the activity and each view that got a listener, so unbind() can reach them later; a null
 * target marks the binding as already cleared.
 */
public class CarDetailActivity_ViewBinding implements Unbinder {
  private CarDetailActivity target;

  /**
   * The six view fields below hold, in binding order, btnBack, btnModify, rlModle, rlDate,
   * rlBaoyangTime and btnSub, kept only so unbind() can remove their listeners.
   */
  private View view2131689778;

  private View view2131689779;

  private View view2131689699;

  private View view2131689690;

  private View view2131689727;

  private View view2131689694;

  /**
   * The root view passed in as source, kept so its own click listener can be cleared.
   */
  private View viewSource;

  @UiThread
  public CarDetailActivity_ViewBinding(CarDetailActivity target) {
    // Binds against the window's decor view, so ids are searched across the activity's whole view
    // tree; the content view must already be set, or the required lookups throw
    // IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarDetailActivity_ViewBinding(final CarDetailActivity target, View source) {
    this.target = target;

    // view is reused for each clickable id: it is found as a plain View, cast to the field type,
    // stored in its listener field, then given a listener.
    View view;
    // findRequiredView throws if the id is absent under source; the description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    view2131689778 = view;
    // DebouncingOnClickListener ignores clicks that arrive before a previous one has been let
    // through and re-enabled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six listeners call the same onViewClicked(View) with the clicked view, so the
        // activity must tell them apart by its id.
        target.onViewClicked(clickedView);
      }
    });
    // Views without a listener are found and cast in one step; no reference to them is kept here,
    // since only listeners need undoing.
    target.tvCommonTop = Utils.findRequiredViewAsType(source, R.id.tv_common_top, "field 'tvCommonTop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_modify, "field 'btnModify' and method 'onViewClicked'");
    target.btnModify = Utils.castView(view, R.id.btn_modify, "field 'btnModify'", Button.class);
    view2131689779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvCarname = Utils.findRequiredViewAsType(source, R.id.tv_carname, "field 'tvCarname'", TextView.class);
    target.etCarname = Utils.findRequiredViewAsType(source, R.id.et_carname, "field 'etCarname'", EditText.class);
    target.tvCarmodle = Utils.findRequiredViewAsType(source, R.id.tv_carmodle, "field 'tvCarmodle'", TextView.class);
    target.ivModleArrow = Utils.findRequiredViewAsType(source, R.id.iv_modle_arrow, "field 'ivModleArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_modle, "field 'rlModle' and method 'onViewClicked'");
    target.rlModle = Utils.castView(view, R.id.rl_modle, "field 'rlModle'", RelativeLayout.class);
    view2131689699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvFadongji = Utils.findRequiredViewAsType(source, R.id.tv_fadongji, "field 'tvFadongji'", TextView.class);
    target.tvBiansuqi = Utils.findRequiredViewAsType(source, R.id.tv_biansuqi, "field 'tvBiansuqi'", TextView.class);
    target.tvCarDate = Utils.findRequiredViewAsType(source, R.id.tv_car_date, "field 'tvCarDate'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_date, "field 'rlDate' and method 'onViewClicked'");
    target.rlDate = Utils.castView(view, R.id.rl_date, "field 'rlDate'", RelativeLayout.class);
    view2131689690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvLicheng = Utils.findRequiredViewAsType(source, R.id.tv_licheng, "field 'tvLicheng'", TextView.class);
    target.etLicheng = Utils.findRequiredViewAsType(source, R.id.et_licheng, "field 'etLicheng'", EditText.class);
    target.tvXiguan = Utils.findRequiredViewAsType(source, R.id.tv_xiguan, "field 'tvXiguan'", TextView.class);
    // Checkboxes are bound only as fields; no change listener is attached to them here.
    target.cbShiqu = Utils.findRequiredViewAsType(source, R.id.cb_shiqu, "field 'cbShiqu'", CheckBox.class);
    target.tvShiqu = Utils.findRequiredViewAsType(source, R.id.tv_shiqu, "field 'tvShiqu'", TextView.class);
    target.cbJiaoqu = Utils.findRequiredViewAsType(source, R.id.cb_jiaoqu, "field 'cbJiaoqu'", CheckBox.class);
    target.tvJiaoqu = Utils.findRequiredViewAsType(source, R.id.tv_jiaoqu, "field 'tvJiaoqu'", TextView.class);
    target.cbShijiao = Utils.findRequiredViewAsType(source, R.id.cb_shijiao, "field 'cbShijiao'", CheckBox.class);
    target.tvShijiao = Utils.findRequiredViewAsType(source, R.id.tv_shijiao, "field 'tvShijiao'", TextView.class);
    target.cbShanlu = Utils.findRequiredViewAsType(source, R.id.cb_shanlu, "field 'cbShanlu'", CheckBox.class);
    target.tvShanlu = Utils.findRequiredViewAsType(source, R.id.tv_shanlu, "field 'tvShanlu'", TextView.class);
    target.cbNongcunDaolu = Utils.findRequiredViewAsType(source, R.id.cb_nongcun_daolu, "field 'cbNongcunDaolu'", CheckBox.class);
    target.tvNongcun = Utils.findRequiredViewAsType(source, R.id.tv_nongcun, "field 'tvNongcun'", TextView.class);
    target.tvYongtu = Utils.findRequiredViewAsType(source, R.id.tv_yongtu, "field 'tvYongtu'", TextView.class);
    target.cbDaibu = Utils.findRequiredViewAsType(source, R.id.cb_daibu, "field 'cbDaibu'", CheckBox.class);
    target.tvDaibu = Utils.findRequiredViewAsType(source, R.id.tv_daibu, "field 'tvDaibu'", TextView.class);
    target.cbShangwu = Utils.findRequiredViewAsType(source, R.id.cb_shangwu, "field 'cbShangwu'", CheckBox.class);
    target.tvShangwu = Utils.findRequiredViewAsType(source, R.id.tv_shangwu, "field 'tvShangwu'", TextView.class);
    target.cbLahuo = Utils.findRequiredViewAsType(source, R.id.cb_lahuo, "field 'cbLahuo'", CheckBox.class);
    target.tvLahuo = Utils.findRequiredViewAsType(source, R.id.tv_lahuo, "field 'tvLahuo'", TextView.class);
    target.cbWangyueche = Utils.findRequiredViewAsType(source, R.id.cb_wangyueche, "field 'cbWangyueche'", CheckBox.class);
    target.tvWangyueche = Utils.findRequiredViewAsType(source, R.id.tv_wangyueche, "field 'tvWangyueche'", TextView.class);
    target.tvClosetime = Utils.findRequiredViewAsType(source, R.id.tv_closetime, "field 'tvClosetime'", TextView.class);
    target.ivArrowClose = Utils.findRequiredViewAsType(source, R.id.iv_arrow_close, "field 'ivArrowClose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_baoyang_time, "field 'rlBaoyangTime' and method 'onViewClicked'");
    target.rlBaoyangTime = Utils.castView(view, R.id.rl_baoyang_time, "field 'rlBaoyangTime'", RelativeLayout.class);
    view2131689727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sub, "field 'btnSub' and method 'onViewClicked'");
    target.btnSub = Utils.castView(view, R.id.btn_sub, "field 'btnSub'", Button.class);
    view2131689694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    viewSource = source;
    // With the one-argument constructor, source is the decor view, so a click on it calls the
    // no-argument onViewClicked() rather than the View overload.
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target right after the check makes a second unbind() throw instead of touching the
    // activity's fields again.
    this.target = null;

    // Clearing every bound field drops the activity's references to the views.
    target.btnBack = null;
    target.tvCommonTop = null;
    target.btnModify = null;
    target.llTop = null;
    target.tvCarname = null;
    target.etCarname = null;
    target.tvCarmodle = null;
    target.ivModleArrow = null;
    target.rlModle = null;
    target.tvFadongji = null;
    target.tvBiansuqi = null;
    target.tvCarDate = null;
    target.ivArrow = null;
    target.rlDate = null;
    target.tvLicheng = null;
    target.etLicheng = null;
    target.tvXiguan = null;
    target.cbShiqu = null;
    target.tvShiqu = null;
    target.cbJiaoqu = null;
    target.tvJiaoqu = null;
    target.cbShijiao = null;
    target.tvShijiao = null;
    target.cbShanlu = null;
    target.tvShanlu = null;
    target.cbNongcunDaolu = null;
    target.tvNongcun = null;
    target.tvYongtu = null;
    target.cbDaibu = null;
    target.tvDaibu = null;
    target.cbShangwu = null;
    target.tvShangwu = null;
    target.cbLahuo = null;
    target.tvLahuo = null;
    target.cbWangyueche = null;
    target.tvWangyueche = null;
    target.tvClosetime = null;
    target.ivArrowClose = null;
    target.rlBaoyangTime = null;
    target.btnSub = null;

    // Each listener is removed before its field is nulled; the anonymous listeners capture target,
    // so leaving them set would keep the activity reachable from its views.
    view2131689778.setOnClickListener(null);
    view2131689778 = null;
    view2131689779.setOnClickListener(null);
    view2131689779 = null;
    view2131689699.setOnClickListener(null);
    view2131689699 = null;
    view2131689690.setOnClickListener(null);
    view2131689690 = null;
    view2131689727.setOnClickListener(null);
    view2131689727 = null;
    view2131689694.setOnClickListener(null);
    view2131689694 = null;
    // The source view's listener is removed too, so no click on it reaches the activity after
    // unbind.
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
