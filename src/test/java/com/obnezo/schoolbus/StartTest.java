/*
 * Drives GuideActivity, the start screen, in its two modes. On the first run it stays, and its go
 * button leads to login and stores the first-run flag as true. Once that flag is stored, it
 * finishes at once and forwards to login, or to MainActivity when a user is logged in, which opens
 * with the home tab selected and its fragment visible. next asserts the guide has finished before
 * taking the intent it started.
 */
package com.obnezo.schoolbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.runtime.PreferenceHelper;
import com.obnezo.schoolbus.ui.activity.GuideActivity;
import com.obnezo.schoolbus.ui.activity.MainActivity;
import com.obnezo.schoolbus.ui.activity.login.LoginActivity;
import com.obnezo.schoolbus.ui.activity.main.MainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start. */
public class StartTest extends AppTestBase {

    private static Intent next(GuideActivity guide) {
        assertTrue(guide.isFinishing());
        return shadowOf(guide).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheGuideWhoseButtonGoesToLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.btn_go).performClick();
        assertEquals(LoginActivity.class.getName(), next(guide).getComponent().getClassName());
        // The flag is true after the first run, which is what makes later starts skip the guide.
        assertTrue(PreferenceHelper.ins().getBooleanShareData(Constant.key_is_frist, false));
    }

    @Test
    public void laterRunsGoOnAtOnceToLoginOrHome() throws Exception {
        // The flag is stored and committed before the activity is built, so GuideActivity reads it
        // during setup.
        PreferenceHelper.ins().storeBooleanShareData(Constant.key_is_frist, true);
        PreferenceHelper.ins().commit();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), next(guide).getComponent().getClassName());

        logInNewUser();
        guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Intent home = next(guide);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // MainActivity is started with the guide's own intent, so the home screen is checked as
        // the guide would open it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertTrue(main.findViewById(R.id.btn_tab_main).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getSimpleName()).isVisible());
    }
}
