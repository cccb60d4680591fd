/*
 * Lists recommended bus lines, each showing its name, its first and last station, and its morning
 * and afternoon time ranges. A click listener is attached once to each created view. It reads the
 * position tag that BaseAdapter writes at bind time and passes it to the listener the caller set.
 * That listener is read at click time, so it can be set or replaced after the list is shown.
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

import java.util.List;

public class RecommandLineAdapter extends BaseAdapter<RecommandLine, RecommandLineAdapter.LineViewHolder> {
    /**
     * May stay null, in which case clicks are ignored.
     */
    OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public RecommandLineAdapter(Context context, List<RecommandLine> data) {
        super(context, R.layout.item_recommand_line, data);
    }

    @Override
    public LineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommand_line, parent, false);
        // Attached once per inflated view rather than per bind, so a recycled row keeps this
        // listener and relies on the tag for its current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A view clicked before its first bind has no tag yet and is skipped.
                if (onRecyclerViewItemClickListener != null && v.getTag() != null) {
                    onRecyclerViewItemClickListener.onItemClick(v, (int) v.getTag());
                }
            }
        });
        return new LineViewHolder(view);
    }

    @Override
    protected void convert(LineViewHolder helper, RecommandLine item) {
        // stations must hold at least one entry, or get(0) throws; a one-station line reads "A →
        // A".
        List<RecommandLine.StationsEntity> stations = item.get_stations();
        helper.tvLineTitle.setText(item.getName());
        // For stations A, B, C this writes "A → C", using the first and last entries only.
        helper.tvStation.setText(stations.get(0).get_station().getName() + " → "
                + stations.get(stations.size() - 1).get_station().getName());
        helper.tvTime.setText("上学 " + item.getAm_start_time() + "-" + item.getAm_stop_time()
                + "　放学 " + item.getPm_start_time() + "-" + item.getPm_stop_time());
    }

    public static class LineViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_line_title)
        TextView tvLineTitle;
        @BindView(R.id.tv_station)
        TextView tvStation;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public LineViewHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
        }
    }

}
