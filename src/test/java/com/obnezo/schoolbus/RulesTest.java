/*
 * Checks the app's small rules against its own classes: phone and password validation codes,
 * cookie requests with their session and error texts, day parsing and date formatting, the AM/PM
 * check under a shifted default time zone, nearest-station matching, update version checks, and
 * the click index of a list row below a header. Network cases send real requests in one of two
 * ways. post uses the app's Volley queue and listeners, and call is used directly. nearLines gives
 * the station test and the list test the same near-lines answer.
 */
package com.obnezo.schoolbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.error.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obnezo.schoolbus.base.net.BaseErrorListener;
import com.obnezo.schoolbus.base.net.JsonCookieRequest;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.bean.RecommandLine;
import com.obnezo.schoolbus.bean.ResultCode.CheckReg;
import com.obnezo.schoolbus.bean.UpdateInfo;
import com.obnezo.schoolbus.manager.UserManager;
import com.obnezo.schoolbus.ui.adapter.RecommandLineAdapter;
import com.obnezo.schoolbus.util.TimeUtil;
import com.obnezo.schoolbus.util.VolleyHelper;
import com.obnezo.schoolbus.util.map.AMapUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.ServerSocket;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.List;
import java.util.TimeZone;

/** The rules the screens rest on. */
public class RulesTest extends AppTestBase {

    /**
     * Body of the last successful post. It is reset to null before each request so the wait can
     * tell a new answer from an old one.
     */
    private JSONObject answer;
    /**
     * Message the app's error listener produced for the last failed post, or null while there is
     * none.
     */
    private String error;

    /** Sends a request through the app's queue as the presenters do; keeps the answer or the error text. */
    private void post(String url, JSONObject body) {
        // Both fields are cleared first, so the wait below cannot pass on the result of an earlier
        // post.
        answer = null;
        error = null;
        // The lambda keeps the JSON answer. The error listener calls super first so the app builds
        // its message, then copies errorMsg. The test therefore sees the same text the screens
        // would show.
        JsonCookieRequest request = new JsonCookieRequest(Request.Method.POST, url, body, response -> answer = response,
                new BaseErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        super.onErrorResponse(e);
                        error = errorMsg;
                    }
                });
        // Caching is turned off so that a repeated post with a changed body, such as the wrong
        // password, reaches the server.
        request.setShouldCache(false);
        // The queue runs the request on its worker threads and answers through the listeners
        // asynchronously, which is why post has to wait.
        VolleyHelper.getInstance().addRequest(request, "RulesTest");
        // Blocks until either listener has set its field.
        await(() -> answer != null || error != null);
    }

    /**
     * Asks for lines near one fixed longitude,latitude point and parses the data field into
     * RecommandLine beans, keeping the server's order.
     */
    private List<RecommandLine> nearLines() throws Exception {
        return JSON.parseArray(call("GET", "/api/line/near?location=116.428162,39.846142", null, null).getString("data"), RecommandLine.class);
    }

    /**
     * The cases pin the codes callers branch on. For phones, empty gives PHONE_NULL, ten digits
     * and a leading 2 both give PHONENO_ERR, and 13912345678 passes. For passwords, empty gives
     * PASSWD_NULL, 5 and 17 characters give PASSWD_ERR, and 6 passes.
     */
    @Test
    public void phoneAndPasswordChecksGiveTheCodesTheirCallersTest() {
        assertEquals(CheckReg.PHONE_NULL, UserManager.checkMobilePhoneNo("").resultCode);
        assertEquals(CheckReg.PHONENO_ERR, UserManager.checkMobilePhoneNo("1391234567").resultCode);
        assertEquals(CheckReg.PHONENO_ERR, UserManager.checkMobilePhoneNo("23912345678").resultCode);
        assertEquals(CheckReg.CHECK_OK, UserManager.checkMobilePhoneNo("13912345678").resultCode);
        assertEquals(CheckReg.PASSWD_NULL, UserManager.checkRegPasswd("").resultCode);
        assertEquals(CheckReg.PASSWD_ERR, UserManager.checkRegPasswd("12345").resultCode);
        assertEquals(CheckReg.PASSWD_ERR, UserManager.checkRegPasswd("12345678901234567").resultCode);
        assertEquals(CheckReg.CHECK_OK, UserManager.checkRegPasswd("123456").resultCode);
    }

    @Test
    public void cookieRequestsCarryTheSessionAndErrorsTheServersMessage() throws Exception {
        String mobile = newMobile();
        register(mobile, "secret1");
        JSONObject login = new JSONObject();
        login.put("mobile", mobile);
        login.put("password", "secret1");
        post(Constant.loginUrl, login);
        // The login answer carries both the user data and a cookie. Replaying that cookie on
        // /api/auth returns the same mobile, so the session is tied to the cookie.
        assertEquals(mobile, answer.getJSONObject("data").getString("mobile"));
        assertEquals(mobile, call("GET", "/api/auth", null, answer.getString("cookie")).getJSONObject("data").getString("mobile"));

        // Same body with the wrong password: the error listener must pass on the server's own
        // message, not a generic one.
        login.put("password", "wrong1");
        post(Constant.loginUrl, login);
        assertEquals("手机号或密码错误", error);

        // Port 0 makes the OS pick a free port. Closing the socket at once leaves a port nothing
        // listens on, so the request fails to connect and yields the network-failure text.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        post("http://127.0.0.1:" + closedPort + "/api/auth", login);
        assertEquals("网络连接失败，请检查网络后重试", error);
    }

    /** TimeUtil.isAm with the clock's hour of day at the given local hour. */
    private static int isAmAt(int hour) {
        // Picks the UTC offset that makes the local hour equal hour. The gap from the UTC hour is
        // shifted by 12, wrapped into 0..23 and shifted back, so it lands in -12..11. Example: at
        // UTC hour 20 with hour 7, floorMod(-1, 24) - 12 = 11, and 20 + 11 = 31, which is 7
        // o'clock the next day.
        int offset = Math.floorMod(hour - Instant.now().atZone(ZoneOffset.UTC).getHour() + 12, 24) - 12;
        // This changes the JVM-wide default zone, so the caller restores it in a finally block.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)));
        return TimeUtil.isAm();
    }

    @Test
    public void timesAreDayStartsInSecondsShownAsChineseDates() {
        // A day string without leading zeros parses to local midnight in epoch seconds, returned
        // as an int. It must match java.time's start of that day in the default zone.
        int day = TimeUtil.parseDayToLong("2017-9-1");
        assertEquals(LocalDate.of(2017, 9, 1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond(), day);
        // The formatters take milliseconds, so the seconds are scaled by 1000L. Using long
        // arithmetic keeps the product from overflowing int.
        assertEquals("2017年9月1日", TimeUtil.formatFeedTime(day * 1000L));
        assertEquals("2017-09-01", TimeUtil.formatDate(day * 1000L));
        TimeZone zone = TimeZone.getDefault();
        try {
            // isAm gives 0 at a morning hour and 1 at an afternoon hour.
            assertEquals(0, isAmAt(7));
            assertEquals(1, isAmAt(16));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theNearestStationIsTheOneClosestToTheBus() throws Exception {
        // For each station of the first near line, a point 0.0005 degrees east of it must map to
        // that station's index. This shows that comPareMinLen returns the list position of the
        // closest station.
        List<RecommandLine.StationsEntity> stations = nearLines().get(0).get_stations();
        for (int i = 0; i < stations.size(); i++) {
            String[] at = stations.get(i).get_station().getLocation().split(",");
            String beside = (Double.parseDouble(at[0]) + 0.0005) + "," + at[1];
            assertEquals(i, AMapUtil.comPareMinLen(beside, stations));
        }
    }

    @Test
    public void anUpdateIsOfferedForAHigherVersionCodeAndForcedByFlagOrRequiredVersion() {
        // checkVersionCode is true for the static code "2" and false for "1" and for an empty
        // code.
        UpdateInfo.version_code = "2";
        assertTrue(UpdateInfo.checkVersionCode());
        UpdateInfo.version_code = "1";
        assertFalse(UpdateInfo.checkVersionCode());
        UpdateInfo.version_code = "";
        assertFalse(UpdateInfo.checkVersionCode());

        // A forced update comes from the force flag alone, or, with the flag off, from a required
        // version code of "2". A required code of "1" forces nothing.
        UpdateInfo.force_update = true;
        assertTrue(UpdateInfo.checkIsForce());
        UpdateInfo.force_update = false;
        UpdateInfo.forceVerionCode = "2";
        assertTrue(UpdateInfo.checkIsForce());
        UpdateInfo.forceVerionCode = "1";
        assertFalse(UpdateInfo.checkIsForce());
    }

    @Test
    public void aClickedListItemGivesItsDataIndexBelowTheHeader() throws Exception {
        // The list is built, filled and laid out by hand inside a bare Robolectric activity, with
        // one TextView header added above the data rows.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<RecommandLine> lines = nearLines();
        XRecyclerView list = new XRecyclerView(activity, null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.addHeaderView(new TextView(activity));
        RecommandLineAdapter adapter = new RecommandLineAdapter(activity, lines);
        int[] clicked = {-1};
        // A one-element array lets the lambda record the position it receives.
        adapter.setOnRecyclerViewItemClickListener((view, position) -> clicked[0] = position);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Measuring and laying out with a tall exact size makes the list bind enough rows for
        // child 2 to exist without a real frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);

        // With the header first, the third child on screen is the second data row. The listener
        // must receive 1, and that row must show the name of lines.get(1).
        list.getChildAt(2).performClick();
        assertEquals(1, clicked[0]);
        assertEquals(lines.get(1).getName(), ((TextView) list.getChildAt(2).findViewById(R.id.tv_line_title)).getText().toString());
    }
}
