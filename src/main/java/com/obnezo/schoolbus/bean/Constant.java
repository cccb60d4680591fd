/*
 * Holds app-wide constants: server endpoint URLs built from one base address, a set of string
 * keys, a database name, a mutable debug flag and two small enums. Every member is static, so the
 * class is used through its name and never needs an instance.
 */
package com.obnezo.schoolbus.bean;

public class Constant {

    /**
     * Every endpoint below is this base plus a path, so changing it moves all of them at once; it
     * ends with a slash so each path is appended without one.
     */
    public final static String baseUrl = "http://203.0.113.10:1980/";
    public final static String loginUrl = baseUrl  + "api/auth";
    public final static String sendCodeUrl = baseUrl + "api/auth/mobile-code";
    public final static String registerUrl = baseUrl + "api/auth/register";
    public final static String getCityUrl = baseUrl + "api/city";
    public final static String getSchoolUrl = baseUrl + "api/school";
    public final static String updateInfoUrl = baseUrl + "api/user/me";
    public final static String nearLineUrl = baseUrl + "api/line/near";
    public final static String getLineUrl = baseUrl + "api/line";
    public final static String createOrderIDUrl = baseUrl + "api/order";
    public final static String createChargeUrl = baseUrl + "api/order/charge";
    public final static String getMyLineUrl = baseUrl + "api/order/mine";
    public final static String feedbackUrl = baseUrl + "api/feedback";
    public final static String forgetSendCodeUrl = baseUrl + "api/auth/forgot/mobile-code";
    public final static String resetPwdUrl = baseUrl + "api/auth/forgot/reset";
    public final static String changeSendUrl = baseUrl + "api/user/mobile-code";
    public final static String changePhoneUrl = baseUrl + "api/user/mobile";
    public final static String getBannerUrl = baseUrl + "api/banner";
    public final static String getMsgUrl = baseUrl + "api/message";
    public final static String getEndTimeUrl = baseUrl + "api/setting";
    public final static String getSwitchUrl = baseUrl + "api/payswitch";

    /**
     * Each key's value is identical to its field name; any lookup using one sees only the string
     * value, so editing a value changes the key even if the field name stays.
     */
    public final static String key_cookie = "key_cookie";
    public final static String key_city = "key_city";
    public final static String key_school = "key_school";
    public final static String key_recommand = "key_recommand";
    public final static String key_is_frist = "key_is_frist";
    public final static String key_distance = "key_distance";
    public final static String key_msg_isread = "key_msg_isread";
    public final static String key_cur_version = "key_cur_version";
    public final static String key_today_recommand = "key_today_recommand";
    public final static String key_switch = "key_switch";

    public static final String DB_NAME = "joke-db";



    /**
     * Unlike the other members this flag is not final, so any code can switch it at runtime and
     * every reader sees the new value.
     */
    public static boolean DEBUG = false;

    public enum MainEvent {
        UPDATE_NOTE, CHANGE_THEME
    }

    public enum TransitionMode {
        LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE
    }
}
