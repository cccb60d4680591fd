/*
 * Looks up the five views of a RecommendActivity by id and stores them in its fields.
 * findRequiredViewAsType throws if an id is missing or the view has another type, and the quoted
 * field name goes into that message. unbind nulls those fields and drops the target, and a second
 * unbind throws.
 */
package com.obnezo.schoolbus.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.widget.CommonTitleBar;

public class RecommendActivity_ViewBinding implements Unbinder {
  private RecommendActivity target;

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target, View source) {
    this.target = target;

    target.ctTitle = Utils.findRequiredViewAsType(source, R.id.ct_title, "field 'ctTitle'", CommonTitleBar.class);
    target.btnSwitch = Utils.findRequiredViewAsType(source, R.id.btn_switch, "field 'btnSwitch'", ImageButton.class);
    target.tvDestnation = Utils.findRequiredViewAsType(source, R.id.tv_destnation, "field 'tvDestnation'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctTitle = null;
    target.btnSwitch = null;
    target.tvDestnation = null;
    target.tvDistance = null;
    target.btnNext = null;
  }
}
