/*
 * Groups integer status codes by purpose: each nested interface is a namespace of implicitly
 * public static final constants, while resultCode and resultMessage hold one outcome as public
 * mutable fields.
 */
package com.obnezo.schoolbus.bean;

public class ResultCode {

    public int resultCode;

    public String resultMessage;

    /**
     * Values overlap across groups, e.g. -1 is a bad name here but a null result in
     * RequestResultCode, so compare a code only against the group it came from.
     */
    public static interface CheckRegNameAndPasswdType {
        int CHECK_OK = 0;
        int CHECK_REG_NAME_ERROR = -1;
        int CHECK_REG_PASSWD_ERROR = -2;
        int CHECK_REG_NICK_NAME_ERROR = -3;
    }

    public static interface CheckLoginNameAndPasswdType {
        int CHECK_OK = 0;
        int CHECK_LOGIN_NAME_ERROR = -1;
        int CHECK_LOGIN_PASSWD_ERROR = -2;
    }

    public static interface SinaBindResult {
        int REMOVE_BIND_OK = 0;
        int REMOVE_BIND_SYSTEM_ERROR = -1;
        int REMOVE_BIND_SESSION_ERROR = -2;
        int REMOVE_BIND_PARAM_ERROR = -3;
        int REMOVE_BIND_NOT_BIND_ERROR = -4;
    }

    /**
     * This group alone uses positive values for its errors, counting up from 1 after CHECK_OK.
     */
    public static interface CheckReg {
        int CHECK_OK = 0;
        int PHONE_NULL = 1;
        int PHONENO_ERR = 2;
        int CAPTCHA_NULL = 3;
        int CAPTCHA_ERR = 4;
        int EMAIL_NULL = 5;
        int EMAIL_ERR = 6;
        int PASSWD_NULL = 7;
        int PASSWD_ERR = 8;
        int NICK_NAME_NULL = 9;
        int NICK_NAME_ERR = 10;

    }

    public static interface RequestResultCode {
        int RESULT_OK = 0;
        int RESULT_NULL = -1;
        int RESULT_DATA_FORMAT_ERROR = -2;
        int RESULT_ERROR = -3;
    }

    public static interface RequestShareCode {
        int SEND_FAILURE = -10;

    }

}
