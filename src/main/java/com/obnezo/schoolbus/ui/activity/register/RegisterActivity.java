/*
 * First registration screen. It collects a phone number, an SMS verification code and a password,
 * and passes each button action to a RegisterPresenter that is attached in onCreate and detached
 * in onDestroy. The presenter calls back through the RegisterContract.View methods here to show
 * loading, shake a bad field, toast a message, start the resend countdown or move on to
 * RegisterNextActivity. The countdown runs on one Timer whose ticks are posted to the UI thread,
 * and the get-code button stays disabled until the count reaches zero.
 */
package com.obnezo.schoolbus.ui.activity.register;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.runtime.RT;
import com.obnezo.schoolbus.ui.activity.BaseActivity;
import com.obnezo.schoolbus.util.AnimationHelper;
import com.obnezo.schoolbus.util.ToastUtil;
import com.obnezo.schoolbus.widget.CommonTitleBar;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;

public class RegisterActivity extends BaseActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks,
        RegisterContract.View {
    @BindView(R.id.ct_title)
    CommonTitleBar ctTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_get_verify)
    Button btnGetVerify;
    @BindView(R.id.btn_is_visiable)
    ImageButton btnIsVisiable;
    @BindView(R.id.btn_findback)
    Button btnFindback;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private final String TAG_LOG = "RegisterActivity";
    private static final int RC_SETTINGS_STROAGE = 125;
    /**
     * One Timer is reused by every countdown. onDestroy cancels it, and after that it can schedule
     * no more tasks.
     */
    private Timer timer = new Timer();
    /**
     * Seconds left on the resend countdown. countDown resets it to 60 and each tick decrements it
     * after displaying it.
     */
    protected int mCount = 60;
    /**
     * The current countdown task is kept so that the tick that reaches zero can cancel it.
     */
    TimerTask task;
    RegisterPresenter registerPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reuses the activity_forget_pwd layout, so its btn_findback button acts as the
        // register button here.
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        btnFindback.setOnClickListener(this);
        btnIsVisiable.setOnClickListener(this);
        btnGetVerify.setOnClickListener(this);
        // The title bar's back button reports to this activity's onClick, where the iv_back case
        // handles it.
        ctTitle.setBackListener(this);
        ctTitle.setTitle(getString(R.string.activity_register));
        registerPresenter = new RegisterPresenter();
        // After attachView, the presenter's view callbacks land on this activity.
        registerPresenter.attachView(this);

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
            case R.id.btn_get_verify:
                String mobile = etPhone.getText().toString().trim();
                // The number is sent as typed, only trimmed. The countdown starts only from the
                // presenter's success callback, not here.
                registerPresenter.getVerifyCode(mobile);
                break;
            case R.id.btn_is_visiable:
                // The selected state means the password is shown. A click switches between a
                // masked text input type and the visible-password type, then puts the cursor back
                // at the end of the text.
                if (btnIsVisiable.isSelected()) {
                    btnIsVisiable.setSelected(false);
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    etPwd.setSelection(etPwd.getText().toString().length());
                } else {
                    btnIsVisiable.setSelected(true);
                    etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    etPwd.setSelection(etPwd.getText().toString().length());
                }
                break;
            case R.id.btn_findback:
                String pwd = etPwd.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                String code = etVerifyCode.getText().toString().trim();
                // The presenter checks the phone, then the code, then the password, and stops at
                // the first failure, shaking that field.
                registerPresenter.register(phone,code,pwd);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops pending ticks from updating the button once the activity is
        // destroyed. detachView pairs with the attachView in onCreate.
        timer.cancel();
        registerPresenter.detachView();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void showLoding() {
        dialogShow("加载中...");
    }

    @Override
    public void hideLoding() {
        dialogDismiss();
    }

    @Override
    public void etPwdError() {
        AnimationHelper.getInstance().viewAnimationQuiver(etPwd);
    }

    @Override
    public void countDown() {
        // Disabling the button blocks a second request and also acts as the flag that
        // countDownTick checks. A tick does nothing while the button is enabled.
        btnGetVerify.setEnabled(false);
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(countDownTick);
            }
        };
        mCount = 60;
        // The first tick runs at once and then one runs every 1000 ms. With mCount at 60, the
        // label shows 60 down to 1, and the 61st tick, about 60 seconds in, finds 0 and re-enables
        // the button.
        timer.schedule(task, 0, 1000);
    }

    /**
     * Each tick runs on the UI thread via runOnUiThread, because it changes the button.
     */
    private Runnable countDownTick = new Runnable() {
        @Override
        public void run() {
            if (!btnGetVerify.isEnabled()) {
                if (mCount <= 0) {
                    btnGetVerify.setEnabled(true);
                    btnGetVerify.setTextColor(Color.WHITE);
                    btnGetVerify.setText("获取验证码");
                    // Only this task is cancelled, so the shared timer can still schedule the next
                    // countDown.
                    task.cancel();
                } else {
                    btnGetVerify.setTextColor(Color.WHITE);
                    btnGetVerify.setText(RT.getString(R.string.get_verification_code).concat("(")
                            .concat(String.valueOf(mCount--)).concat(")"));
                }
            }

        }
    };

    @Override
    public void etPhoneError() {
        AnimationHelper.getInstance().viewAnimationQuiver(etPhone);
    }

    @Override
    public void etCodeError() {
        AnimationHelper.getInstance().viewAnimationQuiver(etVerifyCode);
    }

    @Override
    public void showTipMsg(String msg) {
        ToastUtil.showtoast(msg);
    }

    @Override
    public void showRegisteSuc() {
        ToastUtil.showtoast(getString(R.string.register_success));
        // Registration is done, so the user fills in student details next. This screen finishes so
        // that Back does not return to it.
        readyGo(RegisterNextActivity.class);
        finish();
    }

    @Override
    public void exit() {
        finish();
    }
}
