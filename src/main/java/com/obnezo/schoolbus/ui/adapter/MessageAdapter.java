/*
 * Shows message rows with the kind as title, the content, a formatted date and, once a recommended
 * line is set, that line's name. A single line object is shared by every row, so setting it
 * rebinds the whole list. Rows are inflated from the message item layout, and ButterKnife fills
 * the holder's four text fields.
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
import com.obnezo.schoolbus.bean.Message;
import com.obnezo.schoolbus.bean.RecommandLine;
import com.obnezo.schoolbus.util.TimeUtil;

import java.util.List;

public class MessageAdapter extends BaseAdapter<Message, MessageAdapter.MessageViewHolder> {
    /**
     * Null until setRecommandLine is called; while it is null, every row hides its line label.
     */
    private RecommandLine recommandLine;

    public MessageAdapter(List<Message> data, Context context) {
        super(context, R.layout.item_message, data);
    }

    public void setRecommandLine(RecommandLine recommandLine) {
        this.recommandLine = recommandLine;
        // Every row shows the same line, so all rows must be rebound, not just one.
        notifyDataSetChanged();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    protected void convert(MessageViewHolder helper, Message item) {
        helper.tvTitle.setText(item.getKind());
        // The next line scales the seconds string to milliseconds, so "1504224000" becomes
        // 1504224000000; a non-numeric value makes Long.parseLong throw.
        helper.tvContent.setText(item.getContent());
        // created_at is in epoch seconds
        helper.tvTime.setText(TimeUtil.formatFeedTime(Long.parseLong(item.getCreated_at()) * 1000L));
        // Visibility is set on both branches because a recycled holder may still show a label from
        // an earlier bind.
        helper.tvLine.setVisibility(recommandLine == null ? View.GONE : View.VISIBLE);
        if (recommandLine != null) {
            helper.tvLine.setText("我的线路：" + recommandLine.getName());
        }
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_line)
        TextView tvLine;

        public MessageViewHolder(View contentView) {
            super(contentView);
            // Fills tvTitle, tvContent, tvTime and tvLine from this row's view.
            ButterKnife.bind(this, contentView);
        }
    }

}
