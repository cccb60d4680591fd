/*
 * Binds thirteen views of a MyLineActivity view tree to the activity's fields by resource id, and
 * clears all of them again on unbind. A constructor either takes the view tree or uses the
 * activity window's decor view, and binding happens at once in the constructor. The unbind step
 * may run only once per binding.
 */
package com.obnezo.schoolbus.ui.activity;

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
import com.obnezo.schoolbus.widget.CommonTitleBar;
import com.obnezo.schoolbus.widget.MyLineTipView;
import com.obnezo.schoolbus.widget.rounding.RoundedImageView;

public class MyLineActivity_ViewBinding implements Unbinder {
  private MyLineActivity target;

  @UiThread
  public MyLineActivity_ViewBinding(MyLineActivity target) {
    // Uses the whole window's decor view as the root to search for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLineActivity_ViewBinding(MyLineActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.ctTitle = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'ctTitle'", CommonTitleBar.class);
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
    target.stationInfo = Utils.findRequiredViewAsType(source, R.id.stationInfo, "field 'stationInfo'", MyLineTipView.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLineActivity target = this.target;
    // A second unbind throws, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbinding.
    target.ctTitle = null;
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
    target.stationInfo = null;
    target.mainContent = null;
  }
}
