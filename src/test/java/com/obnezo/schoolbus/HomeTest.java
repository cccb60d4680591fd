/*
 * Exercises the home tab of MainActivity and the screens it leads to. Each test starts from
 * home(), which logs a new user in, builds MainActivity and waits until its three recommended
 * lines are drawn. Screens are chained by taking each next intent from the shadow, checking its
 * target class and building that activity by hand. Intents that carry a RecommandLine are sent
 * through a Parcel first, as they would be on a device. Location is driven through the
 * LocationManager shadow and the main looper's clock, and the exit test installs a SecurityManager
 * to catch System.exit.
 */
package com.obnezo.schoolbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.amap.api.location.AMapLocationClient;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.bean.RecommandLine;
import com.obnezo.schoolbus.ui.activity.CompleteActivity;
import com.obnezo.schoolbus.ui.activity.LineDetailActivity;
import com.obnezo.schoolbus.ui.activity.MainActivity;
import com.obnezo.schoolbus.ui.activity.SearchActivity;
import com.obnezo.schoolbus.ui.activity.SearchLineActivity;
import com.obnezo.schoolbus.ui.activity.WebViewActivity;
import com.obnezo.schoolbus.ui.activity.main.MainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Home tab, start point and its lines, line detail, web pages, double back to exit. */
@Config(qualifiers = "w360dp-h1600dp")
public class HomeTest extends AppTestBase {

    /**
     * Base of every banner and tile page URL checked below.
     */
    private static final String PAGES = Constant.baseUrl;

    /**
     * Kept so a test can drive the home screen's lifecycle through to destroy.
     */
    private ActivityController<MainActivity> shown;

    private MainActivity home() throws Exception {
        logInNewUser();
        shown = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = shown.get();
        // Waits for three drawn rows, not only three loaded items.
        await(() -> lines(main.findViewById(R.id.recommand_list)).size() == 3);
        return main;
    }

    private static List<String> lines(View list) {
        return texts(list, R.id.tv_line_title);
    }

    private static ViewGroup banner(Activity main) {
        // The banner's first child holds one page view per banner.
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
    }

    private static View row(Activity activity, int listId, int position) {
        // Works only for rows already laid out; a row with no view holder gives null, and reading
        // its itemView throws NullPointerException.
        return ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent next(Activity activity, Class<?> screen) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // taken only once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The intent as the started activity gets it on a device: through a Parcel. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The position is rewound so createFromParcel reads from the start.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The line's class loader is needed for the extras to unmarshal RecommandLine when they
        // are read.
        copy.setExtrasClassLoader(RecommandLine.class.getClassLoader());
        return copy;
    }

    private static String loadedUrl(Intent intent) {
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private static void advanceClock(int seconds) {
        // idleFor moves the main looper's clock forward and runs the tasks that fall due, with no
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void homeShowsBannersAndTheLinesNearTheDefaultPointWhenLocatingIsNotAllowed() throws Exception {
        MainActivity main = home();
        // Without locating, the lines come in this order, near the default point.
        assertEquals(Arrays.asList("方庄1号线", "方庄3号线", "南苑2号线"), lines(main.findViewById(R.id.recommand_list)));
        assertEquals(Arrays.asList("课外活动用车火热预约中", "新学期乘车卡开始办理"), texts(banner(main), R.id.tv_title));

        // the SDK locates by network once GPS has had some seconds
        advanceClock(3);
        await(() -> "没有定位权限".equals(toast()));
        main.findViewById(R.id.btn_search_line).performClick();
        // Search is refused while no start point is chosen, and no screen starts.
        assertEquals("请先选择出发地", toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // the client keeps asking after the error while the home tab lives, and is let go with it
        AMapLocationClient client = ((MainFragment) main.getSupportFragmentManager().findFragmentByTag("MainFragment")).mLocationClient;
        assertTrue(client.isStarted());
        // Destroying through the controller tears the home tab down, and its location client
        // stops.
        shown.pause().stop().destroy();
        assertFalse(client.isStarted());
    }

    @Test
    public void aGpsFixShowsInTheHeaderAndPullToRefreshLoadsTheLinesNearIt() throws Exception {
        // The permission is granted before the screen is built, so the location SDK asks
        // LocationManager for GPS updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        MainActivity main = home();
        // The fix is only sent once a GPS request has been registered.
        await(() -> !shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        advanceClock(1); // the SDK takes no GPS fix in its first 0.8 s
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.808863);
        fix.setLongitude(116.452854);
        fix.setAltitude(40); // else (or without satellites) the SDK calls it mocked
        Bundle extras = new Bundle();
        // Eight satellites in the extras; together with the altitude this keeps the fix from being
        // taken as mocked.
        extras.putInt("satellites", 8);
        fix.setExtras(extras);
        shadowOf(manager).simulateLocation(fix);
        await(() -> text(main, R.id.tv_location).startsWith("出发地："));

        ((XRecyclerView) main.findViewById(R.id.recommand_list)).refresh(); // pulled down
        // The order differs from the default point's, which shows that the refresh used the GPS
        // fix.
        await(() -> lines(main.findViewById(R.id.recommand_list)).equals(Arrays.asList("方庄3号线", "方庄1号线", "南苑2号线")));
    }

    @Test
    public void bannerLinksAndShortcutTilesOpenTheirWebPages() throws Exception {
        MainActivity main = home();
        ViewGroup pages = banner(main);
        // The first banner page links to the after-school activity page.
        pages.getChildAt(0).performClick();
        assertEquals(PAGES + "kewaihuodong.html", loadedUrl(next(main, WebViewActivity.class)));
        pages.getChildAt(1).performClick();
        // The second banner page starts nothing when clicked.
        assertNull(shadowOf(main).getNextStartedActivity());

        int[] tiles = {R.id.ly_outside_usecar, R.id.ly_work_usecar, R.id.ly_after_activity, R.id.ly_weekend_usercar};
        String[] urls = {"kewaiyongche.html", "bangongyongche.html", "kewaihuodong.html", "zhoumoyongche.html"};
        // tiles and urls are paired by index, so each tile's click must load the URL at the same
        // position.
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertEquals(PAGES + urls[i], loadedUrl(next(main, WebViewActivity.class)));
        }
    }

    @Test
    public void aStationChosenAsStartPointFindsTheLinesNearIt() throws Exception {
        MainActivity main = home();
        // Tapping the header opens SearchActivity to pick a start point.
        main.findViewById(R.id.tv_location).performClick();
        Intent pick = next(main, SearchActivity.class);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, pick).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("旧宫");
        // The typed text narrows the station results to a single row.
        await(() -> texts(search.findViewById(R.id.rv_station), R.id.tv_station).equals(Arrays.asList("旧宫")));
        row(search, R.id.rv_station, 0).performClick();
        // The picked station is handed back to home as onActivityResult would get it.
        shadowOf(main).receiveResult(pick, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("出发地：旧宫", text(main, R.id.tv_location));

        main.findViewById(R.id.btn_search_line).performClick();
        SearchLineActivity near = Robolectric.buildActivity(SearchLineActivity.class,
                parcelled(next(main, SearchLineActivity.class))).setup().get();
        assertEquals("出发地：旧宫", text(near, R.id.tv_location));
        // The same order as after the GPS fix.
        await(() -> lines(near.findViewById(R.id.rv_line)).equals(Arrays.asList("方庄3号线", "方庄1号线", "南苑2号线")));
        row(near, R.id.rv_line, 0).performClick();
        RecommandLine line = next(near, LineDetailActivity.class).getParcelableExtra("line");
        assertEquals("方庄3号线", line.getName());
    }

    @Test
    public void aLineFromTheHomeListShowsItsStationsAndTimesAndIsBought() throws Exception {
        MainActivity main = home();
        // Row 1 is the second recommended line.
        row(main, R.id.recommand_list, 1).performClick();
        LineDetailActivity detail = Robolectric.buildActivity(LineDetailActivity.class,
                parcelled(next(main, LineDetailActivity.class))).setup().get();
        assertEquals("上学:06:50-07:35  放学:16:30-17:15", text(detail, R.id.tv_time));
        View stations = detail.findViewById(R.id.rv_station);
        assertEquals(Arrays.asList("肖村", "宋家庄", "刘家窑", "蒲黄榆", "方庄实验小学"), texts(stations, R.id.tv_station));
        assertEquals(Arrays.asList("06:50", "07:02", "07:14", "07:24", "07:35"), texts(stations, R.id.tv_school_station));
        // After-school times run in reverse station order, from the last station back to the
        // first.
        assertEquals(Arrays.asList("17:15", "17:03", "16:52", "16:41", "16:30"), texts(stations, R.id.tv_after_school_station));

        detail.findViewById(R.id.btn_buy).performClick();
        RecommandLine line = parcelled(next(detail, CompleteActivity.class)).getParcelableExtra("line");
        // The line passed on through a Parcel still carries all five stations.
        assertEquals(5, line.get_stations().size());
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesTheApp() throws Exception {
        MainActivity main = home();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出校车宝", toast());
        // 2100 ms is past the two-second window. The app reads System.currentTimeMillis, so the
        // test waits on the real clock; moving the looper's clock would not help.
        long later = System.currentTimeMillis() + 2100; // the app uses the wall clock
        await(() -> System.currentTimeMillis() > later);
        main.dispatchKeyEvent(back);
        // The late second press only starts a new window and does not close the screen.
        assertFalse(main.isFinishing());

        SecurityManager before = System.getSecurityManager();
        // finish() is followed by System.exit: keep the test JVM alive
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // This third press comes within two seconds of the second, so finish runs and then
            // System.exit, which throws here.
            main.dispatchKeyEvent(back);
            // Reaching this line means no exit was attempted.
            throw new AssertionError("no exit");
        } catch (SecurityException expected) {
            assertTrue(main.isFinishing());
        } finally {
            // Restores the previous manager, even when an assertion failed.
            System.setSecurityManager(before);
        }
    }
}
