/*
 * Drives registration. getVerifyCode posts the phone number to request an SMS code and keeps the
 * token from the response. register validates the form before doRequest posts the number, code,
 * token, password and push registration id. The token is set only by a successful code request, so
 * register relies on getVerifyCode having succeeded on this same presenter first; otherwise an
 * empty token is sent. A successful registration saves the returned user with its cookie through
 * UserManager and tells the view.
 */
package com.obnezo.schoolbus.ui.activity.register;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.log.KLog;
import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.base.BasePresenterImpl;
import com.obnezo.schoolbus.base.net.BaseErrorListener;
import com.obnezo.schoolbus.base.net.CommonJsonRequest;
import com.obnezo.schoolbus.base.net.JsonCookieRequest;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.bean.ResultCode;
import com.obnezo.schoolbus.bean.User;
import com.obnezo.schoolbus.manager.UserManager;
import com.obnezo.schoolbus.runtime.PreferenceHelper;
import com.obnezo.schoolbus.runtime.RT;
import com.obnezo.schoolbus.util.StringUtil;
import com.obnezo.schoolbus.util.ToastUtil;
import com.obnezo.schoolbus.util.VolleyHelper;

public class RegisterPresenter extends BasePresenterImpl<RegisterContract.View> implements RegisterContract.Presenter<RegisterContract.View> {
    /**
     * Token from the last successful code request, empty until one succeeds. doRequest sends it
     * with the registration.
     */
    private String token = "";

    @Override
    public void getVerifyCode(String mobile) {
        mView.showLoding();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", mobile);
        KLog.json("RegisterPresenter",jsonObject.toString());
        CommonJsonRequest jsonReq = new CommonJsonRequest(Request.Method.POST,
                Constant.sendCodeUrl,
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                mView.hideLoding();
                if (response != null) {
                    KLog.json("RegisterPresenter",response.toString());
                    // The view's resend countdown starts only after the server has answered.
                    mView.countDown();
                    token = response.getString("data");
                    // The token is also persisted under the cookie preference key, besides the
                    // field that doRequest reads.
                    PreferenceHelper.ins().storeShareStringData(Constant.key_cookie, token);
                    PreferenceHelper.ins().commit();
                }
            }
        }, new BaseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                mView.hideLoding();
                ToastUtil.showtoast(errorMsg);
            }
        });
        jsonReq.setShouldCache(false);
        VolleyHelper.getInstance().getRequestQueue().add(jsonReq);
    }

    /**
     * Validates the phone, then that a code was typed, then the password. Each failing check shows
     * its own message and shakes its field, and the request is sent only when all of them pass.
     */
    @Override
    public void register(String phonenum, String verify, String pwd) {
        //验证手机号码是否符合规则
        if (checkPhoneNun(phonenum)) {
            if (StringUtil.isEmpty(verify)) {
                mView.showTipMsg(RT.getString(R.string.forgetpwd_verify_empty));
                mView.etCodeError();
            } else if (checkPassword(pwd)) {
                doRequest(phonenum, verify, pwd);
            }
        }
    }

    public boolean checkPhoneNun(String phone) {
        boolean checkphone = true;
        ResultCode rc = UserManager.checkMobilePhoneNo(phone);
        // Only result codes 1 and 2 count as failures; any other code, including 0, lets the
        // number through.
        if (rc.resultCode == 1 || rc.resultCode == 2) {
            checkphone = false;
            mView.showTipMsg(rc.resultMessage);
            mView.etPhoneError();
        }
        return checkphone;
    }

    public boolean checkPassword(String pwd) {
        boolean checkpwd = true;
        ResultCode rc = UserManager.checkRegPasswd(pwd);
        if (rc.resultCode != 0) {
            checkpwd = false;
            mView.showTipMsg(rc.resultMessage);
            mView.etPwdError();
        }
        return checkpwd;
    }

    /**
     * This overload checks with a Context and reports failure only by printing to standard output.
     * It never calls the view.
     */
    public boolean checkPassword(String pwd, Context context) {
        boolean checkpwd = true;
        ResultCode rc = UserManager.checkRegPasswd(context, pwd);
        if (rc.resultCode != 0) {
            checkpwd = false;
            System.out.print(rc.resultMessage);
        }
        return checkpwd;
    }

    public void doRequest(String phonenum, String verify, String pwd) {
        // The push registration id identifies the device to the server. When the push service has
        // no id yet, a fixed placeholder string is sent instead.
        String clientId = JPushInterface.getRegistrationID(RT.application);
        if (StringUtil.isEmpty(clientId)) {
            clientId = "unkonwn";
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", phonenum);
        // The code is sent as a number, so input such as 0123 goes out as 123.
        jsonObject.put("code", Integer.parseInt(verify));
        jsonObject.put("token", token);
        jsonObject.put("password", pwd);
        jsonObject.put("mobile_id", clientId);
        // 日志中不输出密码
        JSONObject logObject = (JSONObject) jsonObject.clone();
        logObject.remove("password");
        KLog.json("RegisterPresenter",logObject.toString());
        JsonCookieRequest jsonCookieRequest = new JsonCookieRequest(Request.Method.POST, Constant.registerUrl,
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                KLog.json(TAG_LOG,response.toString());
                JSONObject data = response.getJSONObject("data");
                //获取cookie
                String cookie = response.getString("cookie");
                UserManager.ins().loginUser = JSON.parseObject(data.toJSONString(), User.class);
                //将cookie添加到用户信息中去
                UserManager.ins().loginUser.setCookie(cookie);
                UserManager.ins().saveUserInfo();
                mView.showRegisteSuc();
            }
        }, new BaseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                ToastUtil.showtoast(errorMsg);
            }
        });
        jsonCookieRequest.setShouldCache(false);
        // This sends whatever cookie the current login user holds when the request is built.
        jsonCookieRequest.addCookie(UserManager.ins().loginUser.getCookie());
        VolleyHelper.getInstance().addRequest(jsonCookieRequest, TAG_LOG);

    }
}
