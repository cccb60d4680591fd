/*
 * Fills the three text fields of the recommended-line row holder from its item view and clears
 * them on unbind. Each view must exist and be a TextView, or binding throws an error naming the
 * field. A second unbind throws, since the target has been set to null.
 */
package com.obnezo.schoolbus.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnezo.schoolbus.R;

public class RecommandLineAdapter$LineViewHolder_ViewBinding implements Unbinder {
  private RecommandLineAdapter.LineViewHolder target;

  @UiThread
  public RecommandLineAdapter$LineViewHolder_ViewBinding(RecommandLineAdapter.LineViewHolder target, View source) {
    this.target = target;

    target.tvLineTitle = Utils.findRequiredViewAsType(source, R.id.tv_line_title, "field 'tvLineTitle'", TextView.class);
    target.tvStation = Utils.findRequiredViewAsType(source, R.id.tv_station, "field 'tvStation'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommandLineAdapter.LineViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes the guard above reject any later unbind.
    this.target = null;

    target.tvLineTitle = null;
    target.tvStation = null;
    target.tvTime = null;
  }
}
