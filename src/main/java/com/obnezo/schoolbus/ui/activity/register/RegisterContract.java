/*
 * Contract between the registration screen and its presenter. The View side holds the callbacks
 * for progress, field errors, messages and the outcome, and the Presenter side holds the two
 * actions the screen triggers.
 */
package com.obnezo.schoolbus.ui.activity.register;

import com.obnezo.schoolbus.base.BaseContract;

public interface RegisterContract {
    interface View extends BaseContract.BaseView {
        void etPwdError();    //  输入密码不合符长度

        void countDown();    //  倒计时开始
        void etPhoneError(); //验证手机号码错误
        void etCodeError(); //验证码错误
        void showTipMsg(String msg);//显示提示信息
        void showRegisteSuc();//注册成功显示，跳转页面
        void exit();//退出当前页面
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getVerifyCode(String mobile);

        void register(String phone,String verify,String pwd);

    }
}
