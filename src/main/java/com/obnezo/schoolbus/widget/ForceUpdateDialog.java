/*
 * Title-less dialog that shows an update message and a single update button. getInstance(content)
 * stores the text in the argument Bundle under CONTENT, and onCreateView reads it back; the
 * no-argument factory leaves the text null. Pressing the button forwards the click to the listener
 * given to setOnClick, then relabels the button to show that a download is in progress.
 */
package com.obnezo.schoolbus.widget;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnezo.schoolbus.R;

/**
 * 强制更新app
 */

public class ForceUpdateDialog extends DialogFragment implements View.OnClickListener {

    private Context mContext;

    private static final String CONTENT = "CONTENT";
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_update)
    Button btnUpdate;

    private View.OnClickListener onClickListener;


    /**
     * The text is kept in the arguments rather than a field, so it comes back when the system
     * recreates the fragment.
     */
    public static ForceUpdateDialog getInstance(String content) {
        ForceUpdateDialog dialog = new ForceUpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putString(CONTENT, content);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static ForceUpdateDialog getInstance() {
        return new ForceUpdateDialog();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_force_update, container);
        // ButterKnife fills the @BindView fields from this view, so they are null before this
        // call.
        ButterKnife.bind(this, view);

        String content = getArguments() != null ? getArguments().getString(CONTENT) : null;
        tvContent.setText(content);

        btnUpdate.setOnClickListener(this);
        return view;
    }


    public void setOnClick(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update:
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                    // The label changes only when a listener is set; with none, a tap does
                    // nothing.
                    btnUpdate.setText("下载中...");
                }
                break;
        }
    }
}
