/*
 * Drives the card-buying flow through Robolectric activities against the inherited backend server.
 * A nearby line is fetched over HTTP and passed as a Parcelable to the contact form. Each screen's
 * next intent is taken from its shadow and built by hand, since Robolectric starts no activity by
 * itself. The helpers open screens, find a calendar day cell by reflection, and run one payment
 * round trip by building the payment activity and feeding its result back. Results are checked on
 * screen and also by reading the user and order back from the backend with the same session
 * cookie.
 */
package com.obnezo.schoolbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obnezo.schoolbus.bean.RecommandLine;
import com.obnezo.schoolbus.ui.activity.CompleteActivity;
import com.obnezo.schoolbus.ui.activity.MyLineActivity;
import com.obnezo.schoolbus.ui.activity.PayActivity;
import com.obnezo.schoolbus.ui.activity.PaySucActivity;
import com.obnezo.schoolbus.ui.activity.TimeChooseActivity;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Calendar;

/** Buying a bus card; the my line screen. */
public class BuyCardTest extends AppTestBase {

    /**
     * The JSON array is serialised again and parsed into RecommandLine beans, so the first one can
     * go into a Bundle as a Parcelable.
     */
    private RecommandLine nearLine(String cookie) throws Exception {
        JSONArray lines = call("GET", "/api/line/near?location=116.43,39.86", null, cookie).getJSONArray("data");
        return JSONArray.parseArray(lines.toJSONString(), RecommandLine.class).get(0);
    }

    /**
     * setup() runs create, start, post-create, resume and visible, so the returned screen is
     * already laid out and in the resumed state.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * An explicit intent built on the test application, carrying the given extras the way the
     * app's own screens pass them.
     */
    private static Intent with(Class<?> type, Bundle extras) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras);
    }

    /** Clicks the calendar's day cell of that date (the cells are the widget's own CheckedTextViews). */
    private static boolean clickDay(View view, CalendarDay day) throws Exception {
        // Depth-first walk that stops at the first cell whose date matches, so at most one cell is
        // clicked.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickDay(((ViewGroup) view).getChildAt(i), day)) {
                    return true;
                }
            }
        } else if (view instanceof CheckedTextView) {
            // The cell class is the widget's own, so getDate is found by reflection. setAccessible
            // lets the call through even when the declaring class is not public. A CheckedTextView
            // without getDate throws NoSuchMethodException and fails the test.
            Method getDate = view.getClass().getMethod("getDate");
            getDate.setAccessible(true);
            // The && keeps performClick from running on a cell with another date.
            return day.equals(getDate.invoke(view)) && view.performClick();
        }
        return false;
    }

    /**
     * One payment round trip. The pay click starts the payment SDK's activity asynchronously, so
     * the helper waits for it and builds that activity from the very same intent. It then waits
     * for the activity to finish by itself and hands the activity's result code and data back to
     * PayActivity, as onActivityResult would get them. It returns whatever PayActivity starts
     * after seeing the result, or null when PayActivity starts nothing.
     */
    private static Intent pay(PayActivity pay) {
        pay.findViewById(R.id.btn_pay).performClick();
        // peek leaves the intent queued, so the next line can still take it.
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent request = shadowOf(pay).getNextStartedActivity();
        PaymentActivity payment = open(PaymentActivity.class, request);
        await(payment::isFinishing);
        shadowOf(pay).receiveResult(request, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        return shadowOf(pay).getNextStartedActivity();
    }

    @Test
    public void buyCardWithPickupPersonThenPayAndSeeMyLine() throws Exception {
        String cookie = logInNewUser().getCookie();
        RecommandLine line = nearLine(cookie);
        Bundle bundle = new Bundle();
        bundle.putParcelable("line", line);
        CompleteActivity complete = open(CompleteActivity.class, with(CompleteActivity.class, bundle));
        type(complete, R.id.et_contract_name, "张伟");
        type(complete, R.id.et_contract_phone, "13912345678");
        type(complete, R.id.et_contract_relation, "父子");
        complete.findViewById(R.id.tv_station).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        RecyclerView stations = ShadowDialog.getLatestDialog().findViewById(R.id.rv_select);
        // Row 1 is the second station. The check below compares it with the line's station at
        // index 1, so the rows must follow the line's station order.
        stations.getChildAt(1).performClick();
        RecommandLine.StationsEntity station = line.get_stations().get(1);
        assertEquals(station.get_station().getName(), text(complete, R.id.tv_station));

        // Choosing yes makes the pickup person's section visible.
        complete.findViewById(R.id.btn_yes).performClick();
        assertEquals(View.VISIBLE, complete.findViewById(R.id.ly_pickup).getVisibility());
        // A 4×4 PNG is written to the public pictures directory so the avatar chooser's first
        // option has an image to take. The pickup_person_photo check further down shows it reached
        // the backend's uploads.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "grandma.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        complete.findViewById(R.id.iv_pickup_avatar).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        type(complete, R.id.et_pickup_name, "王芳");
        type(complete, R.id.et_pickup_relation, "奶奶");
        type(complete, R.id.et_pickup_mobile, "13987654321");
        // cb is the disclaimer box; the refusal test below shows next is refused while it is
        // unticked.
        complete.findViewById(R.id.cb).performClick();
        complete.findViewById(R.id.btn_next).performClick();
        // The user is read back only after the form has finished, so the saved contact, pickup
        // person and station are checked after submission.
        await(complete::isFinishing);
        JSONObject user = call("GET", "/api/auth", null, cookie).getJSONObject("data");
        assertEquals("张伟", user.getString("contact_person"));
        assertEquals("王芳", user.getString("pickup_person"));
        assertEquals(station.getStation_id(), user.getIntValue("station_id"));
        assertTrue(user.getString("pickup_person_photo").contains("/uploads/"));

        TimeChooseActivity time = open(TimeChooseActivity.class, shadowOf(complete).getNextStartedActivity());
        // The day count is filled in asynchronously, and by default it spans 150 days.
        await(() -> !text(time, R.id.tv_total_day).isEmpty());
        assertEquals("150天", text(time, R.id.tv_total_day));
        // A start 7 days ahead shortens the span to 150 − 7 = 143 days, while the total stays 8000
        // yuan, so the price is not scaled by days.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 7);
        MaterialCalendarView calendar = (MaterialCalendarView) time.findViewById(R.id.calendarView);
        calendar.setCurrentDate(start);
        // The calendar needs a settled layout of the new month before its day cells can be
        // searched.
        settle();
        assertTrue(clickDay(calendar, CalendarDay.from(start)));
        assertEquals("143天", text(time, R.id.tv_total_day));
        assertEquals("8000元", text(time, R.id.tv_total));
        time.findViewById(R.id.btn_ensure).performClick();

        PayActivity pay = open(PayActivity.class, shadowOf(time).getNextStartedActivity());
        assertEquals(line.getName() + " 校车乘车卡", text(pay, R.id.tv_line_title));
        pay.findViewById(R.id.cb_read).performClick();
        // Before payForTest the round trip comes back unpaid: PayActivity starts nothing, shows
        // the toast and stays open.
        assertNull(pay(pay));
        assertEquals("暂不支持在线支付，订单未付款", toast());
        assertFalse(pay.isFinishing());

        // Once the SDK is given the backend's webhook URL on the loopback address, the same round
        // trip ends in PaySucActivity and the backend records an order for this line.
        Pingpp.payForTest("http://127.0.0.1:" + server.port() + "/webhooks/pingpp");
        PaySucActivity suc = open(PaySucActivity.class, pay(pay));
        assertEquals("支付金额：8000元", text(suc, R.id.tv_pay_num));
        JSONObject order = call("GET", "/api/order/mine", null, cookie).getJSONObject("data");
        assertEquals(line.getId(), order.getIntValue("line_id"));

        suc.findViewById(R.id.btn_myline).performClick();
        MyLineActivity myLine;
        // open runs inside the lock, so setup, including the first frame, completes before the
        // backend's order answer can arrive.
        synchronized (server) { // the backend answers the order after the screen's first frame
            myLine = open(MyLineActivity.class, shadowOf(suc).getNextStartedActivity());
        }
        await(() -> line.getName().equals(text(myLine, R.id.tv_desc)));
        // the rows drawn, not only the adapter's items
        assertEquals(names(line), texts(myLine.findViewById(R.id.ry_location), R.id.tv_station));
        assertTrue(text(myLine, R.id.tv_driver).contains(line.getDriver()));
    }

    /**
     * Each client-side refusal shows its toast and sends nothing. The backend still has no contact
     * person after the refused form, and the pay screen starts no payment while the read box is
     * unticked.
     */
    @Test
    public void refusalsComeBeforeAnyRequest() throws Exception {
        String cookie = logInNewUser().getCookie();
        Bundle bundle = new Bundle();
        bundle.putParcelable("line", nearLine(cookie));
        CompleteActivity complete = open(CompleteActivity.class, with(CompleteActivity.class, bundle));
        type(complete, R.id.et_contract_name, "张伟");
        type(complete, R.id.et_contract_phone, "13912345678");
        // Relation is empty and the disclaimer unticked; the disclaimer is reported first, and the
        // relation only after the box is ticked.
        complete.findViewById(R.id.btn_next).performClick();
        assertEquals("请阅读免责声明", toast());
        complete.findViewById(R.id.cb).performClick();
        complete.findViewById(R.id.btn_next).performClick();
        assertEquals(complete.getString(R.string.contract_relation_null), toast());
        settle();
        assertFalse(complete.isFinishing());
        assertNull(call("GET", "/api/auth", null, cookie).getJSONObject("data").getString("contact_person"));

        // The same bundle is reused, so PayActivity gets the line plus an amount of 8000.
        bundle.putInt("money", 8000);
        PayActivity pay = open(PayActivity.class, with(PayActivity.class, bundle));
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals(pay.getString(R.string.string_cb_readrule), toast());
        settle();
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    /**
     * A new user has no order, so the my line screen shows its empty text and its list adapter has
     * zero items.
     */
    @Test
    public void myLineWithoutOrderShowsItsEmptyText() throws Exception {
        logInNewUser();
        MyLineActivity myLine = open(MyLineActivity.class, with(MyLineActivity.class, new Bundle()));
        await(() -> myLine.getString(R.string.myline_empty).equals(text(myLine, R.id.tv_desc)));
        assertEquals(0, ((RecyclerView) myLine.findViewById(R.id.ry_location)).getAdapter().getItemCount());
    }
}
