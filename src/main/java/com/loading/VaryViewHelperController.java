/*
 * Shows an empty-data hint in the target view's place and puts the target back on restore(). The
 * hint is one centered TextView, built on first use and reused after that. Each swap removes the
 * attached view at its index in the parent, then inserts the other view at that same index with
 * the removed view's layout params, so position and size carry over.
 */
package com.loading;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 在目标View的位置上切换显示空数据提示，restore()换回目标View
 */
public class VaryViewHelperController {

    private final View mTarget;
    private TextView mEmptyView;

    public VaryViewHelperController(View target) {
        mTarget = target;
    }

    public void showEmpty(String msg, View.OnClickListener onClickListener) {
        if (mEmptyView == null) {
            mEmptyView = new TextView(mTarget.getContext());
            mEmptyView.setGravity(Gravity.CENTER);
        }
        mEmptyView.setText(TextUtils.isEmpty(msg) ? "暂无数据，点击重试" : msg);
        mEmptyView.setOnClickListener(onClickListener);
        // Swap only when the hint is not yet attached, so repeated calls just update its text and
        // listener.
        if (mEmptyView.getParent() == null) {
            swap(mTarget, mEmptyView);
        }
    }

    public void restore() {
        if (mEmptyView != null && mEmptyView.getParent() != null) {
            swap(mEmptyView, mTarget);
        }
    }

    /**
     * from must currently have a ViewGroup parent.
     */
    private static void swap(View from, View to) {
        ViewGroup parent = (ViewGroup) from.getParent();
        int index = parent.indexOfChild(from);
        parent.removeViewAt(index);
        parent.addView(to, index, from.getLayoutParams());
    }
}
