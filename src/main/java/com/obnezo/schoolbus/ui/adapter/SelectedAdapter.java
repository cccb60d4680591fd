/*
 * Shows a list of plain strings, one per row, and reports each tap as a row position. The position
 * comes from the tag that BaseAdapter sets at bind time. The listener given through the setter is
 * looked up on each click, so it may be set after the list is shown.
 */
package com.obnezo.schoolbus.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.ui.adapter.listener.OnRecyclerViewItemClickListener;

import java.util.List;

public class SelectedAdapter extends BaseAdapter<String, SelectedAdapter.SelectViewHolder> {
    /**
     * May stay null, in which case taps do nothing.
     */
    OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public SelectedAdapter(Context context, List<String> data) {
        super(context, R.layout.item_select, data);
    }

    @Override
    public SelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select, parent, false);
        // Attached once per inflated view; a recycled view keeps it, and the tag tells which row
        // the view shows now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips a view that has not been bound yet and so carries no tag.
                if (onRecyclerViewItemClickListener != null && v.getTag() != null) {
                    onRecyclerViewItemClickListener.onItemClick(v, (int) v.getTag());
                }
            }
        });
        return new SelectViewHolder(view);
    }

    @Override
    protected void convert(SelectViewHolder helper, String item) {
        helper.tvContent.setText(item);
    }

    public static class SelectViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_content)
        TextView tvContent;

        public SelectViewHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
        }
    }

}
