/*
 * Connects a LocationAdapter.LocationViewHolder to its row layout. The constructor fills five of
 * its fields from the given view, and unbind clears them all. unbind nulls the stored target
 * before clearing the fields, so a second call throws instead of touching the holder again.
 */
package com.obnezo.schoolbus.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.widget.DashView;

public class LocationAdapter$LocationViewHolder_ViewBinding implements Unbinder {
  private LocationAdapter.LocationViewHolder target;

  @UiThread
  public LocationAdapter$LocationViewHolder_ViewBinding(LocationAdapter.LocationViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout has no view with the id or the view has another type. The
    // quoted text names the field in that error message.
    target.tvStation = Utils.findRequiredViewAsType(source, R.id.tv_station, "field 'tvStation'", TextView.class);
    target.tvSchoolStation = Utils.findRequiredViewAsType(source, R.id.tv_school_station, "field 'tvSchoolStation'", TextView.class);
    target.tvAfterSchoolStation = Utils.findRequiredViewAsType(source, R.id.tv_after_school_station, "field 'tvAfterSchoolStation'", TextView.class);
    target.lyTitle = Utils.findRequiredViewAsType(source, R.id.ly_title, "field 'lyTitle'", LinearLayout.class);
    target.dashLine = Utils.findRequiredViewAsType(source, R.id.dash_line, "field 'dashLine'", DashView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationAdapter.LocationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStation = null;
    target.tvSchoolStation = null;
    target.tvAfterSchoolStation = null;
    target.lyTitle = null;
    target.dashLine = null;
  }
}
