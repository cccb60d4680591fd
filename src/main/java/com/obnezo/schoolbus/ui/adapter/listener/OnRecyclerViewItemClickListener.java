/*
 * Callback contract for a tapped list item, giving the clicked view and its position.
 */
package com.obnezo.schoolbus.ui.adapter.listener;

import android.view.View;

public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, int position);
}
