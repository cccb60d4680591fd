package com.obnezo.schoolbus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnezo.schoolbus.bean.RecommandLine;
import com.obnezo.schoolbus.bean.UpdateInfo;
import com.obnezo.schoolbus.bean.User;
import com.obnezo.schoolbus.manager.UserManager;
import com.obnezo.schoolbus.runtime.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Base of the tests: the manifest's Application under Robolectric, the backend stand-in behind the proxy
 * setting, and a fresh process state for each test (the app's singletons live as long as the JVM here).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * The counter is seeded from the clock, below 1,000,000, so separate runs are unlikely to hand
     * out the same mobile numbers.
     */
    private static final AtomicInteger MOBILES = new AtomicInteger((int) (System.nanoTime() % 1000000));

    protected BackendServer server;

    @Before
    public void freshProcess() throws Exception {
        // Only the first call in the JVM starts the server; later tests share it and its data.
        server = Backend.start();
        // These singletons would outlive the test. Nulling them makes the app rebuild them from
        // this test's saved state.
        clearStatic(UserManager.class, "instance");
        clearStatic(PreferenceHelper.class, "instance");
        // With a fresh default bus, subscribers left by an earlier test's screens receive nothing.
        clearStatic(EventBus.class, "defaultInstance");
        UpdateInfo.loadUpdate();
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        // This fails with NoSuchFieldException if the field is renamed.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds; the Volley stand-in answers there from its worker thread. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling first runs posted callbacks, so the condition is checked only after the main
            // thread has caught up.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The limit is 15 s per wait. After that the test fails with "timed out".
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets requests in flight answer when nothing on screen tells that they did. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 1500;
        // For 1.5 s the main looper keeps running, so answers that arrive are handled.
        await(() -> System.currentTimeMillis() > end);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** One view's text in each row of a list (rows without it, like a header, skipped). */
    protected static List<String> texts(View list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            // Rows without this id give null and are skipped.
            TextView text = ((ViewGroup) list).getChildAt(i).findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The names of a line's stations, in its order. */
    protected static List<String> names(RecommandLine line) {
        List<String> names = new ArrayList<>();
        for (RecommandLine.StationsEntity each : line.get_stations()) {
            names.add(each.get_station().getName());
        }
        return names;
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /** The class name of the screen the activity started last. */
    protected static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String newMobile() {
        // "139" plus eight zero-padded digits makes 11 digits. For example, 42 gives 13900000042.
        return "139" + String.format("%08d", MOBILES.incrementAndGet());
    }

    /** Calls the backend stand-in directly; answers the parsed body, with the session cookie as "cookie". */
    protected JSONObject call(String method, String path, Object body, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setRequestMethod(method);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        // For statuses from 400 up, the body comes from the error stream, so the failure message
        // can show it.
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        assertTrue(path + " answered " + status + " " + bytes, status < 400);
        JSONObject answer = JSON.parseObject(bytes.toString(StandardCharsets.UTF_8));
        String setCookie = c.getHeaderField("Set-Cookie");
        if (setCookie != null) {
            // Only the name=value part before the first ";" is kept, ready to send back as a
            // Cookie header.
            answer.put("cookie", setCookie.split(";")[0]);
        }
        return answer;
    }

    /** Registers a new user at the backend; answers its session cookie. */
    protected String register(String mobile, String password) throws Exception {
        // The token is in "data". The code sent to the mobile is read back from the server.
        String token = call("POST", "/api/auth/mobile-code", JSON.parseObject("{\"mobile\":\"" + mobile + "\"}"), null).getString("data");
        JSONObject body = new JSONObject();
        body.put("mobile", mobile);
        // The code is sent as a number.
        body.put("code", Integer.parseInt(server.lastCode(mobile)));
        body.put("token", token);
        body.put("password", password);
        body.put("mobile_id", "");
        return call("POST", "/api/auth/register", body, null).getString("cookie");
    }

    /** A registered user saved as the app keeps a logged-in one (as after a log-in in an earlier run). */
    protected User logInNewUser() throws Exception {
        String cookie = register(newMobile(), "secret1");
        // The profile body carries no cookie, so it is set on the user separately.
        User user = JSON.parseObject(call("GET", "/api/auth", null, cookie).getString("data"), User.class);
        user.setCookie(cookie);
        UserManager.ins().loginUser = user;
        // Saving puts the user where the app looks for a logged-in one.
        UserManager.ins().saveUserInfo();
        return user;
    }

    /** Gives the logged-in user a paid bus card on a line, boarding at one of its stations. */
    protected void buyLine(int lineId, int stationId) throws Exception {
        String cookie = UserManager.ins().loginUser.getCookie();
        JSONObject put = new JSONObject();
        put.put("station_id", stationId);
        // The updated user, now with the station, replaces the saved one.
        User user = JSON.parseObject(call("PUT", "/api/user/me", put, cookie).getString("data"), User.class);
        user.setCookie(cookie);
        UserManager.ins().loginUser = user;
        UserManager.ins().saveUserInfo();
        // Times are in seconds. The card runs 30 days, that is 2,592,000 s.
        long now = System.currentTimeMillis() / 1000;
        JSONObject order = new JSONObject();
        order.put("line_id", lineId);
        order.put("begin_time", now);
        order.put("end_time", now + 30 * 86400);
        int orderId = call("POST", "/api/order", order, cookie).getJSONObject("data").getIntValue("id");
        JSONObject charge = call("GET", "/api/order/charge?id=" + orderId + "&channel=alipay&invoice=x", null, cookie);
        // Posting the charge to the webhook, without a cookie, marks the order paid as a payment
        // notification would.
        call("POST", "/webhooks/pingpp", charge, null);
    }
}
