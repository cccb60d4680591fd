/*
 * Drives the logged-in screens against the server. It covers the message list with its day header
 * and paging, and the user tab with its entries, its state after recreation and after logout. It
 * also covers user-info edits until the local user and the server agree, feedback and its refusal
 * of blank input, the about screen, and push start-up with the unread dot. Tests log in a fresh
 * user where they need one, find views by id, and read the server back through call or server to
 * confirm what the app sent.
 */
package com.obnezo.schoolbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.bean.User;
import com.obnezo.schoolbus.manager.UserManager;
import com.obnezo.schoolbus.runtime.PreferenceHelper;
import com.obnezo.schoolbus.ui.activity.AboutActivity;
import com.obnezo.schoolbus.ui.activity.FeedBackActivity;
import com.obnezo.schoolbus.ui.activity.MainActivity;
import com.obnezo.schoolbus.ui.activity.MyLineActivity;
import com.obnezo.schoolbus.ui.activity.SettingActivity;
import com.obnezo.schoolbus.ui.activity.UserInfoActivity;
import com.obnezo.schoolbus.ui.activity.WebViewActivity;
import com.obnezo.schoolbus.ui.activity.login.LoginActivity;
import com.obnezo.schoolbus.ui.activity.message.MessageActivity;
import com.obnezo.schoolbus.ui.fragment.UserFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.PushService;

/** Messages, the user tab, user info, feedback, about, push. */
public class UserTest extends AppTestBase {

    @Test
    public void messagesShowTheDayNewestFirstAndLoadMore() throws Exception {
        logInNewUser();
        // Buying a line adds a ticket message. The ten notices that follow are newer, so the
        // server holds eleven messages for this user.
        buyLine(1, 5);
        String cookie = UserManager.ins().loginUser.getCookie();
        for (int i = 1; i <= 10; i++) {
            call("POST", "/api/message", JSONObject.parseObject("{\"kind\":\"通知\",\"content\":\"第" + i + "条\"}"), cookie);
        }
        // The read flag is set to true first, so the check below shows that opening the screen
        // resets it.
        PreferenceHelper.ins().storeBooleanShareData(Constant.key_msg_isread, true);
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertFalse(PreferenceHelper.ins().getBooleanShareData(Constant.key_msg_isread, true));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.msg_list);
        // Eleven items are the day header at position 0 plus a first page of ten messages, newest
        // first. The older ticket message is not yet loaded.
        await(() -> list.getAdapter().getItemCount() == 11);
        // Idling the main looper for a second lets pending layout and delayed work run before rows
        // are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View header = list.getLayoutManager().findViewByPosition(0);
        assertEquals(LocalDate.now().toString(), text(header, R.id.tv_content));
        JSONObject data = call("GET", "/api/message", null, cookie).getJSONObject("data");
        JSONObject status = data.getJSONObject("status");
        // The header shows the begin time and the am/pm status only on weekdays. The server's
        // is_weekend value decides which form to expect.
        boolean weekend = data.getBooleanValue("is_weekend");
        assertEquals(weekend ? View.GONE : View.VISIBLE, header.findViewById(R.id.ly_content).getVisibility());
        if (!weekend) {
            assertEquals("06:50", text(header, R.id.tv_begin_time));
            assertEquals(status.getString("am_status"), text(header, R.id.tv_begin_status));
            assertEquals(status.getString("pm_status"), text(header, R.id.tv_end_status));
        }
        // Position 1 is the newest message, the tenth notice, labelled with the line bought above.
        View first = list.getLayoutManager().findViewByPosition(1);
        assertEquals("第10条", text(first, R.id.tv_content));
        assertEquals("我的线路：方庄1号线", text(first, R.id.tv_line));

        // Scrolling toward the end loads the next page. Its one message, the ticket purchase,
        // becomes item 12.
        list.smoothScrollToPosition(10);
        await(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("购票成功", text(list.getLayoutManager().findViewByPosition(11), R.id.tv_title));
    }

    @Test
    public void userTabShowsTheUserAndOpensEachEntry() throws Exception {
        User user = logInNewUser();
        user.setName("王小明");
        user.setAvatar("http://203.0.113.10:1980/images/avatar.png");
        // The name and avatar are saved before the activity is built, so the user tab reads them
        // from the stored user.
        UserManager.ins().saveUserInfo();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.btn_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreated (as on rotation): the restored user tab hides under the home tab, and its tab shows it again
        MainActivity main = controller.recreate().get();
        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag("UserFragment").isHidden());
        main.findViewById(R.id.btn_tab_me).performClick();
        fm.executePendingTransactions();
        // After recreation, clicking the tab reuses the restored UserFragment instead of adding a
        // second one.
        assertEquals(1, fm.getFragments().stream().filter(f -> f instanceof UserFragment).count());
        assertTrue(fm.findFragmentByTag("MainFragment").isHidden());
        assertEquals("王小明", text(main.findViewById(R.id.container), R.id.tv_username));
        ImageView avatar = (ImageView) main.findViewById(R.id.riv_avatar);
        // the placeholder ic_head is a shape; the loaded avatar is a bitmap
        await(() -> avatar.getDrawable() != null && !(avatar.getDrawable() instanceof GradientDrawable));

        // The two arrays run in parallel: clicking entries[i] must start screens[i].
        int[] entries = {R.id.tv_setting, R.id.tv_userinfo, R.id.tv_mycar, R.id.tv_mymsg, R.id.tv_about, R.id.tv_feedback};
        Class<?>[] screens = {SettingActivity.class, UserInfoActivity.class, MyLineActivity.class, MessageActivity.class,
                AboutActivity.class, FeedBackActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), nextScreen(main));
        }
        main.findViewById(R.id.tv_common_question).performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("http://203.0.113.10:1980//help.html", help.getStringExtra("URL"));

        // After logout, the user-info entry leads to login instead.
        UserManager.ins().logout();
        main.findViewById(R.id.tv_userinfo).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(main));
    }

    @Test
    public void editedUserInfoIsSavedAtTheServerAndLocally() throws Exception {
        logInNewUser();
        buyLine(1, 5);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A PNG is placed in public Pictures before the screen opens. The avatar picked through
        // the dialog's first item is later saved under an /uploads/ path.
        Files.copy(getClass().getResourceAsStream("/backend/images/avatar.png"), new File(pictures, "me.png").toPath());
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The station shows at once from the stored user, while the line name comes from a
        // request, hence the wait.
        assertEquals("肖村", text(root, R.id.tv_station));
        await(() -> "方庄1号线".equals(text(root, R.id.tv_line)));

        // An empty class is kept as absent: the row shows the not-set label, and both the local
        // user and the server end with a null class.
        edit(activity, R.id.rly_class, "");
        assertEquals("未设置", text(root, R.id.tv_class));
        edit(activity, R.id.rly_username, "王小明");
        assertEquals("王小明", text(root, R.id.tv_username));

        activity.findViewById(R.id.rly_station).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView stations = ShadowDialog.getLatestDialog().findViewById(R.id.rv_select);
        // The third row of the station picker is 刘家窑, which the server stores as station id 2.
        stations.getLayoutManager().findViewByPosition(2).performClick();
        assertEquals("刘家窑", text(root, R.id.tv_station));

        activity.findViewById(R.id.riv_avatar).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        activity.findViewById(R.id.tv_save).performClick();
        // Saving sends the edits and closes the screen on success, so waiting for it to finish
        // covers the whole round trip.
        await(activity::isFinishing);
        assertEquals("保存成功", toast());

        User saved = UserManager.ins().loginUser;
        JSONObject server = call("GET", "/api/auth", null, saved.getCookie()).getJSONObject("data");
        assertEquals("王小明", saved.getName());
        assertEquals("刘家窑", saved.getStation().getName());
        assertTrue(saved.getAvatar().contains("/uploads/"));
        assertNull(saved.getClassX());
        assertEquals("王小明", server.getString("name"));
        assertEquals(2, server.getIntValue("station_id"));
        assertEquals(saved.getAvatar(), server.getString("avatar"));
        assertNull(server.getString("class"));
    }

    /**
     * Opens a row's edit dialog, types the content and confirms, then requires the dialog to
     * close. The looper is idled after the click and after confirming so the dialog appears and
     * the change is applied before the checks.
     */
    private static void edit(Activity activity, int row, String content) {
        activity.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.desc_et)).setText(content);
        dialog.findViewById(R.id.change_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void feedbackIsStoredAndClosesTheScreen() throws Exception {
        logInNewUser();
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_content)).setText("希望校车早点到");
        activity.findViewById(R.id.btn_submit).performClick();
        await(activity::isFinishing);
        assertEquals("感谢您的反馈", toast());
        // The newest stored feedback is the last entry in the server's list.
        assertEquals("希望校车早点到", server.feedback().get(server.feedback().size() - 1).getString("content"));
    }

    @Test
    public void emptyFeedbackIsRefusedBeforeAnyRequest() throws Exception {
        logInNewUser();
        // The count taken before submitting shows afterwards that no request reached the server.
        int stored = server.feedback().size();
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_content)).setText("  ");
        activity.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals("请输入反馈内容", toast());
        assertFalse(activity.isFinishing());
        assertEquals(stored, server.feedback().size());
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("校车宝", text(activity.getWindow().getDecorView(), R.id.tv_app_name));
        // The version line shows the app's version name, 1.0.
        assertEquals("版本号：1.0", text(activity.getWindow().getDecorView(), R.id.tv_version));
    }

    @Test
    public void pushStartsAtLaunchAndAMessageShowsTheUnreadDot() throws Exception {
        // The push service starts when the app launches, before any login. Each poll consumes one
        // started service, so the array keeps the intent that ended the wait.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        assertEquals(PushService.class.getName(), started[0].getComponent().getClassName());

        logInNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View dot = main.findViewById(R.id.iv_msg);
        assertEquals(View.GONE, dot.getVisibility());
        // A push-message broadcast carrying the app's package as its category makes MainActivity
        // show the unread dot.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory("com.obnezo.schoolbus"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dot.getVisibility());
    }
}
