/*
 * A single bar tab built in code: a 24dp icon above 12sp text, centered in the frame. setSelected
 * both keeps the View state and tints the icon and text, using the theme's primary color when
 * selected and a fixed gray otherwise. The constructor ends unselected, and BottomBar then selects
 * the tab it wants.
 */
package com.taltato.boke52.user.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltato.boke52.user.R;

import org.kymjs.kjframe.utils.DensityUtils;

/**
 * 底部标签栏的一个标签：图标加标题，选中时为主题色，未选中时为灰色
 */
public class BottomBarTab extends FrameLayout {

    /**
     * Parsed once for every tab, so changing it changes every unselected tab.
     */
    private static final int COLOR_NORMAL = Color.parseColor("#8a8a8a");

    private ImageView mIcon;
    private TextView mTitle;

    public BottomBarTab(Context context, @DrawableRes int icon, CharSequence title) {
        super(context);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        mIcon = new ImageView(context);
        mIcon.setImageResource(icon);
        // Converts 24dp to pixels for the screen density, e.g. 48px at density 2.0.
        int size = DensityUtils.dip2px(context, 24);
        layout.addView(mIcon, new LinearLayout.LayoutParams(size, size));

        mTitle = new TextView(context);
        mTitle.setText(title);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTitle.setGravity(Gravity.CENTER);
        layout.addView(mTitle);

        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Must come after mIcon and mTitle are created, because setSelected uses both of them.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // A single color tints the icon through a color filter and also colors the title, so the
        // two always match.
        int color = selected ? ContextCompat.getColor(getContext(), R.color.colorPrimary) : COLOR_NORMAL;
        mIcon.setColorFilter(color);
        mTitle.setTextColor(color);
    }
}
