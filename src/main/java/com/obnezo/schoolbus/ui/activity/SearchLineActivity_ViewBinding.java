/*
 * Binds the nearby-lines screen's title bar, location label and line list, then releases them in
 * unbind.
 */
package com.obnezo.schoolbus.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.widget.CommonTitleBar;

public class SearchLineActivity_ViewBinding implements Unbinder {

  private SearchLineActivity target;

  @UiThread
  public SearchLineActivity_ViewBinding(SearchLineActivity target) {
    // Looks up views from the window's decor view, which is valid only once the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchLineActivity_ViewBinding(SearchLineActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, if its id is absent or its view is not
    // of the given class.
    target.ctTitle = Utils.findRequiredViewAsType(source, R.id.ct_title, "field 'ctTitle'",
        CommonTitleBar.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location,
        "field 'tvLocation'", TextView.class);
    target.rvLine = Utils.findRequiredViewAsType(source, R.id.rv_line, "field 'rvLine'",
        RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLineActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctTitle = null;
    target.tvLocation = null;
    target.rvLine = null;
  }
}
