/*
 * Shows the settings screen with a back control and a logout button. Logout posts a LogoutEvent on
 * the default EventBus and closes this screen, while back simply closes it.
 */
package com.obnezo.schoolbus.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.bean.event.LogoutEvent;
import com.obnezo.schoolbus.widget.CommonTitleBar;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ct_title)
    CommonTitleBar ctTitle;
    @BindView(R.id.btn_logout)
    Button btnLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        ctTitle.setTitle(getString(R.string.setting));
        ctTitle.setBackListener(this);
        // Back and logout share this activity as their click listener and are told apart by view
        // id in onClick.
        btnLogout.setOnClickListener(this);
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected Constant.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Any other clicked id is ignored.
        switch (v.getId()) {
            case R.id.btn_logout:
                // MainActivity 收到后清除用户并打开登录页
                EventBus.getDefault().post(new LogoutEvent());
                // The post happens before finish, so the event is sent before this screen closes.
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
