/*
 * Checks the map-based screens. These are the my line and bus location tabs of MainActivity, which
 * share one MapFragment, the arrival reminder in RecommendActivity, and the earlier
 * LocationFragment and MyLineFragment. Nothing is drawn on the map under Robolectric, so markers
 * are read from the fragments' private fields by reflection, while panels and station lists are
 * read from their views. Most tests log in and buy a line through the base class first, and then
 * compare with lines fetched from the backend directly.
 */
package com.obnezo.schoolbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.bean.RecommandLine;
import com.obnezo.schoolbus.bean.event.LocationEvent;
import com.obnezo.schoolbus.manager.UserManager;
import com.obnezo.schoolbus.runtime.PreferenceHelper;
import com.obnezo.schoolbus.ui.activity.MainActivity;
import com.obnezo.schoolbus.ui.activity.RecommendActivity;
import com.obnezo.schoolbus.ui.fragment.LocationFragment;
import com.obnezo.schoolbus.ui.fragment.MapFragment;
import com.obnezo.schoolbus.ui.fragment.MyLineFragment;
import com.obnezo.schoolbus.util.TimeUtil;
import com.obnezo.schoolbus.widget.CurtainView;
import com.obnezo.schoolbus.widget.LocationTipView;
import com.obnezo.schoolbus.widget.MyLineTipView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** The my-line and bus-location tabs, the arrival reminder, the earlier map screens. */
public class MapTabsTest extends AppTestBase {

    /**
     * Counts the adapter's items, which may be more than the rows drawn.
     */
    private static int stations(View tipView) {
        return ((RecyclerView) tipView.findViewById(R.id.ry_location)).getAdapter().getItemCount();
    }

    private static Fragment openTab(MainActivity main, int tabId) {
        main.findViewById(tabId).performClick();
        // Commits the tab switch at once. Both tabs are then looked up under the MapFragment tag.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentByTag(MapFragment.class.getSimpleName());
    }

    /** The map engine draws nothing on the JVM, so what a map fragment put on the map is read from its fields. */
    private static Object onMap(Fragment map, String name) {
        try {
            // getDeclaredField searches only the runtime class, so the field has to be declared
            // there and not in a superclass.
            Field field = map.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(map);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> stationMarkers(Fragment map) {
        // Each station marker's title is the station's name.
        return ((List<?>) onMap(map, "markers")).stream().map(m -> ((Marker) m).getTitle()).collect(Collectors.toList());
    }

    /** One of the lines as the backend serves it. */
    private RecommandLine line(int id) throws Exception {
        List<RecommandLine> lines = JSON.parseArray(call("GET", "/api/line/near?location=116.434362,39.807634", null,
                UserManager.ins().loginUser.getCookie()).getString("data"), RecommandLine.class);
        // get() throws if the backend serves no line with that id near this point.
        return lines.stream().filter(l -> l.getId() == id).findFirst().get();
    }

    /** The station names in the rows a tip view draws. */
    private static List<String> rows(View tipView) {
        // Runs pending layout first, so rows changed by setData are drawn before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return texts(tipView.findViewById(R.id.ry_location), R.id.tv_station);
    }

    private static View emptyView(Fragment fragment) {
        ArrayList<View> found = new ArrayList<>();
        // The empty state is found by its text anywhere in the fragment's view tree.
        fragment.getView().findViewsWithText(found, "暂无数据，点击重试", View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void myLineAndBusLocationTabsShowThePaidLineItsRouteAndTheBus() throws Exception {
        logInNewUser();
        buyLine(1, 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment map = openTab(main, R.id.btn_tab_myline);
        // the station markers go on once the route server's answer has been parsed
        await(() -> !stationMarkers(map).isEmpty());
        assertEquals(Arrays.asList("肖村", "宋家庄", "刘家窑", "蒲黄榆", "方庄实验小学"), stationMarkers(map));
        View screen = map.getView();
        assertEquals("我的路线", text(screen, R.id.tv_title));
        assertEquals("司机:王建国", text(screen, R.id.tv_driver));
        assertEquals("跟车老师:李老师", text(screen, R.id.tv_teacher));
        assertEquals("车牌号:京B·T2351", text(screen, R.id.tv_car_num));
        View myLine = screen.findViewById(R.id.stationInfo_muline);
        assertEquals(5, stations(myLine));
        // The summary names the station where the pupil boards and the times for boarding and
        // reaching school.
        assertTrue(text(myLine, R.id.tv_desc).startsWith("上学\n上车时间:07:14  到校时间:07:35\n上车地点:刘家窑"));
        screen.findViewById(R.id.tv_recommand).performClick();
        assertEquals(RecommendActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // isAm returns 0 in the morning, and the next station expected depends on it.
        boolean am = TimeUtil.isAm() == 0;
        // The location tab reuses the same fragment instance.
        assertEquals(map, openTab(main, R.id.btn_tab_location));
        await(() -> onMap(map, "carMarker") != null);
        assertEquals("校车位置", text(screen, R.id.tv_title));
        assertEquals(am ? "下一站宋家庄" : "下一站蒲黄榆", text(screen, R.id.tv_station));
        // The event's text is longitude first, then latitude, while LatLng takes latitude first;
        // so "116.421865,39.866198" becomes LatLng(39.866198, 116.421865).
        EventBus.getDefault().post(new LocationEvent("116.421865,39.866198"));
        assertEquals(new LatLng(39.866198, 116.421865), ((Marker) onMap(map, "carMarker")).getPosition());
        assertEquals(am ? "下一站方庄实验小学" : "下一站刘家窑", text(screen, R.id.tv_station));

        openTab(main, R.id.btn_tab_myline);
        RecommandLine other = line(2);
        ((MyLineTipView) myLine).setData(other); // a new line replaces the rows drawn
        assertEquals(names(other), rows(myLine));
    }

    @Test
    public void withoutAnOrderTheTabIsEmptyAndTheReminderHasNoLineTillRetryFindsOne() throws Exception {
        String cookie = logInNewUser().getCookie();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment map = openTab(main, R.id.btn_tab_myline);
        await(() -> emptyView(map) != null);
        // In the empty state the main content is not in the view tree.
        assertNull(map.getView().findViewById(R.id.main_content));
        RecommendActivity reminder = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        assertEquals("无可提示路线，请前去购票。。。", text(reminder, R.id.tv_destnation));

        // With an expired cookie, retry gets the login error and the tab stays empty.
        UserManager.ins().loginUser.setCookie("session=expired");
        emptyView(map).performClick();
        await(() -> "请先登录".equals(toast()));
        assertNull(map.getView().findViewById(R.id.main_content));

        UserManager.ins().loginUser.setCookie(cookie);
        buyLine(1, 2);
        // After a line has been bought, the same retry loads the order and shows the panel.
        emptyView(map).performClick();
        await(() -> map.getView().findViewById(R.id.main_content) != null);
        assertEquals("司机:王建国", text(map.getView(), R.id.tv_driver));
        assertEquals("刘家窑", text(Robolectric.buildActivity(RecommendActivity.class).setup().get(), R.id.tv_destnation));
    }

    @Test
    public void arrivalReminderKeepsTheChosenDistanceAndSwitch() throws Exception {
        logInNewUser();
        buyLine(1, 2);
        RecommendActivity reminder = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        assertEquals("刘家窑", text(reminder, R.id.tv_destnation));
        // Defaults before any choice: 500 and the reminder switched off.
        assertEquals("500", text(reminder, R.id.tv_distance));
        assertFalse(reminder.findViewById(R.id.btn_switch).isSelected());
        reminder.findViewById(R.id.tv_distance).performClick();
        await(() -> reminder.getFragmentManager().findFragmentByTag("selectDialog") != null);
        DialogFragment select = (DialogFragment) reminder.getFragmentManager().findFragmentByTag("selectDialog");
        RecyclerView distances = select.getDialog().findViewById(R.id.rv_select);
        // The distance dialog offers three rows.
        await(() -> distances.getChildCount() == 3);
        distances.getChildAt(0).performClick();
        reminder.findViewById(R.id.btn_switch).performClick();
        reminder.findViewById(R.id.btn_next).performClick();
        assertTrue(reminder.isFinishing());
        // The first row saved 3000, and the switch click saved true.
        assertEquals(3000, PreferenceHelper.ins().getIntShareData(Constant.key_distance, 0));
        assertTrue(PreferenceHelper.ins().getBooleanShareData(Constant.key_recommand, false));

        RecommendActivity reopened = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        assertEquals("3000", text(reopened, R.id.tv_distance));
        assertTrue(reopened.findViewById(R.id.btn_switch).isSelected());
        // Turning the switch off saves false; reading with a default of true proves false was
        // written.
        reopened.findViewById(R.id.btn_switch).performClick();
        reopened.findViewById(R.id.btn_next).performClick();
        assertFalse(PreferenceHelper.ins().getBooleanShareData(Constant.key_recommand, true));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's height: the five rows fit under the driver's panel and the tabs
    public void earlierVariantsShowMyOrdersLineAndTheNearestLine() throws Exception {
        logInNewUser();
        buyLine(1, 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = main.getSupportFragmentManager();
        synchronized (server) { // the backend answers the order after the fragment's first frame
            // setDefaultFragment shows LocationFragment under the "LocationFragment" tag.
            main.setDefaultFragment();
            fm.executePendingTransactions();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Fragment location = fm.findFragmentByTag("LocationFragment");
        await(() -> !text(location.getView(), R.id.tv_driver).isEmpty());
        assertEquals("司机:王建国", text(location.getView(), R.id.tv_driver));
        assertEquals("跟车老师:李老师", text(location.getView(), R.id.tv_teacher));
        // the rows drawn, in the list's final order (reversed after noon)
        List<String> names = Arrays.asList("肖村", "宋家庄", "刘家窑", "蒲黄榆", "方庄实验小学");
        // isAm returns 1 after noon, and the list is then reversed.
        if (TimeUtil.isAm() == 1) {
            Collections.reverse(names);
        }
        assertEquals(names, texts(location.getView().findViewById(R.id.ry_location), R.id.tv_station));
        // the camera settles and puts the markers on; the route answered after that clears the map, and they go on again
        settle();
        ((LocationFragment) location).onCameraChangeFinish(null);
        ((LocationFragment) location).search();
        settle();
        List<?> markers = (List<?>) onMap(location, "markers");
        // All five station markers are on the map and none is removed, and the car marker is still
        // on too.
        assertEquals(5, markers.size());
        assertTrue(markers.stream().noneMatch(m -> ((Marker) m).isRemoved()));
        assertFalse(((Marker) onMap(location, "carMarker")).isRemoved());
        RecommandLine other = line(2);
        LocationTipView tip = location.getView().findViewById(R.id.stationInfo);
        tip.setData(other); // a new line replaces the rows drawn
        assertEquals(names(other), rows(tip));

        MyLineFragment nearest = MyLineFragment.newInstance();
        fm.beginTransaction().add(R.id.container, nearest).commitNow();
        await(() -> !text(nearest.getView(), R.id.tv_driver).isEmpty());
        // MyLineFragment shows the line nearest the user, a different one with its own driver.
        assertEquals("司机:刘海东", text(nearest.getView(), R.id.tv_driver));
        CurtainView curtain = nearest.getView().findViewById(R.id.stationInfo);
        assertTrue(text(curtain, R.id.tv_desc).startsWith("早晨: 旧宫发车 06:45  到达学校 07:30"));
        // This nearest line has four stations.
        assertEquals(4, stations(curtain));
        curtain.setDataList(other); // a new line replaces the rows and the summary
        assertEquals(names(other), rows(curtain));
        assertTrue(text(curtain, R.id.tv_desc).startsWith("早晨: " + names(other).get(0) + "发车"));
        curtain.setData(new RecommandLine()); // a line without its stations changes nothing
        assertEquals(names(other), rows(curtain));

        // the session has ended: the order's error answer takes the loading dialog away
        call("DELETE", "/api/auth", null, UserManager.ins().loginUser.getCookie());
        fm.beginTransaction().add(R.id.container, LocationFragment.newInstance()).commitNow();
        fm.executePendingTransactions();
        // The loading dialog is shown as soon as the fragment is committed, and it is removed once
        // the backend's error answer arrives.
        assertNotNull(fm.findFragmentByTag("loading"));
        await(() -> fm.findFragmentByTag("loading") == null);
    }
}
