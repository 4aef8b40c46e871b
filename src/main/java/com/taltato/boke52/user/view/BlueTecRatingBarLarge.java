/*
 * RatingBar subclass with no added behavior; its three constructors pass straight through, so it
 * can be created from code, from XML, or with a style attribute.
 */
package com.taltato.boke52.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 停车场评分用的星级条
 */
public class BlueTecRatingBarLarge extends RatingBar {

    public BlueTecRatingBarLarge(Context context) {
        super(context);
    }

    public BlueTecRatingBarLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueTecRatingBarLarge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
