/*
 * Checks that UserManager's static login state follows login and quitLogin. Also checks that
 * Navigator.navigateNeedLogin either runs its action at once or opens the login screen and keeps
 * the action for callAfterLogin. Each test starts logged out on a fresh Robolectric activity.
 */
package com.albemex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.albemex.base.bean.user.User;
import com.albemex.base.manager.UserManager;
import com.albemex.base.navigator.Navigator;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/** UserManager's cached login and logout, and Navigator's login gate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class LoginGateTest {
    /**
     * An empty activity is enough, since the tests compare only the class name of the started
     * intent.
     */
    public static class LoginScreen extends Activity {
    }

    private Activity activity;

    @Before
    public void loggedOut() {
        // Runs before each test so that a login cached by an earlier test in the same JVM doesn't
        // leak in.
        UserManager.quitLogin(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static User userFromLoginReply() throws Exception {
        // Parsing JSON through Jackson also exercises the User field mapping.
        return new ObjectMapper().readValue("{\"userId\":\"7\",\"mobile\":\"13800000000\"}", User.class);
    }

    @Test
    public void loginIsCachedAndLogoutClearsItAndOpensTheGivenScreen() throws Exception {
        assertFalse(UserManager.isLoginIn());
        UserManager.getInstance(activity).login(activity, userFromLoginReply());
        assertTrue(UserManager.isLoginIn());
        assertEquals("7", UserManager.getUserIdStr());
        assertEquals("13800000000", UserManager.getUserMobile(activity));

        UserManager.getInstance(activity).quitLogin(activity, LoginScreen.class);
        assertFalse(UserManager.isLoginIn());
        assertEquals("", UserManager.getUserIdStr());
        assertEquals(LoginScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // quitLogin starts the given screen and also finishes the activity it was handed.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gateSendsALoggedOutUserToLoginAndRunsTheActionOnceAfterLogin() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        Navigator.navigateNeedLogin(activity, runs::incrementAndGet, LoginScreen.class);
        assertEquals(0, runs.get());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginScreen.class.getName(), login.getComponent().getClassName());

        UserManager.getInstance(activity).login(activity, userFromLoginReply());
        // Called twice to prove that the stored action is dropped after its first run: runs stays
        // at 1.
        Navigator.DEFAULT.callAfterLogin();
        Navigator.DEFAULT.callAfterLogin();
        assertEquals(1, runs.get());

        // Once logged in, the gate runs the action directly and starts no screen, as the null
        // next-started intent shows.
        Navigator.navigateNeedLogin(activity, runs::incrementAndGet, LoginScreen.class);
        assertEquals(2, runs.get());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
