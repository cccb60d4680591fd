/*
 * Binds six views of the second register screen to the activity's fields and clears them again.
 * The one-argument constructor searches the whole window through its decor view, while the
 * two-argument one searches any root view it is given. Each lookup must find a view of the stated
 * type, or it throws an error that names the field. unbind may run only once per binding.
 */
package com.obnezo.schoolbus.ui.activity.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.widget.CommonTitleBar;

public class RegisterNextActivity_ViewBinding implements Unbinder {
  private RegisterNextActivity target;

  @UiThread
  public RegisterNextActivity_ViewBinding(RegisterNextActivity target) {
    // The decor view spans the whole window, so the content view must already be set, or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterNextActivity_ViewBinding(RegisterNextActivity target, View source) {
    this.target = target;

    target.ctTitle = Utils.findRequiredViewAsType(source, R.id.ct_title, "field 'ctTitle'", CommonTitleBar.class);
    target.etStuNumber = Utils.findRequiredViewAsType(source, R.id.et_stu_number, "field 'etStuNumber'", EditText.class);
    target.etStuName = Utils.findRequiredViewAsType(source, R.id.et_stu_name, "field 'etStuName'", EditText.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterNextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind fail at the check above.
    this.target = null;

    target.ctTitle = null;
    target.etStuNumber = null;
    target.etStuName = null;
    target.tvCity = null;
    target.tvSchool = null;
    target.btnRegister = null;
  }
}
