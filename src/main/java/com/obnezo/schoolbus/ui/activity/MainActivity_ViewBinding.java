/*
 * Binds the four bottom-tab buttons of the main screen to their TabButton views and releases them
 * on unbind; bind before use, unbind once.
 */
package com.obnezo.schoolbus.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.widget.TabButton;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, which holds the screen's views only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // All four fields must resolve to TabButton instances; any missing or mis-typed id throws
    // during construction, leaving the fields after it unassigned.
    target.btnTabMain = Utils.findRequiredViewAsType(source, R.id.btn_tab_main, "field 'btnTabMain'", TabButton.class);
    target.btnTabLocation = Utils.findRequiredViewAsType(source, R.id.btn_tab_location, "field 'btnTabLocation'", TabButton.class);
    target.btnTabMe = Utils.findRequiredViewAsType(source, R.id.btn_tab_me, "field 'btnTabMe'", TabButton.class);
    target.btnTabMyLine = Utils.findRequiredViewAsType(source, R.id.btn_tab_myline, "field 'btnTabMyLine'", TabButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a double unbind: target is nulled just below, so only the first call gets
    // past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTabMain = null;
    target.btnTabLocation = null;
    target.btnTabMe = null;
    target.btnTabMyLine = null;
  }
}
