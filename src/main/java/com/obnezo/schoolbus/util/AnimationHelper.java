/*
 * Shared single instance that shakes a view sideways to flag wrong input.
 */
package com.obnezo.schoolbus.util;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {

    private static final AnimationHelper instance = new AnimationHelper();

    public static AnimationHelper getInstance() {
        return instance;
    }

    /**
     * 左右抖动，提示输入有误
     */
    public void viewAnimationQuiver(View view) {
        // CycleInterpolator(5) turns the 0 to 10 px move into five swings between -10 and +10 px
        // over 500 ms, about 100 ms each, ending at rest.
        TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setInterpolator(new CycleInterpolator(5));
        animation.setDuration(500);
        view.startAnimation(animation);
    }
}
