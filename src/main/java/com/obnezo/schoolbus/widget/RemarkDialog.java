/*
 * Dialog that shows a title, a hinted text field and a confirm button, and hands confirmation to a
 * RemarkListener. getInstance stores the title and hint in the argument bundle, and onCreateView
 * reads them after binding the views with ButterKnife. Callers read the entered text through
 * getContent.
 */
package com.obnezo.schoolbus.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnezo.schoolbus.R;

public class RemarkDialog extends DialogFragment implements View.OnClickListener {
    private static final String TITLE = "TITLE";
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.desc_et)
    EditText descEt;

    @BindView(R.id.change_ok)
    Button changeOk;
    private RemarkListener listener;
    private static final String HINTTEXT = "HINTTEXT";

    public static RemarkDialog getInstance(String title, String hintText) {

        RemarkDialog dialog = new RemarkDialog();
        Bundle bundle = new Bundle();
        // Arguments are kept by the fragment framework and restored when the fragment is
        // re-created, unlike constructor parameters.
        bundle.putString(TITLE, title);
        bundle.putString(HINTTEXT, hintText);
        dialog.setArguments(bundle);
        return dialog;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Removes the dialog's title bar; this has to happen before the content view is attached.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_remark, container);
        ButterKnife.bind(this, view);

        String title = getArguments().getString(TITLE);
        tvTitle.setText(title);

        String hint = getArguments().getString(HINTTEXT);
        descEt.setHint(hint);

        changeOk.setOnClickListener(this);
        return view;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.change_ok:
                // With a listener the dialog stays open, so the listener has to dismiss it, for
                // example after reading getContent; without a listener the button just closes the
                // dialog.
                if (listener != null) {
                    listener.onEnsure();
                } else {
                    dismiss();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Needs the bound views, so call it only after onCreateView has run.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }


    public void setHintText(String hintText) {
        descEt.setHint(hintText);
    }


    public interface RemarkListener {

        void onEnsure();

    }


    public void setListener(RemarkListener remarkListener) {
        this.listener = remarkListener;
    }



    public String getContent()
    {
        return descEt.getText().toString();
    }

}
