/*
 * Wires the line-detail screen's nine view fields to views looked up by id, and later clears them.
 * Construction fills every field on the target in one pass and fails fast if a required id is
 * absent or has the wrong view type. unbind then drops the target and nulls the same fields, and
 * may succeed only once per binding instance.
 */
package com.obnezo.schoolbus.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.widget.CommonTitleBar;

public class LineDetailActivity_ViewBinding implements Unbinder {

  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private LineDetailActivity target;

  /**
   * Searches the whole window from its decor view, so the activity's content view must already be
   * set when this runs.
   */
  @UiThread
  public LineDetailActivity_ViewBinding(LineDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LineDetailActivity_ViewBinding(LineDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is missing, or
    // when the view cannot be cast to the requested class.
    target.ctTitle = Utils.findRequiredViewAsType(source, R.id.ct_title, "field 'ctTitle'",
        CommonTitleBar.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'",
        TextView.class);
    target.tvDriver = Utils.findRequiredViewAsType(source, R.id.tv_driver, "field 'tvDriver'",
        TextView.class);
    target.tvDriverMobile = Utils.findRequiredViewAsType(source, R.id.tv_driver_mobile,
        "field 'tvDriverMobile'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'",
        TextView.class);
    target.tvMobileTeacher = Utils.findRequiredViewAsType(source, R.id.tv_mobile_teacher,
        "field 'tvMobileTeacher'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'",
        TextView.class);
    target.rvStation = Utils.findRequiredViewAsType(source, R.id.rv_station,
        "field 'rvStation'", RecyclerView.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'",
        Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so a second call hits the check above and throws
    // instead of passing again.
    this.target = null;

    target.ctTitle = null;
    target.tvCarNum = null;
    target.tvDriver = null;
    target.tvDriverMobile = null;
    target.tvTeacher = null;
    target.tvMobileTeacher = null;
    target.tvTime = null;
    target.rvStation = null;
    target.btnBuy = null;
  }
}
