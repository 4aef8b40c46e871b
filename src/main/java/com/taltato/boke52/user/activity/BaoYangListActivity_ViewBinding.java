/*
 * Connects the views of a layout to fields of a BaoYangListActivity and sends clicks on twelve of
 * those views to the activity's onViewClicked method. The constructor looks up each view by id
 * under a root view and stores it in the matching target field. For each clickable view it also
 * stores the view in a private field of its own and attaches a click listener. unbind reverses
 * this: it nulls every target field, removes each listener and clears the private fields. unbind
 * may run only once, because the first call clears target and a second call throws.
 */
package com.taltato.boke52.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltato.boke52.user.R;

/**
 * Each instance serves one activity. It holds the activity until unbind, and it holds the
 * clickable views only so that unbind can detach their listeners.
 */
public class BaoYangListActivity_ViewBinding implements Unbinder {
    /**
     * This is null once unbind has run, and unbind uses that to detect a second call.
     */
    private BaoYangListActivity target;

    /**
     * These twelve fields are set only for views that get a click listener. unbind reads them to
     * remove the listeners; the target fields alone are not enough, since unbind has already
     * nulled those.
     */
    private View view2131689778;
    private View view2131689779;
    private View view2131689606;
    private View view2131689614;
    private View view2131689619;
    private View view2131689624;
    private View view2131689629;
    private View view2131689639;
    private View view2131689644;
    private View view2131689649;
    private View view2131689654;
    private View view2131689634;

    @UiThread
    public BaoYangListActivity_ViewBinding(BaoYangListActivity target) {
        // The window's decor view is the search root, so the lookups below see the whole window.
        // This must run after the activity has set its content view, or the required lookups will
        // fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaoYangListActivity_ViewBinding(final BaoYangListActivity target, View source) {
        this.target = target;

        // This one local is reused for every view that needs both a field and a listener, and each
        // use reassigns it before reading it.
        View view;
        // ButterKnife's findRequiredView throws when the id is absent under source. The quoted
        // text names the field and method, so the error shows which binding failed.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        // castView throws if the found view is not a Button, so a layout type mismatch surfaces
        // here rather than at first use.
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
        view2131689778 = view;
        // ButterKnife's debouncing listener ignores a further click that arrives before the
        // previous one has finished being handled and the listener is re-enabled on the main
        // thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view calls the same method with itself as p0, so the activity
                // must tell them apart by p0's id.
                target.onViewClicked(p0);
            }
        });
        // This does the lookup and the cast in one step and is used for fields that need no
        // listener.
        target.tvCommonTop = Utils.findRequiredViewAsType(source, R.id.tv_common_top, "field 'tvCommonTop'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_modify, "field 'btnModify' and method 'onViewClicked'");
        target.btnModify = Utils.castView(view, R.id.btn_modify, "field 'btnModify'", Button.class);
        view2131689779 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        // The split views are bound as plain View with no cast, so any view type with this id is
        // accepted.
        target.vSplit = Utils.findRequiredView(source, R.id.v_split, "field 'vSplit'");
        target.tvJiayouMoney = Utils.findRequiredViewAsType(source, R.id.tv_jiayou_money, "field 'tvJiayouMoney'", TextView.class);
        target.tvByJiyouDate = Utils.findRequiredViewAsType(source, R.id.tv_by_jiyou_date, "field 'tvByJiyouDate'", TextView.class);
        target.tvPerYohao = Utils.findRequiredViewAsType(source, R.id.tv_per_yohao, "field 'tvPerYohao'", TextView.class);
        target.tvByJiyouLicheng = Utils.findRequiredViewAsType(source, R.id.tv_by_jiyou_licheng, "field 'tvByJiyouLicheng'", TextView.class);
        // From here the layout repeats a row pattern: a left LinearLayout, a split view, a date
        // TextView and a mileage TextView, followed by the RelativeLayout that takes the row's
        // clicks.
        view = Utils.findRequiredView(source, R.id.rl_jiyou, "field 'rlJiyou' and method 'onViewClicked'");
        target.rlJiyou = Utils.castView(view, R.id.rl_jiyou, "field 'rlJiyou'", RelativeLayout.class);
        view2131689606 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llLeft2 = Utils.findRequiredViewAsType(source, R.id.ll_left2, "field 'llLeft2'", LinearLayout.class);
        target.vSplit2 = Utils.findRequiredView(source, R.id.v_split2, "field 'vSplit2'");
        target.tvByKqlvxinDate = Utils.findRequiredViewAsType(source, R.id.tv_by_kqlvxin_date, "field 'tvByKqlvxinDate'", TextView.class);
        target.tvByKqlvxinLicheng = Utils.findRequiredViewAsType(source, R.id.tv_by_kqlvxin_licheng, "field 'tvByKqlvxinLicheng'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_kongqi, "field 'rlKongqi' and method 'onViewClicked'");
        target.rlKongqi = Utils.castView(view, R.id.rl_kongqi, "field 'rlKongqi'", RelativeLayout.class);
        view2131689614 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llLeft3 = Utils.findRequiredViewAsType(source, R.id.ll_left3, "field 'llLeft3'", LinearLayout.class);
        target.vSplit3 = Utils.findRequiredView(source, R.id.v_split3, "field 'vSplit3'");
        target.tvByRyLvXinDate = Utils.findRequiredViewAsType(source, R.id.tv_by_ryLvXin_date, "field 'tvByRyLvXinDate'", TextView.class);
        target.tvByRyLvXinLicheng = Utils.findRequiredViewAsType(source, R.id.tv_by_ryLvXin_licheng, "field 'tvByRyLvXinLicheng'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_ranyou, "field 'rlRanyou' and method 'onViewClicked'");
        target.rlRanyou = Utils.castView(view, R.id.rl_ranyou, "field 'rlRanyou'", RelativeLayout.class);
        view2131689619 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llLeft11 = Utils.findRequiredViewAsType(source, R.id.ll_left11, "field 'llLeft11'", LinearLayout.class);
        target.vSplit11 = Utils.findRequiredView(source, R.id.v_split11, "field 'vSplit11'");
        target.tvByShacheDate = Utils.findRequiredViewAsType(source, R.id.tv_by_shache_date, "field 'tvByShacheDate'", TextView.class);
        target.tvByShacheLicheng = Utils.findRequiredViewAsType(source, R.id.tv_by_shache_licheng, "field 'tvByShacheLicheng'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_shache, "field 'rlShache' and method 'onViewClicked'");
        target.rlShache = Utils.castView(view, R.id.rl_shache, "field 'rlShache'", RelativeLayout.class);
        view2131689624 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llLeft4 = Utils.findRequiredViewAsType(source, R.id.ll_left4, "field 'llLeft4'", LinearLayout.class);
        target.vSplit4 = Utils.findRequiredView(source, R.id.v_split4, "field 'vSplit4'");
        target.tvByXuDianChiDate = Utils.findRequiredViewAsType(source, R.id.tv_by_xuDianChi_date, "field 'tvByXuDianChiDate'", TextView.class);
        target.tvByXuDianChiLicheng = Utils.findRequiredViewAsType(source, R.id.tv_by_xuDianChi_licheng, "field 'tvByXuDianChiLicheng'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_xudianchi, "field 'rlXudianchi' and method 'onViewClicked'");
        target.rlXudianchi = Utils.castView(view, R.id.rl_xudianchi, "field 'rlXudianchi'", RelativeLayout.class);
        view2131689629 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llLeft5 = Utils.findRequiredViewAsType(source, R.id.ll_left5, "field 'llLeft5'", LinearLayout.class);
        target.vSplit5 = Utils.findRequiredView(source, R.id.v_split5, "field 'vSplit5'");
        // The huoHuaSai row binds its text views here, but it has no clickable view at this point.
        // Its rl_huohuasha layout is bound last, after the luntai row.
        target.tvByHuoHuaSaiDate = Utils.findRequiredViewAsType(source, R.id.tv_by_huoHuaSai_date, "field 'tvByHuoHuaSaiDate'", TextView.class);
        target.tvByHuoHuaSaiLicheng = Utils.findRequiredViewAsType(source, R.id.tv_by_huoHuaSai_licheng, "field 'tvByHuoHuaSaiLicheng'", TextView.class);
        // The zhiDongYe row follows the same pattern; its listener field is the one that follows
        // view2131689629, so the field declaration order does not match the order of the rows.
        target.llLeft6 = Utils.findRequiredViewAsType(source, R.id.ll_left6, "field 'llLeft6'", LinearLayout.class);
        target.vSplit6 = Utils.findRequiredView(source, R.id.v_split6, "field 'vSplit6'");
        target.tvByZhiDongYeDate = Utils.findRequiredViewAsType(source, R.id.tv_by_zhiDongYe_date, "field 'tvByZhiDongYeDate'", TextView.class);
        target.tvByZhiDongYeLicheng = Utils.findRequiredViewAsType(source, R.id.tv_by_zhiDongYe_licheng, "field 'tvByZhiDongYeLicheng'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_zhidongye, "field 'rlZhidongye' and method 'onViewClicked'");
        target.rlZhidongye = Utils.castView(view, R.id.rl_zhidongye, "field 'rlZhidongye'", RelativeLayout.class);
        view2131689639 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llLeft7 = Utils.findRequiredViewAsType(source, R.id.ll_left7, "field 'llLeft7'", LinearLayout.class);
        target.vSplit7 = Utils.findRequiredView(source, R.id.v_split7, "field 'vSplit7'");
        target.tvByBianSuYouDate = Utils.findRequiredViewAsType(source, R.id.tv_by_bianSuYou_date, "field 'tvByBianSuYouDate'", TextView.class);
        target.tvByBianSuYouLicheng = Utils.findRequiredViewAsType(source, R.id.tv_by_bianSuYou_licheng, "field 'tvByBianSuYouLicheng'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_biansuyouxiang, "field 'rlBiansuyouxiang' and method 'onViewClicked'");
        target.rlBiansuyouxiang = Utils.castView(view, R.id.rl_biansuyouxiang, "field 'rlBiansuyouxiang'", RelativeLayout.class);
        view2131689644 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llLeft8 = Utils.findRequiredViewAsType(source, R.id.ll_left8, "field 'llLeft8'", LinearLayout.class);
        target.vSplit8 = Utils.findRequiredView(source, R.id.v_split8, "field 'vSplit8'");
        target.tvByPiDaiDate = Utils.findRequiredViewAsType(source, R.id.tv_by_piDai_date, "field 'tvByPiDaiDate'", TextView.class);
        target.tvByPiDaiLicheng = Utils.findRequiredViewAsType(source, R.id.tv_by_piDai_licheng, "field 'tvByPiDaiLicheng'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_zhengshipidai, "field 'rlZhengshipidai' and method 'onViewClicked'");
        target.rlZhengshipidai = Utils.castView(view, R.id.rl_zhengshipidai, "field 'rlZhengshipidai'", RelativeLayout.class);
        view2131689649 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llLeft9 = Utils.findRequiredViewAsType(source, R.id.ll_left9, "field 'llLeft9'", LinearLayout.class);
        target.vSplit9 = Utils.findRequiredView(source, R.id.v_split9, "field 'vSplit9'");
        target.tvByLunTaiDate = Utils.findRequiredViewAsType(source, R.id.tv_by_lunTai_date, "field 'tvByLunTaiDate'", TextView.class);
        target.tvByLunTaiLicheng = Utils.findRequiredViewAsType(source, R.id.tv_by_lunTai_licheng, "field 'tvByLunTaiLicheng'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_luntai, "field 'rlLuntai' and method 'onViewClicked'");
        target.rlLuntai = Utils.castView(view, R.id.rl_luntai, "field 'rlLuntai'", RelativeLayout.class);
        view2131689654 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This is the last clickable binding. Its view goes into the twelfth listener field,
        // view2131689634, which unbind also clears last.
        view = Utils.findRequiredView(source, R.id.rl_huohuasha, "field 'rlHuohuasha' and method 'onViewClicked'");
        target.rlHuohuasha = Utils.castView(view, R.id.rl_huohuasha, "field 'rlHuohuasha'", RelativeLayout.class);
        view2131689634 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * This must be called on the UI thread while the views still exist, and at most once. A
     * subclass overriding it has to call super.
     */
    @Override
    @CallSuper
    public void unbind() {
        BaoYangListActivity target = this.target;
        // A second call finds target already null and throws instead of touching views that have
        // already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this first lets a later call fail fast even if one of the steps below throws.
        this.target = null;

        // Nulling the fields stops the activity from keeping references to its views after
        // unbinding. The assignments cover exactly the fields set in the constructor.
        target.btnBack = null;
        target.tvCommonTop = null;
        target.btnModify = null;
        target.llTop = null;
        target.tvDate = null;
        target.llLeft = null;
        target.vSplit = null;
        target.tvJiayouMoney = null;
        target.tvByJiyouDate = null;
        target.tvPerYohao = null;
        target.tvByJiyouLicheng = null;
        target.rlJiyou = null;
        target.llLeft2 = null;
        target.vSplit2 = null;
        target.tvByKqlvxinDate = null;
        target.tvByKqlvxinLicheng = null;
        target.rlKongqi = null;
        target.llLeft3 = null;
        target.vSplit3 = null;
        target.tvByRyLvXinDate = null;
        target.tvByRyLvXinLicheng = null;
        target.rlRanyou = null;
        target.llLeft11 = null;
        target.vSplit11 = null;
        target.tvByShacheDate = null;
        target.tvByShacheLicheng = null;
        target.rlShache = null;
        target.llLeft4 = null;
        target.vSplit4 = null;
        target.tvByXuDianChiDate = null;
        target.tvByXuDianChiLicheng = null;
        target.rlXudianchi = null;
        target.llLeft5 = null;
        target.vSplit5 = null;
        target.tvByHuoHuaSaiDate = null;
        target.tvByHuoHuaSaiLicheng = null;
        target.llLeft6 = null;
        target.vSplit6 = null;
        target.tvByZhiDongYeDate = null;
        target.tvByZhiDongYeLicheng = null;
        target.rlZhidongye = null;
        target.llLeft7 = null;
        target.vSplit7 = null;
        target.tvByBianSuYouDate = null;
        target.tvByBianSuYouLicheng = null;
        target.rlBiansuyouxiang = null;
        target.llLeft8 = null;
        target.vSplit8 = null;
        target.tvByPiDaiDate = null;
        target.tvByPiDaiLicheng = null;
        target.rlZhengshipidai = null;
        target.llLeft9 = null;
        target.vSplit9 = null;
        target.tvByLunTaiDate = null;
        target.tvByLunTaiLicheng = null;
        target.rlLuntai = null;
        target.rlHuohuasha = null;

        // Each anonymous listener captures target, so removing it breaks the link from the view
        // back to the activity. These fields are never null here, because the constructor throws
        // before finishing if any of these views is missing.
        view2131689778.setOnClickListener(null);
        view2131689778 = null;
        view2131689779.setOnClickListener(null);
        view2131689779 = null;
        view2131689606.setOnClickListener(null);
        view2131689606 = null;
        view2131689614.setOnClickListener(null);
        view2131689614 = null;
        view2131689619.setOnClickListener(null);
        view2131689619 = null;
        view2131689624.setOnClickListener(null);
        view2131689624 = null;
        view2131689629.setOnClickListener(null);
        view2131689629 = null;
        view2131689639.setOnClickListener(null);
        view2131689639 = null;
        view2131689644.setOnClickListener(null);
        view2131689644 = null;
        view2131689649.setOnClickListener(null);
        view2131689649 = null;
        view2131689654.setOnClickListener(null);
        view2131689654 = null;
        view2131689634.setOnClickListener(null);
        view2131689634 = null;
    }
}
