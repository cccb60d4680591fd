/*
 * Minimal RecyclerView.LayoutManager subclass that overrides only the required
 * generateDefaultLayoutParams.
 */
package com.obnezo.schoolbus.widget;

import android.support.v7.widget.RecyclerView;

public class LimitLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return null;
    }
}
