/*
 * JUnit rule shared by the app tests. before() resets static state and starts the Backend; tests
 * then open screens through start, launch or next, each of which records its ActivityController.
 * after() tears those screens down newest first, skipping any already destroyed, then stops the
 * backend and clears the URL property. idleUntil is the one waiting primitive: it drains the main
 * looper and sleeps between checks so that work on background threads can land.
 */
package com.edu.biying;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.albemex.base.manager.UserManager;
import com.albemex.base.navigator.Navigator;
import com.albemex.base.util.HmUtil;
import com.edu.biying.manager.NoticeManager;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.Backend;

/**
 * For tests that drive the app: starts the backend replacement and points the app at it, clears
 * the static state a test before may have left, starts screens and destroys them at the end.
 */
public class AppRule extends ExternalResource {
    public Backend backend;
    /**
     * Every screen started through the rule, in start order; after() walks this list backwards.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    @Override
    protected void before() {
        // Each drawn frame moves the looper clock on by this delay (15 ms by default): with two
        // loading animations (a frame every 30 ms each) out of step, idle() would never end.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        // HmUtil keeps one Toast for the whole run: give each test its own.
        ReflectionHelpers.setStaticField(HmUtil.class, "sToast",
                Toast.makeText(RuntimeEnvironment.getApplication(), "", Toast.LENGTH_SHORT));
        // The property is read from the started backend's address, so it must follow start.
        backend = Backend.start();
        System.setProperty("biying.api.url", backend.baseUrl());
        // The login, the pending after-login action and the notice are static and survive between
        // tests in one JVM, so each is reset here.
        UserManager.quitLogin(null);
        Navigator.sAfterLoginCallback = null;
        NoticeManager.getInstance().setNotice(null);
    }

    @Override
    protected void after() {
        // Newest first, so a screen opened from another goes down before the one beneath it;
        // screens the test already destroyed itself are skipped.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            if (!controllers.get(i).get().isDestroyed()) {
                controllers.get(i).pause().stop().destroy();
            }
        }
        backend.stop();
        System.clearProperty("biying.api.url");
    }

    /** Starts the launcher as the home screen's icon does. */
    public Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Intent intent) {
        try {
            // Loads the class the intent names, so intents built by the app itself can be started;
            // a missing class counts as a setup error.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() drives the activity through create, start, postCreate, resume and visible.
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the screen the app asked for last, or returns null when it asked for none. */
    public <T extends Activity> T next() {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each request is
        // started at most once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** The controller of a screen this rule started, to pause, resume or close it. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> ActivityController<T> controllerOf(T activity) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity) {
                return (ActivityController<T>) controller;
            }
        }
        throw new IllegalArgumentException(activity + " was not started by this rule");
    }

    /**
     * Runs the main looper, with pauses for the app's background threads (network, delays), until
     * the condition holds; fails after thirty seconds (a loaded machine is slow).
     */
    public void idleUntil(BooleanSupplier condition) {
        // The deadline uses the wall clock, because background threads run in real time. The
        // looper is drained before each check, so a condition that is already met returns without
        // sleeping.
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("condition not met in 30 s");
    }

    /**
     * Runs the main looper while a second and a half of wall-clock time passes: RxViewUtil lets one
     * tap a second through a view, timed on RxJava's own clock, and ActivationActivity one submit.
     */
    public void waitPastClickThrottle() {
        long until = System.currentTimeMillis() + 1500;
        // Keeps draining the looper during the wait, so callbacks and frames don't pile up.
        idleUntil(() -> System.currentTimeMillis() > until);
    }

    /** The first visible TextView under the view that shows the text, or null. */
    public static TextView find(View view, String text) {
        // A view that isn't VISIBLE hides its whole subtree, so the search stops here; visibility
        // is checked on the way down, not on parents.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact match of the whole text counts.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the visible TextViews, in view order. */
    public static List<String> texts(View view) {
        return texts(view, new ArrayList<>());
    }

    private static List<String> texts(View view, List<String> into) {
        // Hidden subtrees are skipped as in find; Buttons and EditTexts are TextViews and are
        // listed by their text.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                into.add(((TextView) view).getText().toString());
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), into);
                }
            }
        }
        return into;
    }
}
