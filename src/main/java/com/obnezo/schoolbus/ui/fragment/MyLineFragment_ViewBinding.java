/*
 * Connects each annotated view field of MyLineFragment to the view with the matching id inside a
 * given root, and sets them all back to null on unbind. The constructor looks up every id with
 * findRequiredViewAsType, which fails when a view is absent or has another type. unbind can run
 * only once, because it clears the stored target and throws if called again.
 */
package com.obnezo.schoolbus.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.widget.CurtainView;
import com.obnezo.schoolbus.widget.rounding.RoundedImageView;

public class MyLineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; null means the bindings have been released.
   */
  private MyLineFragment target;

  @UiThread
  public MyLineFragment_ViewBinding(MyLineFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the failure message when the lookup fails.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.ivDriver = Utils.findRequiredViewAsType(source, R.id.iv_driver, "field 'ivDriver'", RoundedImageView.class);
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", RoundedImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.tvMobileTeacher = Utils.findRequiredViewAsType(source, R.id.tv_mobile_teacher, "field 'tvMobileTeacher'", TextView.class);
    target.tvDriver = Utils.findRequiredViewAsType(source, R.id.tv_driver, "field 'tvDriver'", TextView.class);
    target.tvDriverMobile = Utils.findRequiredViewAsType(source, R.id.tv_driver_mobile, "field 'tvDriverMobile'", TextView.class);
    target.lyTitle = Utils.findRequiredViewAsType(source, R.id.ly_title, "field 'lyTitle'", LinearLayout.class);
    target.tvRecommand = Utils.findRequiredViewAsType(source, R.id.tv_recommand, "field 'tvRecommand'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'mainTitle'", RelativeLayout.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", RelativeLayout.class);
    target.stationInfo = Utils.findRequiredViewAsType(source, R.id.stationInfo, "field 'stationInfo'", CurtainView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLineFragment target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, then each field set in the constructor is reset so the
    // fragment no longer holds the layout's views.
    this.target = null;

    target.mMapView = null;
    target.ivDriver = null;
    target.ivFollow = null;
    target.tvDesc = null;
    target.tvCarNum = null;
    target.tvTeacher = null;
    target.tvMobileTeacher = null;
    target.tvDriver = null;
    target.tvDriverMobile = null;
    target.lyTitle = null;
    target.tvRecommand = null;
    target.tvTitle = null;
    target.mainTitle = null;
    target.mainContent = null;
    target.stationInfo = null;
  }
}
