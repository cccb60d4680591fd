/*
 * Lazily created singleton that holds the current user. It is restored at construction from the
 * JSON stored under key_user, or is a blank User when nothing is stored. Being logged in means
 * having a non-empty cookie, and having bought a line means having a non-null station.
 * saveUserInfo writes loginUser back and commits. logout swaps in a blank User and stores an empty
 * string, which the constructor reads as no user. The static validators return a ResultCode with a
 * code, plus a message on failure.
 */
package com.obnezo.schoolbus.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.obnezo.schoolbus.bean.ResultCode;
import com.obnezo.schoolbus.bean.User;
import com.obnezo.schoolbus.runtime.PreferenceHelper;
import com.obnezo.schoolbus.util.StringUtil;

public class UserManager {

    private static final String KEY_USER = "key_user";
    private static UserManager instance;

    /**
     * Public and mutable. Edits made in place are not persisted until saveUserInfo runs.
     */
    public User loginUser;

    private UserManager() {
        // Reads through PreferenceHelper, which opens preferences from RT.application, so ins()
        // must not run before that is set.
        String json = PreferenceHelper.ins().getStringShareData(KEY_USER, "");
        loginUser = StringUtil.isEmpty(json) ? new User() : JSON.parseObject(json, User.class);
    }

    public static synchronized UserManager ins() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public boolean isLogin() {
        return !StringUtil.isEmpty(loginUser.getCookie());
    }

    public boolean isBuyLine() {
        return loginUser.getStation() != null;
    }

    /**
     * 保存用户信息（含cookie），下次启动时恢复
     */
    public void saveUserInfo() {
        PreferenceHelper.ins().storeShareStringData(KEY_USER, JSON.toJSONString(loginUser));
        PreferenceHelper.ins().commit();
    }

    public void logout() {
        loginUser = new User();
        PreferenceHelper.ins().storeShareStringData(KEY_USER, "");
        PreferenceHelper.ins().commit();
    }

    public static ResultCode checkMobilePhoneNo(String phone) {
        ResultCode rc = new ResultCode();
        if (StringUtil.isEmpty(phone)) {
            rc.resultCode = ResultCode.CheckReg.PHONE_NULL;
            rc.resultMessage = "请输入手机号码";
        } else if (!phone.matches("1\\d{10}")) {
            rc.resultCode = ResultCode.CheckReg.PHONENO_ERR;
            rc.resultMessage = "请输入正确的11位手机号码";
        } else {
            rc.resultCode = ResultCode.CheckReg.CHECK_OK;
        }
        return rc;
    }

    /**
     * 密码长度须为6-16位
     */
    public static ResultCode checkRegPasswd(String pwd) {
        ResultCode rc = new ResultCode();
        if (StringUtil.isEmpty(pwd)) {
            rc.resultCode = ResultCode.CheckReg.PASSWD_NULL;
            rc.resultMessage = "请输入密码";
        } else if (pwd.length() < 6 || pwd.length() > 16) {
            rc.resultCode = ResultCode.CheckReg.PASSWD_ERR;
            rc.resultMessage = "密码长度应为6-16位";
        } else {
            rc.resultCode = ResultCode.CheckReg.CHECK_OK;
        }
        return rc;
    }

    /**
     * The Context is ignored. This delegates to the single-argument check.
     */
    public static ResultCode checkRegPasswd(Context context, String pwd) {
        return checkRegPasswd(pwd);
    }
}
