/*
 * Base for RecyclerView adapters that hold a list and pass each item to a subclass's convert.
 * onBindViewHolder stamps every item view with its position as the tag, which the subclasses'
 * click listeners read back to report the tapped row.
 */
package com.obnezo.schoolbus.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Keeps the caller's list; each bound item view carries its data position as its tag.
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mDatas;

    public BaseAdapter(Context context, @LayoutRes int layoutResId, List<T> data) {
        mContext = context;
        mLayoutResId = layoutResId;
        // The list is kept by reference, so the caller's later changes show only once the adapter
        // is notified.
        mDatas = data;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The tag holds the position at bind time, and it is refreshed on each rebind.
        holder.itemView.setTag(position);
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    protected abstract void convert(VH helper, T item);
}
