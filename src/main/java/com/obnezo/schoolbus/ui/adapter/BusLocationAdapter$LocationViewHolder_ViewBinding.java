/*
 * Connects a BusLocationAdapter.LocationViewHolder to its row layout. The constructor finds the
 * station label and the DashView in the given view and stores them in the holder's fields. unbind
 * later clears those fields and nulls the shared target reference, so it can run only once.
 */
package com.obnezo.schoolbus.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.widget.DashView;

public class BusLocationAdapter$LocationViewHolder_ViewBinding implements Unbinder {
  private BusLocationAdapter.LocationViewHolder target;

  @UiThread
  public BusLocationAdapter$LocationViewHolder_ViewBinding(
      BusLocationAdapter.LocationViewHolder target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a TextView.
    target.tvStation = Utils.findRequiredViewAsType(source, R.id.tv_station, "field 'tvStation'", TextView.class);
    target.dashLine = Utils.findRequiredViewAsType(source, R.id.dash_line, "field 'dashLine'", DashView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusLocationAdapter.LocationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStation = null;
    target.dashLine = null;
  }
}
