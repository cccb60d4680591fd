/*
 * Binds the station-search screen's title bar, search field and station list by id, and releases
 * them once on unbind.
 */
package com.obnezo.schoolbus.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.widget.CommonTitleBar;

public class SearchActivity_ViewBinding implements Unbinder {

  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The one-argument form searches the activity's decor view, so it belongs after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws IllegalStateException quoting the field name.
    target.ctTitle = Utils.findRequiredViewAsType(source, R.id.ct_title, "field 'ctTitle'",
        CommonTitleBar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'",
        EditText.class);
    target.rvStation = Utils.findRequiredViewAsType(source, R.id.rv_station,
        "field 'rvStation'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Clearing target before the fields makes any repeat unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctTitle = null;
    target.etSearch = null;
    target.rvStation = null;
  }
}
