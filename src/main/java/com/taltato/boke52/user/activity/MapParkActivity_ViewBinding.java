/*
 * Wires the views of a MapParkActivity layout into the activity's fields, routes seven clickable
 * views to its handlers, and undoes all of it on unbind. The constructor looks up each view by id
 * under a root view, checks its type and assigns it to the matching field. Six clickable views
 * forward the clicked view to target.onClick(View), while btn_modify calls target.onViewClicked().
 * Those seven views are also kept in this object's own fields so that unbind can detach their
 * listeners. Build the binding on the UI thread after the layout is set, and call unbind at most
 * once.
 */
package com.taltato.boke52.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.taltato.boke52.user.R;
import com.youth.banner.Banner;

public class MapParkActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, and that null is how a second
     * unbind call is detected.
     */
    private MapParkActivity target;

    /**
     * Each view field below holds one view that was given a click listener. They are read only in
     * unbind, to remove that listener and drop the reference.
     */
    private View view2131689778;
    private View view2131689795;
    private View view2131689787;
    private View view2131689788;
    private View view2131689782;
    private View view2131689781;
    private View view2131689779;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set when this runs, or the required lookups throw.
     */
    @UiThread
    public MapParkActivity_ViewBinding(MapParkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MapParkActivity_ViewBinding(final MapParkActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it holds the raw lookup result so the same instance can
        // be cast into the activity field, stored for unbind and given a listener.
        View view;
        // findRequiredView throws if no view with this id exists under source. The text names the
        // field and the method, and it only feeds that error message.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        // castView checks the found view against Button and throws with the field name if it is
        // another type. A layout that swaps this Button for another widget therefore fails here,
        // at bind time.
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
        view2131689778 = view;
        // The debouncing listener drops repeat clicks that arrive before it re-enables itself. The
        // view is passed through so the activity can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
        view = Utils.findRequiredView(source, R.id.iv_arrow_up, "field 'ivArrowUp' and method 'onClick'");
        target.ivArrowUp = Utils.castView(view, R.id.iv_arrow_up, "field 'ivArrowUp'", ImageView.class);
        view2131689787 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvParkname = Utils.findRequiredViewAsType(source, R.id.tv_parkname, "field 'tvParkname'", TextView.class);
        target.tvParkjuli = Utils.findRequiredViewAsType(source, R.id.tv_parkjuli, "field 'tvParkjuli'", TextView.class);
        target.rlParkmame = Utils.findRequiredViewAsType(source, R.id.rl_parkmame, "field 'rlParkmame'", RelativeLayout.class);
        target.tvParknum = Utils.findRequiredViewAsType(source, R.id.tv_parknum, "field 'tvParknum'", TextView.class);
        target.llParkchewei = Utils.findRequiredViewAsType(source, R.id.ll_parkchewei, "field 'llParkchewei'", LinearLayout.class);
        // The navigation button shares the onClick(View) handler with back, the arrows,
        // centre-location and delete, and the handler tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.btn_nav, "field 'btnNav' and method 'onClick'");
        target.btnNav = Utils.castView(view, R.id.btn_nav, "field 'btnNav'", Button.class);
        view2131689795 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlItem1 = Utils.findRequiredViewAsType(source, R.id.rl_item1, "field 'rlItem1'", RelativeLayout.class);
        target.llParkinfo = Utils.findRequiredViewAsType(source, R.id.ll_parkinfo, "field 'llParkinfo'", LinearLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_arrow_down, "field 'ivArrowDown' and method 'onClick'");
        target.ivArrowDown = Utils.castView(view, R.id.iv_arrow_down, "field 'ivArrowDown'", ImageView.class);
        view2131689788 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rataingBar = Utils.findRequiredViewAsType(source, R.id.rataingBar, "field 'rataingBar'", RatingBar.class);
        target.rlMark = Utils.findRequiredViewAsType(source, R.id.rl_mark, "field 'rlMark'", RelativeLayout.class);
        target.imgLocation = Utils.findRequiredViewAsType(source, R.id.img_location, "field 'imgLocation'", ImageView.class);
        target.tvParkloact = Utils.findRequiredViewAsType(source, R.id.tv_parkloact, "field 'tvParkloact'", TextView.class);
        target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
        target.ivParkimg = Utils.findRequiredViewAsType(source, R.id.iv_parkimg, "field 'ivParkimg'", ImageView.class);
        target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
        target.llDetails = Utils.findRequiredViewAsType(source, R.id.ll_details, "field 'llDetails'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_center_location, "field 'btnCenterLocation' and method 'onClick'");
        target.btnCenterLocation = Utils.castView(view, R.id.btn_center_location, "field 'btnCenterLocation'", Button.class);
        view2131689782 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etPointSearch = Utils.findRequiredViewAsType(source, R.id.et_point_search, "field 'etPointSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onClick'");
        target.imgDelete = Utils.castView(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
        view2131689781 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.lvPointinfo = Utils.findRequiredViewAsType(source, R.id.lv_pointinfo, "field 'lvPointinfo'", ListView.class);
        target.rlArrow = Utils.findRequiredViewAsType(source, R.id.rl_arrow, "field 'rlArrow'", RelativeLayout.class);
        // Unlike the other six clickable views, btn_modify calls onViewClicked() with no argument,
        // so that handler cannot learn which view was clicked and is tied to this one button.
        view = Utils.findRequiredView(source, R.id.btn_modify, "field 'btnModify' and method 'onViewClicked'");
        target.btnModify = Utils.castView(view, R.id.btn_modify, "field 'btnModify'", Button.class);
        view2131689779 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // Last lookup. If any earlier required view was missing, construction already stopped with
        // an exception, and the fields assigned before it stay set.
        target.bannerPark = Utils.findRequiredViewAsType(source, R.id.banner_park, "field 'bannerPark'", Banner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MapParkActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets so that the check above catches any later call.
        this.target = null;

        // Every view reference held by the activity is dropped, so it keeps nothing from this
        // layout.
        target.btnBack = null;
        target.mapView = null;
        target.ivArrowUp = null;
        target.tvParkname = null;
        target.tvParkjuli = null;
        target.rlParkmame = null;
        target.tvParknum = null;
        target.llParkchewei = null;
        target.btnNav = null;
        target.rlItem1 = null;
        target.llParkinfo = null;
        target.tvPrice = null;
        target.ivArrowDown = null;
        target.rataingBar = null;
        target.rlMark = null;
        target.imgLocation = null;
        target.tvParkloact = null;
        target.tvServiceTime = null;
        target.ivParkimg = null;
        target.rlImg = null;
        target.llDetails = null;
        target.btnCenterLocation = null;
        target.etPointSearch = null;
        target.imgDelete = null;
        target.rlTop = null;
        target.lvPointinfo = null;
        target.rlArrow = null;
        target.btnModify = null;
        target.bannerPark = null;

        // Each listener captures the activity through target, so removing it breaks the path from
        // the view back to the activity. The stored view field is then nulled too.
        view2131689778.setOnClickListener(null);
        view2131689778 = null;
        view2131689787.setOnClickListener(null);
        view2131689787 = null;
        view2131689795.setOnClickListener(null);
        view2131689795 = null;
        view2131689788.setOnClickListener(null);
        view2131689788 = null;
        view2131689782.setOnClickListener(null);
        view2131689782 = null;
        view2131689781.setOnClickListener(null);
        view2131689781 = null;
        view2131689779.setOnClickListener(null);
        view2131689779 = null;
    }
}
