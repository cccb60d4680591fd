/*
 * About screen showing the app name and a version line, which is a localized prefix followed by
 * PackageUtil's version name. The title bar's back listener finishes the activity. It opts out of
 * BaseActivity's custom transitions.
 */
package com.obnezo.schoolbus.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.util.PackageUtil;
import com.obnezo.schoolbus.widget.CommonTitleBar;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ct_title)
    CommonTitleBar ctTitle;
    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        ctTitle.setTitle(getString(R.string.activity_about_title));
        ctTitle.setBackListener(this);
        tvAppName.setText(getString(R.string.app_name));
        // No separator is added: a prefix "Version " and version name 1.2 give "Version 1.2".
        tvVersion.setText(getString(R.string.about_version) + PackageUtil.getVersionName(this));
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        // Returning false makes BaseActivity skip its transition switch, so the null mode below is
        // never read.
        return false;
    }

    @Override
    protected Constant.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only iv_back is handled; clicks from any other view do nothing.
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
