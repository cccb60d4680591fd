/*
 * Centres the tab's text, makes it clickable and ties its text colour to the selected state: blue
 * while selected, grey otherwise.
 */
package com.obnezo.schoolbus.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.obnezo.schoolbus.R;

/**
 * Bottom tab: the label (android:text) and icon (android:drawableTop) from XML, blue while selected.
 */
public class TabButton extends TextView {

    public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        // The empty set matches any state, so it must follow state_selected: the list takes the
        // first match.
        setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(context, R.color.blue), Color.parseColor("#999999")}));
    }
}
