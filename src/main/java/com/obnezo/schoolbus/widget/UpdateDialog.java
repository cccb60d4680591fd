/*
 * Dialog that shows update text with update and cancel buttons, and forwards both clicks to one
 * View.OnClickListener that tells them apart by view id. getInstance(content) puts the text in the
 * arguments, while the no-argument factory leaves the arguments unset.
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

public class UpdateDialog extends DialogFragment implements View.OnClickListener {
    private static final String CONTENT = "CONTENT";
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_update)
    Button btnUpdate;
    @BindView(R.id.btn_cancel)
    Button btnCancel;

    private Context mContext;
    private View.OnClickListener onClickListener;

    public static UpdateDialog getInstance(String content) {

        UpdateDialog dialog = new UpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putString(CONTENT, content);
        dialog.setArguments(bundle);
        return dialog;
    }


    public static UpdateDialog getInstance() {

        return new UpdateDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_update, container);
        ButterKnife.bind(this, view);

        // Without arguments, as from the no-argument factory, the text is set to null and shows
        // nothing.
        String content = getArguments() != null ? getArguments().getString(CONTENT) : null;
        tvContent.setText(content);

        btnUpdate.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        return view;
    }

    public void setOnClick(View.OnClickListener listener) {
        this.onClickListener = listener;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Neither button closes the dialog here; the listener decides what happens. The update
            // button's label changes to the downloading text only after a listener has handled the
            // click, so without a listener it stays as it is.
            case R.id.btn_update:
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                    btnUpdate.setText("下载中...");
                }
                break;
            case R.id.btn_cancel:
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                break;
            default:
                break;
        }

    }
}
