/*
 * Connects YHLogAddActivity's annotated fields and click methods to its layout. The constructor
 * looks up each id in the source view, casts it to the field's type and stores it on the target.
 * Four clickable views also get a debouncing listener that forwards to onClick(View), onClick() or
 * onViewClicked(). unbind undoes this once: it nulls every field and detaches the four listeners,
 * and a second call throws.
 */
package com.taltato.boke52.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltato.boke52.user.R;

public class YHLogAddActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private YHLogAddActivity target;

  /**
   * These four views are kept so unbind can remove their listeners after the target's fields have
   * been nulled.
   */
  private View btnBackView;
  private View btnAddView;
  private View rlSelectYouzhanView;
  private View rlDateView;

  @UiThread
  public YHLogAddActivity_ViewBinding(YHLogAddActivity target) {
    // Uses the activity's decor view as the lookup root, so the views are only found once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YHLogAddActivity_ViewBinding(final YHLogAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    // castView throws if the view found is not a Button.
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    btnBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a rapid double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click method use findRequiredViewAsType, which finds and casts in one step.
    target.tvCommonTop = Utils.findRequiredViewAsType(source, R.id.tv_common_top, "field 'tvCommonTop'", TextView.class);
    target.btnModify = Utils.findRequiredViewAsType(source, R.id.btn_modify, "field 'btnModify'", Button.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvLogDate = Utils.findRequiredViewAsType(source, R.id.tv_log_date, "field 'tvLogDate'", TextView.class);
    target.etLogLicheng = Utils.findRequiredViewAsType(source, R.id.et_log_licheng, "field 'etLogLicheng'", EditText.class);
    target.rlModle = Utils.findRequiredViewAsType(source, R.id.rl_modle, "field 'rlModle'", RelativeLayout.class);
    target.etLogMoney = Utils.findRequiredViewAsType(source, R.id.et_log_money, "field 'etLogMoney'", EditText.class);
    target.etLogYoujia = Utils.findRequiredViewAsType(source, R.id.et_log_youjia, "field 'etLogYoujia'", EditText.class);
    target.etLogBiaohao = Utils.findRequiredViewAsType(source, R.id.et_log_biaohao, "field 'etLogBiaohao'", EditText.class);
    target.etLogYouliang = Utils.findRequiredViewAsType(source, R.id.et_log_youliang, "field 'etLogYouliang'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvJiayouzhan = Utils.findRequiredViewAsType(source, R.id.tv_jiayouzhan, "field 'tvJiayouzhan'", TextView.class);
    target.ivArrowCaiji = Utils.findRequiredViewAsType(source, R.id.iv_arrow_caiji, "field 'ivArrowCaiji'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_youzhan, "field 'rlSelectYouzhan' and method 'onClick'");
    target.rlSelectYouzhan = Utils.castView(view, R.id.rl_select_youzhan, "field 'rlSelectYouzhan'", RelativeLayout.class);
    rlSelectYouzhanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // rl_select_youzhan calls the no-argument onClick(), the overload that opens the station
        // picker, not onClick(View).
        target.onClick();
      }
    });
    target.tvLableDate = Utils.findRequiredViewAsType(source, R.id.tv_lable_date, "field 'tvLableDate'", TextView.class);
    target.ivTimeArrow = Utils.findRequiredViewAsType(source, R.id.iv_time_arrow, "field 'ivTimeArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_date, "field 'rlDate' and method 'onViewClicked'");
    target.rlDate = Utils.castView(view, R.id.rl_date, "field 'rlDate'", RelativeLayout.class);
    rlDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // rl_date forwards to onViewClicked, which shows the date picker.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target locally so the field can be cleared first; a second unbind finds null and
    // throws IllegalStateException.
    YHLogAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvCommonTop = null;
    target.btnModify = null;
    target.llTop = null;
    target.tvLogDate = null;
    target.etLogLicheng = null;
    target.rlModle = null;
    target.etLogMoney = null;
    target.etLogYoujia = null;
    target.etLogBiaohao = null;
    target.etLogYouliang = null;
    target.btnAdd = null;
    target.tvJiayouzhan = null;
    target.ivArrowCaiji = null;
    target.rlSelectYouzhan = null;
    target.tvLableDate = null;
    target.ivTimeArrow = null;
    target.rlDate = null;

    // Listeners are removed through the saved views because the target's fields are already null
    // here.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    rlSelectYouzhanView.setOnClickListener(null);
    rlSelectYouzhanView = null;
    rlDateView.setOnClickListener(null);
    rlDateView = null;
  }
}
