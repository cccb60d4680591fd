/*
 * Feedback form. Submit reads the trimmed text and shows a toast if it is empty. Otherwise it
 * posts {"content": text} to the feedback URL with the saved session cookie while a loading dialog
 * covers the wait. Success shows a toast and closes the screen; failure shows the message
 * BaseErrorListener derived. The title bar's back listener finishes the activity.
 */
package com.obnezo.schoolbus.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.base.net.BaseErrorListener;
import com.obnezo.schoolbus.base.net.JsonCookieRequest;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.manager.UserManager;
import com.obnezo.schoolbus.util.StringUtil;
import com.obnezo.schoolbus.util.ToastUtil;
import com.obnezo.schoolbus.util.VolleyHelper;
import com.obnezo.schoolbus.widget.CommonTitleBar;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ct_title)
    CommonTitleBar ctTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        ctTitle.setTitle(getString(R.string.activity_feedback_title));
        ctTitle.setBackListener(this);
        btnSubmit.setOnClickListener(this);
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
            case R.id.btn_submit:
                // Trimming makes whitespace-only input such as "   " count as empty, so it is
                // never sent.
                String content = etContent.getText().toString().trim();
                if (StringUtil.isEmpty(content)) {
                    ToastUtil.showtoast(getString(R.string.feedback_empty));
                } else {
                    feedback(content);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    public void feedback(String content) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("content", content);
        JsonCookieRequest jsonCookieRequest = new JsonCookieRequest(Request.Method.POST, Constant.feedbackUrl, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialogDismiss();
                ToastUtil.showtoast(getString(R.string.feedback_success));
                finish();
            }
        }, new BaseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // super must run first because it fills errorMsg, which the toast below reads.
                super.onErrorResponse(error);
                dialogDismiss();
                ToastUtil.showtoast(errorMsg);
            }
        });
        // The dialog is shown before the request is queued, so either listener's dialogDismiss
        // finds it.
        dialogShow();
        // Keeps the response out of Volley's cache.
        jsonCookieRequest.setShouldCache(false);
        // Uses the cookie stored on the user object at login, read through UserManager.
        jsonCookieRequest.addCookie(UserManager.ins().loginUser.getCookie());
        // TAG_LOG is BaseActivity's shared static field, so the tag is the class name of the most
        // recently created activity.
        VolleyHelper.getInstance().addRequest(jsonCookieRequest, TAG_LOG);
    }
}
