/*
 * Connects PayActivity's annotated view fields to the views with the matching ids and clears them
 * again. The constructor looks up each id under a root view and assigns it to the target's field
 * with its declared type. unbind drops the target reference and sets all eleven fields to null,
 * and it may run only once per binding.
 */
package com.obnezo.schoolbus.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.widget.CommonTitleBar;

public class PayActivity_ViewBinding implements Unbinder {

  private PayActivity target;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(PayActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the given type; the quoted field name
    // identifies which field failed if it does not.
    target.ctTitle = Utils.findRequiredViewAsType(source, R.id.ct_title,
        "field 'ctTitle'", CommonTitleBar.class);
    target.tvLineTitle = Utils.findRequiredViewAsType(source, R.id.tv_line_title,
        "field 'tvLineTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time,
        "field 'tvTime'", TextView.class);
    target.tvUsedate = Utils.findRequiredViewAsType(source, R.id.tv_usedate,
        "field 'tvUsedate'", TextView.class);
    target.tvUsemoney = Utils.findRequiredViewAsType(source, R.id.tv_usemoney,
        "field 'tvUsemoney'", TextView.class);
    target.btnWebchat = Utils.findRequiredViewAsType(source, R.id.btn_webchat,
        "field 'btnWebchat'", ImageButton.class);
    target.btnZhifubao = Utils.findRequiredViewAsType(source, R.id.btn_zhifubao,
        "field 'btnZhifubao'", ImageButton.class);
    target.btnNeedPaper = Utils.findRequiredViewAsType(source, R.id.btn_need_paper,
        "field 'btnNeedPaper'", CheckBox.class);
    target.etPaperTitle = Utils.findRequiredViewAsType(source, R.id.et_paper_title,
        "field 'etPaperTitle'", EditText.class);
    target.cbRead = Utils.findRequiredViewAsType(source, R.id.cb_read, "field 'cbRead'",
        CheckBox.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'",
        Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // target is cleared before the fields, so a second call finds null and throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the activity once the binding ends.
    target.ctTitle = null;
    target.tvLineTitle = null;
    target.tvTime = null;
    target.tvUsedate = null;
    target.tvUsemoney = null;
    target.btnWebchat = null;
    target.btnZhifubao = null;
    target.btnNeedPaper = null;
    target.etPaperTitle = null;
    target.cbRead = null;
    target.btnPay = null;
  }
}
