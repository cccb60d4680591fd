/*
 * Looks up a message row's title, content, time and line text views from the row view and stores
 * them in the view holder. It throws if an id is missing or the view has the wrong type. unbind
 * nulls all four fields.
 */
package com.obnezo.schoolbus.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnezo.schoolbus.R;

public class MessageAdapter$MessageViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.MessageViewHolder target;

  @UiThread
  public MessageAdapter$MessageViewHolder_ViewBinding(MessageAdapter.MessageViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.MessageViewHolder target = this.target;
    // The target is cleared on the first unbind, so any further call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvLine = null;
  }
}
