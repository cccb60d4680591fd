/*
 * Title bar that inflates the common_titlebar layout into itself and exposes its title text and
 * back-button click handler. All three constructors run initLayout, so tvTitle and ivBack are set
 * before setTitle or setBackListener can be called.
 */
package com.obnezo.schoolbus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnezo.schoolbus.R;

/**
 * 公共头文件
 */

public class CommonTitleBar extends RelativeLayout {

    private TextView tvTitle;
    private ImageView ivBack;

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public CommonTitleBar(Context context) {
        super(context);
        initLayout(context);
    }

    private void initLayout(Context context) {

        // Passing this as the root attaches the inflated views directly to the bar. That is why
        // findViewById below searches this view's own children.
        View contentView = LayoutInflater.from(context).inflate(R.layout.common_titlebar, this);
        ivBack = (ImageView) contentView.findViewById(R.id.iv_back);
        tvTitle = (TextView) contentView.findViewById(R.id.tv_title);

    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setBackListener(OnClickListener onClickListener) {
        ivBack.setOnClickListener(onClickListener);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

}
