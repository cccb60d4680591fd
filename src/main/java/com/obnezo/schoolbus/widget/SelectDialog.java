/*
 * Full-screen dialog that lists strings from its arguments; choosing a row reports its index to a
 * SelectListener and closes the dialog. onCreateDialog builds the Dialog, sizes its window, binds
 * the views with ButterKnife and wires up a SelectedAdapter whose item clicks come back to
 * onItemClick. The back icon closes the dialog without a choice. The layout manager needs the
 * context stored in onAttach, which the fragment lifecycle runs before onCreateDialog.
 */
package com.obnezo.schoolbus.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.ui.adapter.SelectedAdapter;
import com.obnezo.schoolbus.ui.adapter.listener.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SelectDialog extends DialogFragment implements OnRecyclerViewItemClickListener, View.OnClickListener {
    private List<String> dataList;
    @BindView(R.id.rv_select)
    RecyclerView rvSelect;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    private SelectListener listener;
    private Context mContext;
    private static final String TITLE = "TITLE";
    private static final String DATALIST = "DATALIST";
    private SelectedAdapter mAdapter;

    public static SelectDialog getInstance(String title, ArrayList<String> list) {

        SelectDialog selectDialog = new SelectDialog();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        // The title and list go into the argument bundle so they survive re-creation of the
        // fragment.
        bundle.putStringArrayList(DATALIST, list);
        selectDialog.setArguments(bundle);
        return selectDialog;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = new Dialog(getActivity(), R.style.SelectDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select);

        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();


        // Stretches the window across the whole screen in both directions.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialogWindow.setAttributes(lp);


        // Binding looks the views up inside the dialog, so it must come after setContentView.
        ButterKnife.bind(this, dialog);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSelect.setLayoutManager(layoutManager);

        String title = getArguments().getString(TITLE);
        tvTitle.setText(title);

        ArrayList<String> list = getArguments().getStringArrayList(DATALIST);
        // The list from the arguments is copied; getInstance must receive a non-null list, because
        // addAll rejects null.
        dataList = new ArrayList<>();
        dataList.addAll(list);

        mAdapter = new SelectedAdapter(getActivity(), dataList);
        mAdapter.setOnRecyclerViewItemClickListener(this);

        rvSelect.setAdapter(mAdapter);

        ivBack.setOnClickListener(this);
        return dialog;
    }

    public void setListener(SelectListener selectListener) {
        this.listener = selectListener;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Without a listener, an item click neither reports nor dismisses.
        if (listener != null) {
            listener.onItemClickListener(position);
            this.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            default:
                break;
        }
    }


    public interface SelectListener {

        void onItemClickListener(int position);
    }
}
