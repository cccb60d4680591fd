/*
 * Binds the select-list row holder's single text view from its item view, throwing an error naming
 * the field if the view is missing or not a TextView, and clears it on unbind.
 */
package com.obnezo.schoolbus.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnezo.schoolbus.R;

public class SelectedAdapter$SelectViewHolder_ViewBinding implements Unbinder {
  private SelectedAdapter.SelectViewHolder target;

  @UiThread
  public SelectedAdapter$SelectViewHolder_ViewBinding(SelectedAdapter.SelectViewHolder target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedAdapter.SelectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes a repeated unbind fail at the guard above.
    this.target = null;

    target.tvContent = null;
  }
}
