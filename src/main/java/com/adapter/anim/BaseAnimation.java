/*
 * Contract for producing the animators to run on a given view.
 */
package com.adapter.anim;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
