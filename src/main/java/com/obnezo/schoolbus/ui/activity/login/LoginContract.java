/*
 * Declares the login screen's view callbacks for field errors, tips and success, and a presenter
 * whose one action takes a phone number and password.
 */
package com.obnezo.schoolbus.ui.activity.login;

import com.obnezo.schoolbus.base.BaseContract;

public interface LoginContract {
    interface View extends BaseContract.BaseView {
        void etPhoneError();
        void etPwdError();
        void showTipMsg(String msg);
        void showLoginSuc();
    }
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void login(String username,String pwd);
    }

}
