/*
 * Confirms a completed payment and refreshes the stored user. onCreate shows the paid amount taken
 * from the "money" extra, then getUserInfo, if someone is logged in, fetches the current user,
 * keeps the existing cookie on the new object and saves it through UserManager. The "my line"
 * button opens MyLineActivity and closes this screen.
 */
package com.obnezo.schoolbus.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.log.KLog;
import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.base.net.BaseErrorListener;
import com.obnezo.schoolbus.base.net.JsonCookieRequest;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.bean.User;
import com.obnezo.schoolbus.manager.UserManager;
import com.obnezo.schoolbus.util.VolleyHelper;
import com.obnezo.schoolbus.widget.CommonTitleBar;

public class PaySucActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ct_title)
    CommonTitleBar ctTitle;
    @BindView(R.id.tv_pay_num)
    TextView tvPayNum;
    @BindView(R.id.btn_myline)
    Button btnMyline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);

        ButterKnife.bind(this);
        ctTitle.setTitle(getString(R.string.pay_suc_title));
        ctTitle.setBackListener(this);

        btnMyline.setOnClickListener(this);

        //界面赋值
        if (getIntent() != null && getIntent().getExtras() != null){
            // The amount comes from PayActivity's bundle, where the key "money" holds the whole
            // price.
            int money = getIntent().getExtras().getInt("money");
            tvPayNum.setText(getString(R.string.pay_num)+ money + "元");
        }
        // Runs whether or not extras were present; getUserInfo itself does nothing when no one is
        // logged in.
        getUserInfo();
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
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_myline:
                // Opening the line screen and finishing keeps this confirmation out of the back
                // stack.
                readyGo(MyLineActivity.class);
                finish();
                break;
        }
    }


    public void getUserInfo() {
        // Sends the request only for a logged-in user, since it reuses that user's cookie.
        if(UserManager.ins().isLogin()){
            JsonCookieRequest jsonAuthRequest = new JsonCookieRequest(JsonCookieRequest.Method.GET, Constant.loginUrl, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            JSONObject jsonObject = response.getJSONObject("data");
                            // A reply without a data object leaves the stored user unchanged.
                            if (jsonObject == null) {
                                return;
                            }
                            // The cookie is read before the replacement, because the User parsed
                            // from the reply is a new object; it is copied onto it so later
                            // requests keep sending it.
                            String cookie = UserManager.ins().loginUser.getCookie();
                            UserManager.ins().loginUser = JSON.parseObject(jsonObject.toJSONString(), User.class);
                            UserManager.ins().loginUser.setCookie(cookie);

                            // Saved only after the cookie is restored, so the stored user includes
                            // it.
                            UserManager.ins().saveUserInfo();
                            KLog.e(BaseActivity.TAG_LOG, "USER=" + JSON.toJSONString(UserManager.ins().loginUser));
                        }
                    }, new BaseErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                }
            });
            jsonAuthRequest.setShouldCache(false);
            jsonAuthRequest.addCookie(UserManager.ins().loginUser.getCookie());
            VolleyHelper.getInstance().addRequest(jsonAuthRequest, BaseActivity.TAG_LOG);
        }
    }

}
