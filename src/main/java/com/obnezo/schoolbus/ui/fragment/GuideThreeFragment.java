/*
 * Last guide page: its button stores that the guide has been seen, then hands control back to the
 * hosting guide activity.
 */
package com.obnezo.schoolbus.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.runtime.PreferenceHelper;
import com.obnezo.schoolbus.ui.activity.GuideActivity;

public class GuideThreeFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.btn_go)
    Button btnGo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_three, container, false);
        // Binding must come before setOnClickListener, which needs btnGo filled.
        ButterKnife.bind(this, view);
        btnGo.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The first-run flag is stored and committed before goOn runs; the host must be a
        // GuideActivity, or the cast below throws ClassCastException.
        PreferenceHelper.ins().storeBooleanShareData(Constant.key_is_frist, true);
        PreferenceHelper.ins().commit();
        ((GuideActivity) getActivity()).goOn();
    }
}
