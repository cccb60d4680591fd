/*
 * Sends a phone number, password and push registration id to the login endpoint as a JSON POST. On
 * success it builds the user from the response, puts the returned cookie on that user and saves it
 * through UserManager, then tells the view. On failure it hides the loading dialog and shows the
 * error text as a tip. The stored cookie is what later requests attach, for example every request
 * in MainPresenter.
 */
package com.obnezo.schoolbus.ui.activity.login;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.log.KLog;
import com.obnezo.schoolbus.base.BasePresenterImpl;
import com.obnezo.schoolbus.base.net.BaseErrorListener;
import com.obnezo.schoolbus.base.net.JsonCookieRequest;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.bean.User;
import com.obnezo.schoolbus.manager.UserManager;
import com.obnezo.schoolbus.runtime.RT;
import com.obnezo.schoolbus.util.StringUtil;
import com.obnezo.schoolbus.util.VolleyHelper;

public class LoginPresenter extends BasePresenterImpl<LoginContract.View> implements LoginContract.Presenter<LoginContract.View> {


    @Override
    public void login(String phonenum,String pwd) {
        // An empty registration id is replaced by a fixed placeholder, so mobile_id is never sent
        // blank.
        String clientId = JPushInterface.getRegistrationID(RT.application);
        if (StringUtil.isEmpty(clientId)) {
            clientId = "unkonwn";
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", phonenum);
        jsonObject.put("password", pwd);
        jsonObject.put("mobile_id", clientId);
        JsonCookieRequest jsonAuthRequest = new JsonCookieRequest(Request.Method.POST, Constant.loginUrl, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                mView.hideLoding();
                // The user comes from the data object, and the top-level cookie is set on it
                // before saveUserInfo runs, so the saved record includes it.
                JSONObject data = response.getJSONObject("data");
                String cookie = response.getString("cookie");
                UserManager.ins().loginUser = JSON.parseObject(data.toJSONString(), User.class);
                UserManager.ins().loginUser.setCookie(cookie);
                UserManager.ins().saveUserInfo();
                mView.showLoginSuc();
                KLog.e(TAG_LOG,"USER login success");
            }
        }, new BaseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                mView.hideLoding();
                mView.showTipMsg(errorMsg);
            }
        });
        // The dialog is shown before the request is queued, and both listeners hide it. Caching is
        // turned off so that each login reaches the server.
        mView.showLoding();
        jsonAuthRequest.setShouldCache(false);
        VolleyHelper.getInstance().addRequest(jsonAuthRequest, TAG_LOG);
    }

}
