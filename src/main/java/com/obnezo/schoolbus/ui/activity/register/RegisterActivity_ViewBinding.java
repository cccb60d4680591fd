/*
 * Binds eight views of the register screen, from the title bar and input fields to the verify,
 * visibility and find-back buttons, and clears them together on unbind. Construction stops at the
 * first missing or mis-typed id.
 */
package com.obnezo.schoolbus.ui.activity.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.widget.CommonTitleBar;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, which is valid once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.ctTitle = Utils.findRequiredViewAsType(source, R.id.ct_title, "field 'ctTitle'", CommonTitleBar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // The buttons are typed differently: btn_get_verify and btn_findback must be Buttons while
    // btn_is_visiable must be an ImageButton, and a layout that swaps these classes throws here.
    target.btnGetVerify = Utils.findRequiredViewAsType(source, R.id.btn_get_verify, "field 'btnGetVerify'", Button.class);
    target.btnIsVisiable = Utils.findRequiredViewAsType(source, R.id.btn_is_visiable, "field 'btnIsVisiable'", ImageButton.class);
    target.btnFindback = Utils.findRequiredViewAsType(source, R.id.btn_findback, "field 'btnFindback'", Button.class);
    // tvTitle is bound alongside ctTitle, so the layout needs both tv_title and ct_title.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Only the first unbind passes; target is nulled right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctTitle = null;
    target.etPhone = null;
    target.etVerifyCode = null;
    target.etPwd = null;
    target.btnGetVerify = null;
    target.btnIsVisiable = null;
    target.btnFindback = null;
    target.tvTitle = null;
  }
}
