/*
 * A header that shows a date line and, except on weekends, a start and an end time, each with a
 * coloured status label. Children are looked up in onFinishInflate, so setDate and setData work
 * only on an instance inflated from XML.
 */
package com.obnezo.schoolbus.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.util.TimeUtil;

public class MessageHeader extends LinearLayout implements View.OnClickListener {
    TextView tv_time;
    TextView tv_begin_time;
    TextView tv_end_time;
    TextView tv_begin_status;
    TextView tv_end_status;
    LinearLayout ly_content;
    private Context mContext;

    public MessageHeader(Context context) {
        super(context);
        mContext = context;
    }

    public MessageHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public MessageHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // tv_time is bound to the view with id tv_content.
        tv_time = (TextView) findViewById(R.id.tv_content);
        tv_begin_time = (TextView) findViewById(R.id.tv_begin_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_begin_status = (TextView) findViewById(R.id.tv_begin_status);
        tv_end_status = (TextView) findViewById(R.id.tv_end_status);
        ly_content = (LinearLayout) findViewById(R.id.ly_content);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDate(int serverTime) {
        tv_time.setVisibility(VISIBLE);
        // serverTime is in seconds; multiplying by 1000L makes the product a long, so
        // 2,000,000,000 s becomes 2,000,000,000,000 ms instead of overflowing int.
        String date = TimeUtil.formatDate(serverTime * 1000L);
        tv_time.setText(date);
    }
    public void setData(String beginTime,String beginStatus,String endTime,String endStatus,boolean isWeekend) {
        // On weekends the whole time block is hidden and the passed values are not shown.
        if (isWeekend) {
            ly_content.setVisibility(View.GONE);
        } else {
            ly_content.setVisibility(View.VISIBLE);
            tv_begin_time.setText(beginTime);
            tv_end_time.setText(endTime);
            tv_begin_status.setText(beginStatus);
            // A switch on a String throws NullPointerException when beginStatus is null; "进行中"
            // gets a green background, while "还未开始" and any other status get the lighter one, all
            // with white text.
            switch (beginStatus) {
                case "进行中":
                    tv_begin_status.setTextColor(Color.WHITE);
                    tv_begin_status.setBackgroundColor(Color.parseColor("#65d135"));
                    break;
                case "还未开始":
                    tv_begin_status.setTextColor(Color.WHITE);
                    tv_begin_status.setBackgroundColor(Color.parseColor("#ffdebf"));
                    break;
                default:
                    tv_begin_status.setTextColor(Color.WHITE);
                    tv_begin_status.setBackgroundColor(Color.parseColor("#ffdebf"));
                    break;

            }
            tv_end_status.setText(endStatus);
            // The same colour rule as the begin status, applied to endStatus.
            switch (endStatus) {
                case "进行中":
                    tv_end_status.setTextColor(Color.WHITE);
                    tv_end_status.setBackgroundColor(Color.parseColor("#65d135"));
                    break;
                case "还未开始":
                    tv_end_status.setTextColor(Color.WHITE);
                    tv_end_status.setBackgroundColor(Color.parseColor("#ffdebf"));
                    break;
                default:
                    tv_end_status.setTextColor(Color.WHITE);
                    tv_end_status.setBackgroundColor(Color.parseColor("#ffdebf"));
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

}
