/*
 * Covers login, registration and logout through the real activities, checking both what the
 * screens show and what the backend and the saved user hold. restart() clears UserManager's static
 * instance by reflection, so the next ins() builds a new manager from what was saved, as the next
 * app start would. pick() waits for the SelectDialog rows and clicks one by its text. Registration
 * reads the code the backend sent through server.lastCode, so the flow runs without any SMS.
 */
package com.obnezo.schoolbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obnezo.schoolbus.bean.User;
import com.obnezo.schoolbus.manager.UserManager;
import com.obnezo.schoolbus.ui.activity.MainActivity;
import com.obnezo.schoolbus.ui.activity.SettingActivity;
import com.obnezo.schoolbus.ui.activity.login.LoginActivity;
import com.obnezo.schoolbus.ui.activity.register.RegisterActivity;
import com.obnezo.schoolbus.ui.activity.register.RegisterNextActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Log in, register, log out. */
public class LoginTest extends AppTestBase {

    /** A fresh UserManager, reading the saved user as on the next start. */
    private static UserManager restart() throws Exception {
        Field instance = UserManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null target on a static field sets the class's own value.
        instance.set(null, null);
        return UserManager.ins();
    }

    /** Clicks the row showing this text in the SelectDialog on screen, once it is there. */
    private static void pick(String item) {
        // One-element array, because the lambda below can only assign through an effectively final
        // holder.
        View[] row = new View[1];
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView list = dialog == null ? null : dialog.findViewById(R.id.rv_select);
            // The list is null until the dialog shows, and the loop condition guards that case.
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (((TextView) list.getChildAt(i)).getText().toString().equals(item)) {
                    row[0] = list.getChildAt(i);
                }
            }
            // If several rows match, the last one found is clicked.
            return row[0] != null;
        });
        row[0].performClick();
    }

    @Test
    public void loginOpensHomeAndKeepsTheUserForTheNextStart() throws Exception {
        String mobile = newMobile();
        register(mobile, "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_pwd, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextScreen(login));
        // A new manager still reports login, so the user was saved and not only kept in memory.
        assertTrue(restart().isLogin());
        User saved = UserManager.ins().loginUser;
        // The saved cookie is still a valid session on the backend.
        assertEquals(mobile, call("GET", "/api/auth", null, saved.getCookie()).getJSONObject("data").getString("mobile"));
    }

    @Test
    public void loginRefusesBadInputBeforeAnyRequestAndShowsTheServersError() throws Exception {
        String mobile = newMobile();
        register(mobile, "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Ten digits are refused on the client, before any request.
        type(login, R.id.et_phone, "1380013800");
        type(login, R.id.et_pwd, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入正确的11位手机号码", toast());
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_pwd, "");
        login.findViewById(R.id.btn_login).performClick();
        // settle lets the refusal's toast show before it is read.
        settle();
        assertEquals("请输入密码", toast());

        // A well-formed but wrong password reaches the backend, and its error is shown as a toast.
        type(login, R.id.et_pwd, "wrong12");
        login.findViewById(R.id.btn_login).performClick();
        await(() -> "手机号或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        // A failed login saves no user.
        assertFalse(restart().isLogin());
    }

    @Test
    public void registerWithTheSentCodeThenChooseASchoolOpensHome() throws Exception {
        String mobile = newMobile();
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity register = controller.get();
        Button getCode = (Button) register.findViewById(R.id.btn_get_verify);
        type(register, R.id.et_phone, mobile);
        getCode.performClick();
        // After the code is sent, the button counts down from 60 and stays disabled.
        await(() -> getCode.getText().toString().equals("获取验证码(60)"));
        assertFalse(getCode.isEnabled());
        // The code the backend recorded for this number.
        type(register, R.id.et_verify_code, server.lastCode(mobile));
        type(register, R.id.et_pwd, "secret1");
        register.findViewById(R.id.btn_findback).performClick();
        await(register::isFinishing);
        controller.destroy();
        assertEquals(RegisterNextActivity.class.getName(), nextScreen(register));

        RegisterNextActivity info = Robolectric.buildActivity(RegisterNextActivity.class).setup().get();
        info.findViewById(R.id.tv_city).performClick();
        // The city is chosen first, then a school from the list that follows.
        pick("天津");
        info.findViewById(R.id.tv_school).performClick();
        pick("天津市河西实验小学");
        type(info, R.id.et_stu_name, "张小明");
        type(info, R.id.et_stu_number, "20170001");
        info.findViewById(R.id.btn_register).performClick();
        await(info::isFinishing);
        assertEquals(MainActivity.class.getName(), nextScreen(info));
        User saved = restart().loginUser;
        // 4 is the id the backend gives the chosen school.
        assertEquals(4, saved.getSchool().getId());
        assertEquals("张小明", call("GET", "/api/auth", null, saved.getCookie()).getJSONObject("data").getString("name"));
    }

    @Test
    public void registerRefusesAnEmptyCodeAndAMissingSchool() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_phone, newMobile());
        type(register, R.id.et_pwd, "secret1");
        // The code field is left empty, so registration is refused on the client.
        register.findViewById(R.id.btn_findback).performClick();
        settle();
        assertEquals("验证码不能为空", toast());
        assertFalse(register.isFinishing());

        RegisterNextActivity info = Robolectric.buildActivity(RegisterNextActivity.class).setup().get();
        type(info, R.id.et_stu_name, "张小明");
        type(info, R.id.et_stu_number, "20170001");
        // No school was picked, so the info step is refused.
        info.findViewById(R.id.btn_register).performClick();
        settle();
        assertEquals("请选择学校", toast());
        assertFalse(info.isFinishing());
    }

    @Test
    public void logoutFromSettingsClearsTheUserAndOpensLogin() throws Exception {
        logInNewUser();
        // MainActivity stays open under settings, and the login screen started by logout is read
        // from its shadow.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.btn_logout).performClick();
        assertTrue(setting.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextScreen(main));
        assertFalse(UserManager.ins().isLogin());
        // The saved user is cleared too, so a new manager is logged out.
        assertFalse(restart().isLogin());
    }
}
