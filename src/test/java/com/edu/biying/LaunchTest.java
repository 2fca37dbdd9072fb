/*
 * Drives the real launcher against the backend. A first launch shows the consent dialog and starts
 * nothing until OK; OK finishes the splash and opens HomeTabbarActivity with the seeded banners
 * and courses. A second launch skips the dialog, and declining kills the process without storing
 * anything.
 */
package com.edu.biying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.edu.biying.home.activity.HomeTabbarActivity;
import com.fungo.banner.BannerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

import server.Backend;

/** The start: consent on the first launch, then the home tab with the seeded banners and courses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchTest {
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void firstLaunchAsksConsentAndOkOpensTheSeededHomeTab() {
        Activity splash = app.launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Nothing has been started yet: the app is waiting on the dialog.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        consent.findViewById(R.id.tv_ok).performClick();
        // peek, not get, leaves the intent queued so that app.next() can start it.
        app.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertFalse(consent.isShowing());
        assertTrue(splash.isFinishing());
        HomeTabbarActivity home = app.next();
        View screen = home.getWindow().getDecorView();
        // The first recommended course's name appearing shows that the home data reply has arrived
        // and been bound.
        app.idleUntil(() -> AppRule.texts(screen).contains(firstRecommended()));

        assertTrue(home.getSupportFragmentManager().findFragmentByTag("HOME").isVisible());
        List<String> texts = AppRule.texts(screen);
        for (Backend.Course course : app.backend.seed.courses) {
            // Only recommended courses and those with isPay -1 are expected on the home tab; other
            // courses aren't checked.
            if (course.recommended || course.isPay == -1) {
                assertTrue(course.name, texts.contains(course.name));
            }
        }
        BannerView banner = screen.findViewById(R.id.mz_banner);
        // The banner's first child is its ViewPager, whose adapter count must equal the number of
        // seeded banners.
        assertEquals(app.backend.seed.banners.size(), ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void secondLaunchGoesStraightToTheHomeScreen() {
        app.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // get consumes the home intent, so the checks after the second launch see only that
        // launch's request.
        app.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        // reset forgets the first dialog, so getLatestDialog can report null for the second
        // launch.
        ShadowDialog.reset();

        Activity splash = app.launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(splash.isFinishing());
        assertEquals(HomeTabbarActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningEndsTheAppWithoutRecordingConsent() {
        app.launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.tv_no).performClick();
        // Drains the looper so the dialog's dismissal is done before the checks.
        shadowOf(getMainLooper()).idle();

        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(consent.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // The sp_secury preferences staying empty shows that refusing recorded no consent.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("sp_secury", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    private String firstRecommended() {
        // get() assumes the seed holds at least one recommended course.
        return app.backend.seed.courses.stream().filter(c -> c.recommended).findFirst().get().name;
    }
}
