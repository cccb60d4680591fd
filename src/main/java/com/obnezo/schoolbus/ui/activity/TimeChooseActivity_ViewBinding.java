/*
 * Looks up the six views that TimeChooseActivity marks with @BindView in its view tree, assigns
 * them to its fields, and clears them again on unbind; ButterKnife.bind(this) in onCreate is what
 * creates it.
 */
package com.obnezo.schoolbus.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.widget.CommonTitleBar;

public class TimeChooseActivity_ViewBinding implements Unbinder {
  private TimeChooseActivity target;

  @UiThread
  public TimeChooseActivity_ViewBinding(TimeChooseActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeChooseActivity_ViewBinding(TimeChooseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
    target.ctTitle = Utils.findRequiredViewAsType(source, R.id.ct_title, "field 'ctTitle'", CommonTitleBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvTotalDay = Utils.findRequiredViewAsType(source, R.id.tv_total_day, "field 'tvTotalDay'", TextView.class);
    target.btnEnsure = Utils.findRequiredViewAsType(source, R.id.btn_ensure, "field 'btnEnsure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeChooseActivity target = this.target;
    // A second unbind throws, because the stored target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.ctTitle = null;
    target.tvTime = null;
    target.tvTotal = null;
    target.tvTotalDay = null;
    target.btnEnsure = null;
  }
}
