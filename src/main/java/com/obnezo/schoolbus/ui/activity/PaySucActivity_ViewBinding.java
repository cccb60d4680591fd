/*
 * Connects PaySucActivity's three annotated view fields to the views with the matching ids and
 * clears them again; unbind works once and then throws.
 */
package com.obnezo.schoolbus.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.widget.CommonTitleBar;

public class PaySucActivity_ViewBinding implements Unbinder {

  private PaySucActivity target;

  @UiThread
  public PaySucActivity_ViewBinding(PaySucActivity target) {
    // Uses the decor view as the root, so ids are found anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySucActivity_ViewBinding(PaySucActivity target, View source) {
    this.target = target;

    target.ctTitle = Utils.findRequiredViewAsType(source, R.id.ct_title,
        "field 'ctTitle'", CommonTitleBar.class);
    target.tvPayNum = Utils.findRequiredViewAsType(source, R.id.tv_pay_num,
        "field 'tvPayNum'", TextView.class);
    target.btnMyline = Utils.findRequiredViewAsType(source, R.id.btn_myline,
        "field 'btnMyline'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySucActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctTitle = null;
    target.tvPayNum = null;
    target.btnMyline = null;
  }
}
