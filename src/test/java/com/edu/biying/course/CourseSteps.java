/*
 * Shared steps for the course tests, all static and with no state of their own. home() goes from
 * launch through the consent dialog to the home screen. user(), loggedIn() and enrol() write
 * records into the in-process backend or the app's user store, so they must run before the screens
 * that read them. logIn() completes a login screen the app has already requested. row() and
 * asked() find a list row by its exact text and take the last requested screen without starting
 * it.
 */
package com.edu.biying.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.albemex.base.bean.user.User;
import com.albemex.base.manager.UserManager;
import com.edu.biying.AppRule;
import com.edu.biying.R;
import com.edu.biying.home.activity.HomeTabbarActivity;
import com.edu.biying.user.activity.LoginActivity;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;

/** Steps the course tests share: the home screen, a user who logs in on the login screen, rows by text. */
final class CourseSteps {
    /**
     * The same values seed the backend user and are typed on the login screen, so they must stay
     * equal for the login to succeed.
     */
    static final String MOBILE = "13900000001";
    static final String PASSWORD = "secret1";

    private CourseSteps() {
    }

    /** From the launcher through the first-launch consent to the home screen with its grid. */
    static HomeTabbarActivity home(AppRule app) {
        app.launch();
        // This assumes the consent dialog is the latest dialog right after launch; tapping its
        // tv_ok lets the launcher go on.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // The peek leaves the request queued, so app.next() can still take the home screen
        // afterwards.
        app.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        HomeTabbarActivity home = app.next();
        View screen = home.getWindow().getDecorView();
        // The home grid loads after the screen starts, so the test waits for its 我的课程 entry before
        // handing the screen back.
        app.idleUntil(() -> AppRule.texts(screen).contains("我的课程"));
        return home;
    }

    /** A registered user with a password, as the backend keeps it. */
    static Backend.User user(AppRule app) {
        Backend.User u = new Backend.User();
        u.userId = "501";
        u.mobile = MOBILE;
        u.nickName = "学员甲";
        u.pwd = PASSWORD;
        // The map is keyed by userId, so a second call replaces the earlier record instead of
        // adding one.
        app.backend.users.put(u.userId, u);
        return u;
    }

    /** The user logged in earlier: the app holds the login reply. */
    static Backend.User loggedIn(AppRule app) throws Exception {
        Backend.User u = user(app);
        // The values contain no quotes, so plain concatenation gives valid JSON. Only userId,
        // mobile and nickName are set on the cached user.
        User cached = new ObjectMapper().readValue("{\"userId\":\"" + u.userId + "\",\"mobile\":\"" + u.mobile
                + "\",\"nickName\":\"" + u.nickName + "\"}", User.class);
        // Writing the user straight into UserManager skips the login screen entirely. readValue
        // can throw IOException, hence the throws clause.
        UserManager.getInstance(RuntimeEnvironment.getApplication()).login(RuntimeEnvironment.getApplication(), cached);
        return u;
    }

    /** Enrols the user in the course until the given time. */
    static void enrol(AppRule app, Backend.User u, int courseId, long until) {
        Backend.Enrollment e = new Backend.Enrollment();
        e.userId = u.userId;
        e.courseId = courseId;
        e.useEndTime = until;
        // Each call appends another enrolment, even for a course the user is already enrolled in.
        app.backend.enrollments.add(e);
    }

    /** The app has asked for the login screen: logs in there with the password and waits until it closes. */
    static void logIn(AppRule app) {
        LoginActivity login = app.next();
        // The class must match exactly, so a subclass of LoginActivity would fail here.
        assertEquals(LoginActivity.class, login.getClass());
        ((EditText) login.findViewById(R.id.et_account_login)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
        login.findViewById(R.id.loging_btn).performClick();
        // Waiting for finish ensures that the next requested screen is the one the app asks for
        // after login.
        app.idleUntil(login::isFinishing);
    }

    /** The list row (child of a RecyclerView) that shows this text, or null. */
    static View row(View root, String text) {
        // Visibility is checked at every level of the recursion, so text inside a hidden parent is
        // never matched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            // The walk climbs to the ancestor whose parent is the RecyclerView, which is the row
            // itself, whatever the row's inner layout.
            while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
                v = (View) v.getParent();
            }
            // A matching TextView outside any RecyclerView gives null for that branch, and the
            // loop below goes on with its siblings.
            return v.getParent() instanceof RecyclerView ? v : null;
        }
        if (root instanceof ViewGroup) {
            // The search goes depth first in child order, so when two rows show the same text, the
            // first one wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The screen the app asked for last, without starting it; null when its last request named no screen. */
    static Intent asked() {
        // getNextStartedActivity removes the intent from the queue, so a second call sees the
        // request after it, or null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An intent with no component, such as an implicit one, counts as no screen at all.
        return intent == null || intent.getComponent() == null ? null : intent;
    }
}
