/*
 * Binds ten views of the user page to the fragment's fields: the avatar image, the user name and
 * info text, the menu entries for car, messages, settings, feedback, common questions and about,
 * and the title. Each lookup in the given source view must succeed with the stated type, or it
 * throws an error naming the field. unbind nulls all ten fields along with the target, and a
 * second call throws.
 */
package com.obnezo.schoolbus.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnezo.schoolbus.R;

public class UserFragment_ViewBinding implements Unbinder {
  private UserFragment target;

  @UiThread
  public UserFragment_ViewBinding(UserFragment target, View source) {
    this.target = target;

    // The avatar is bound as a plain ImageView, so any ImageView subclass used in the layout fits.
    target.rivAvatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'rivAvatar'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvUserinfo = Utils.findRequiredViewAsType(source, R.id.tv_userinfo, "field 'tvUserinfo'", TextView.class);
    target.tvMycar = Utils.findRequiredViewAsType(source, R.id.tv_mycar, "field 'tvMycar'", TextView.class);
    target.tvMymsg = Utils.findRequiredViewAsType(source, R.id.tv_mymsg, "field 'tvMymsg'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.tvCommonQuestion = Utils.findRequiredViewAsType(source, R.id.tv_common_question, "field 'tvCommonQuestion'", TextView.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the guard above.
    this.target = null;

    // Releasing every view lets the fragment outlive its view without holding onto it.
    target.rivAvatar = null;
    target.tvUsername = null;
    target.tvUserinfo = null;
    target.tvMycar = null;
    target.tvMymsg = null;
    target.tvSetting = null;
    target.tvFeedback = null;
    target.tvCommonQuestion = null;
    target.tvAbout = null;
    target.tvTitle = null;
  }
}
