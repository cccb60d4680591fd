/*
 * Binds the main fragment's title, message icons and recommendation list within a given root view
 * and nulls them on unbind.
 */
package com.obnezo.schoolbus.ui.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obnezo.schoolbus.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * Only this form exists; views are searched inside the given source view, not a window.
   */
  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    // ivMsg is fetched as a plain View, so any view class at iv_msg is accepted and only its
    // absence throws.
    target.ivMsg = Utils.findRequiredView(source, R.id.iv_msg, "field 'ivMsg'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommand_list, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A repeat unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivMessage = null;
    target.ivMsg = null;
    target.mRecyclerView = null;
  }
}
