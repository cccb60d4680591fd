/*
 * Binds FeedBackActivity's title bar, content field and submit button. The one-argument
 * constructor searches the window's decor view. The two-argument constructor looks up each id in
 * the given source, casts it to the field type and throws if a view is missing. unbind nulls those
 * fields and releases the target.
 */
package com.obnezo.schoolbus.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.widget.CommonTitleBar;

public class FeedBackActivity_ViewBinding implements Unbinder {

  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.ctTitle = Utils.findRequiredViewAsType(source, R.id.ct_title, "field 'ctTitle'",
        CommonTitleBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content,
        "field 'etContent'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'",
        Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // The null check makes a second unbind fail at once instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctTitle = null;
    target.etContent = null;
    target.btnSubmit = null;
  }
}
