/*
 * Lists a route's station names, with no times or greying, and reports row clicks to a listener
 * with the row's position. It reuses the item_bus_location row layout, so its holder has the same
 * two views as BusLocationAdapter's. onCreateViewHolder inflates that layout and attaches the
 * click handler, the holder binds the views, and convert writes only the station name.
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
import com.obnezo.schoolbus.bean.RecommandLine;
import com.obnezo.schoolbus.ui.adapter.listener.OnRecyclerViewItemClickListener;
import com.obnezo.schoolbus.widget.DashView;

import java.util.List;

public class MylineAdapter extends BaseAdapter<RecommandLine.StationsEntity, MylineAdapter.LocationViewHolder> {
    OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public MylineAdapter(Context context, List<RecommandLine.StationsEntity> data) {
        super(context, R.layout.item_bus_location, data);
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bus_location, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click is reported only when a listener is set and the row view carries a tag,
                // which is cast to an int position.
                if (onRecyclerViewItemClickListener != null && v.getTag() != null) {
                    onRecyclerViewItemClickListener.onItemClick(v, (int) v.getTag());
                }
            }
        });
        return new LocationViewHolder(view);
    }

    @Override
    protected void convert(LocationViewHolder helper, RecommandLine.StationsEntity item) {
        // Only the text is set; convert never changes the text color, so rows keep the color the
        // layout gives them.
        helper.tvStation.setText(item.get_station().getName());
    }

    public static class LocationViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_station)
        TextView tvStation;
        @BindView(R.id.dash_line)
        DashView dashLine;

        public LocationViewHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
        }
    }

}
