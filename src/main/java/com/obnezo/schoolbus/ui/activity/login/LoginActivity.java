/*
 * Collects a phone number and password, validates both locally, and hands valid input to a
 * LoginPresenter that calls back through the LoginContract.View methods. The presenter is attached
 * in onCreate and detached in onDestroy; between those it can drive the loading dialog, error tips
 * and field shakes. On success this screen opens MainActivity and closes itself, and a register
 * link opens RegisterActivity.
 */
package com.obnezo.schoolbus.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.bean.ResultCode;
import com.obnezo.schoolbus.manager.UserManager;
import com.obnezo.schoolbus.ui.activity.BaseActivity;
import com.obnezo.schoolbus.ui.activity.MainActivity;
import com.obnezo.schoolbus.ui.activity.register.RegisterActivity;
import com.obnezo.schoolbus.util.AnimationHelper;
import com.obnezo.schoolbus.util.ToastUtil;
import com.obnezo.schoolbus.widget.CommonTitleBar;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginContract.View {
    @BindView(R.id.ct_title)
    CommonTitleBar ctTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    LoginPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        ctTitle.setTitle(getString(R.string.activity_login));
        ctTitle.setBackListener(this);
        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        loginPresenter = new LoginPresenter();
        loginPresenter.attachView(this);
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
        switch (v.getId()) {
            case R.id.btn_login:
                // Both inputs are trimmed, so surrounding spaces never reach validation or the
                // presenter.
                String phone = etPhone.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                // The phone is checked first; on failure the tip shows, the phone field shakes and
                // the password is never checked.
                ResultCode rc = UserManager.checkMobilePhoneNo(phone);
                if (rc.resultCode != ResultCode.CheckReg.CHECK_OK) {
                    showTipMsg(rc.resultMessage);
                    etPhoneError();
                    return;
                }
                // The password follows the same pattern; login starts only when both checks return
                // CHECK_OK.
                rc = UserManager.checkRegPasswd(pwd);
                if (rc.resultCode != ResultCode.CheckReg.CHECK_OK) {
                    showTipMsg(rc.resultMessage);
                    etPwdError();
                    return;
                }
                loginPresenter.login(phone, pwd);
                break;
            case R.id.tv_register:
                // Registration opens without finishing this screen, so back returns to login.
                readyGo(RegisterActivity.class);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginPresenter.detachView();
    }

    @Override
    public void showLoding() {
        dialogShow(getString(R.string.loading_string));
    }

    @Override
    public void hideLoding() {
        dialogDismiss();
    }

    @Override
    public void etPhoneError() {
        // Shakes the phone field; it is called here on a failed local check and is also open to
        // the presenter through LoginContract.View.
        AnimationHelper.getInstance().viewAnimationQuiver(etPhone);
    }

    @Override
    public void etPwdError() {
        AnimationHelper.getInstance().viewAnimationQuiver(etPwd);
    }

    @Override
    public void showTipMsg(String msg) {
        ToastUtil.showtoast(msg);
    }

    @Override
    public void showLoginSuc() {
        // Calling finish after readyGo removes the login screen, so back from MainActivity does
        // not return here.
        readyGo(MainActivity.class);
        finish();
    }
}
