/*
 * Launch screen that reads the key_is_frist flag from preferences. When the flag is true it skips
 * the layout and forwards at once; otherwise it shows the guide layout with a GuideThreeFragment.
 * goOn opens MainActivity when UserManager has a non-empty cookie, else LoginActivity, then
 * finishes so Back does not return here.
 */
package com.obnezo.schoolbus.ui.activity;

import android.os.Bundle;

import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.manager.UserManager;
import com.obnezo.schoolbus.runtime.PreferenceHelper;
import com.obnezo.schoolbus.ui.activity.login.LoginActivity;
import com.obnezo.schoolbus.ui.fragment.GuideThreeFragment;

/**
 * 启动页：第一次运行显示引导页，否则直接进入
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PreferenceHelper.ins().getBooleanShareData(Constant.key_is_frist, false)) {
            goOn();
            return;
        }
        setContentView(R.layout.activity_guide);
        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // it, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new GuideThreeFragment()).commit();
        }
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected Constant.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    public void goOn() {
        readyGo(UserManager.ins().isLogin() ? MainActivity.class : LoginActivity.class);
        finish();
    }
}
