/*
 * Binds RemarkDialog's three annotated view fields to views found under the given root, and clears
 * them again. The constructor throws if a view is missing or has the wrong type. unbind nulls
 * target first, so a second call throws instead of clearing twice.
 */
package com.obnezo.schoolbus.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnezo.schoolbus.R;

public class RemarkDialog_ViewBinding implements Unbinder {
  private RemarkDialog target;

  @UiThread
  public RemarkDialog_ViewBinding(RemarkDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.descEt = Utils.findRequiredViewAsType(source, R.id.desc_et, "field 'descEt'", EditText.class);
    target.changeOk = Utils.findRequiredViewAsType(source, R.id.change_ok, "field 'changeOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemarkDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.descEt = null;
    target.changeOk = null;
  }
}
