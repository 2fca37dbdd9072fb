/*
 * Drives the account screens end to end under Robolectric: registration, the privacy page,
 * password, SMS and one-key login, password reset, logout and account deletion. Each test seeds
 * the in-process backend held by AppRule, opens screens through app.start, app.launch or app.next,
 * clicks views, then asserts on toasts, started intents, UserManager's login state and what the
 * backend recorded. Before each test RxJava's computation scheduler is replaced by clickClock, and
 * it is restored after, so click throttling and the launcher delay move only when a test advances
 * that clock. The helpers fix the order the tests rely on: click idles after tapping, assertToast
 * waits for the expected text, and a second tap on a throttled view needs waitPastClickThrottle
 * first.
 */
package com.edu.biying.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.albemex.base.bean.user.User;
import com.albemex.base.controller.activity.WebViewActivity;
import com.albemex.base.manager.UserManager;
import com.edu.biying.AppRule;
import com.edu.biying.R;
import com.edu.biying.home.activity.HomeTabbarActivity;
import com.edu.biying.user.activity.ClearAccountActivity;
import com.edu.biying.user.activity.ForgetPawdActivity;
import com.edu.biying.user.activity.LoginActivity;
import com.edu.biying.user.activity.MyCollectionActivity;
import com.edu.biying.user.activity.RegisterActivity;
import com.edu.biying.user.activity.SettingActivity;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import server.Backend;

/** Register, the privacy page, the three logins, password reset, logout and account deletion. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The rejected numbers in these tests come from this one, either with a digit dropped or with
     * a different first digit.
     */
    private static final String MOBILE = "13800138000";

    /**
     * Supplies the backend, the activity starting and idling helpers, and the
     * next-started-activity handling used throughout.
     */
    @Rule
    public AppRule app = new AppRule();
    /** RxViewUtil's one-second click throttle runs on the computation scheduler: tests move its clock. */
    private final TestScheduler clickClock = new TestScheduler();

    @Before
    public void timeClickThrottleByHand() {
        // The handler returns clickClock for every computation-scheduler request, so throttle
        // windows and delays stay frozen until advanceTimeBy is called.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clickClock);
    }

    @After
    public void restoreComputationScheduler() {
        // A null handler puts the default computation scheduler back, so later test classes do not
        // inherit the frozen clock.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void registerRefusesBadInputThenRegistersAndReturnsToLogin() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_get_register);
        RegisterActivity register = app.next();

        // A ten-digit number must be refused before any SMS code is requested.
        type(register, R.id.et_phone_reg, "1380013800");
        click(register, R.id.tv_reg_get_code);
        assertToast("请输入正确的手机号码");
        // This is a different view from the one just tapped, so no throttle wait is needed; the
        // code check fires because the code field is empty.
        click(register, R.id.register_btn);
        assertToast("请输入验证码");

        // Both buttons were just tapped, so each stays throttled until the clock moves one second.
        waitPastClickThrottle();
        type(register, R.id.et_phone_reg, MOBILE);
        click(register, R.id.tv_reg_get_code);
        assertToast("验证码已经发送");
        TextView getCode = register.findViewById(R.id.tv_reg_get_code);
        // After sending, the button shows a countdown of digits followed by the seconds suffix and
        // stays disabled, so the code cannot be requested again at once.
        assertTrue(getCode.getText().toString().matches("\\d+秒"));
        assertFalse(getCode.isEnabled());
        // Reads the code the backend generated for this number, so the test never needs to know
        // its value.
        type(register, R.id.et_reg_code, app.backend.lastSmsCode(MOBILE));
        type(register, R.id.et_reg_password, "secret1");
        type(register, R.id.et_pasww_end, "secret2");
        click(register, R.id.register_btn);
        assertToast("两次密码不一致");

        waitPastClickThrottle();
        type(register, R.id.et_pasww_end, "secret1");
        click(register, R.id.register_btn);
        // With matching passwords the last gate is the unticked privacy checkbox.
        assertToast("请先查看并同意用户隐私政策");

        waitPastClickThrottle();
        ((CheckBox) register.findViewById(R.id.cb_hyxy)).setChecked(true);
        click(register, R.id.register_btn);
        assertToast("注册成功");
        // A successful registration closes only the register screen and leaves the user logged out
        // on the login screen below.
        assertTrue(register.isFinishing());
        assertFalse(login.isFinishing());
        assertFalse(UserManager.isLoginIn());
        assertTrue(app.backend.users.values().stream().anyMatch(u -> u.mobile.equals(MOBILE) && u.pwd.equals("secret1")));
        // The recorded query string for the register endpoint must not mention pwd, so the
        // password has to travel in the request body.
        assertFalse(app.backend.lastQuery.get("/byjy/user/regist").toLowerCase().contains("pwd"));
    }

    @Test
    public void privacyLinkOnRegisterOpensThePolicyInTheWebScreen() {
        // Opened directly rather than through login, because only the privacy link is under test.
        RegisterActivity register = app.start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        click(register, R.id.tv_hyxy);
        WebViewActivity web = app.next();
        assertTrue(AppRule.texts(web.getWindow().getDecorView()).contains("用户隐私政策"));
        WebView page = web.findViewById(R.id.webview);
        // The policy has to be loaded into the WebView itself, not merely named in the title.
        assertEquals("https://portal.example/singlePage/pagePreview/13", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void passwordLoginFromAGatedRowShowsTheUserOpensThePageAndBindsPush() {
        Backend.User user = registered(MOBILE, "secret1");
        HomeTabbarActivity home = home();
        click(home, R.id.ll_user_tab);
        // The Me tab is a fragment tagged USER inside the home activity; its view is kept and
        // rechecked after login.
        View me = home.getSupportFragmentManager().findFragmentByTag("USER").getView();
        assertEquals("未登录", text(me, R.id.tv_user_name));
        // While logged out, the favourites row opens the login screen instead of the favourites
        // list.
        me.findViewById(R.id.tab_user_collection_rl).performClick();
        LoginActivity login = app.next();
        // In tests the one-key attempt always fails first, so the login screen falls back to
        // password login and shows this toast.
        assertToast("一键登录失败切换到其他登录方式");

        // Empty fields are checked in order, phone then password, and each retry of the same
        // button needs a throttle wait.
        click(login, R.id.loging_btn);
        assertToast("请输入手机号");
        waitPastClickThrottle();
        type(login, R.id.et_account_login, MOBILE);
        click(login, R.id.loging_btn);
        assertToast("请输入密码");
        waitPastClickThrottle();
        type(login, R.id.et_password, "wrong");
        click(login, R.id.loging_btn);
        assertToast("账号或密码错误");
        // A wrong password must leave UserManager logged out.
        assertFalse(UserManager.isLoginIn());

        waitPastClickThrottle();
        type(login, R.id.et_password, "secret1");
        click(login, R.id.loging_btn);
        assertToast("登录成功");
        assertEquals(user.userId, UserManager.getUserIdStr());
        assertFalse(app.backend.lastQuery.get("/byjy/user/loginByPwd").toLowerCase().contains("pwd")); // it came in the body
        assertTrue(login.isFinishing());
        // After login the screen that the gated row asked for is started.
        assertEquals(MyCollectionActivity.class.getName(), nextScreen());
        // The Me tab, still on the stack, refreshes itself to the logged-in nickname.
        assertEquals("小明", text(me, R.id.tv_user_name));
        // Push binding for the user happens asynchronously after login, so the test idles until
        // the backend has an entry keyed by the user id.
        app.idleUntil(() -> app.backend.jpush.containsKey(user.userId));
    }

    @Test
    public void rememberedLoginKeepsTheAccountAndTheBoxTickedButNoPassword() {
        registered(MOBILE, "secret1");
        SharedPreferences remembered = RuntimeEnvironment.getApplication().getSharedPreferences("user_info_remember", Context.MODE_PRIVATE);
        remembered.edit().putString("password", "old1").commit(); // as an earlier version left it
        LoginActivity first = openLogin();
        type(first, R.id.et_account_login, MOBILE);
        type(first, R.id.et_password, "secret1");
        ((CheckBox) first.findViewById(R.id.ck_remember)).setChecked(true);
        click(first, R.id.loging_btn);
        // Login ends asynchronously; the preference checks are valid only once the screen has
        // finished.
        app.idleUntil(first::isFinishing);
        // A password that is already stored is deleted when logging in with remember ticked.
        assertFalse(remembered.contains("password"));

        LoginActivity second = openLogin();
        assertEquals(MOBILE, text(second, R.id.et_account_login));
        // A remembered login restores the account and the tick but leaves the password field
        // empty.
        assertEquals("", text(second, R.id.et_password));
        assertTrue(((CheckBox) second.findViewById(R.id.ck_remember)).isChecked());
        type(second, R.id.et_password, "secret1");
        click(second, R.id.loging_btn);
        app.idleUntil(second::isFinishing);

        assertEquals(MOBILE, text(openLogin(), R.id.et_account_login));
        // No stored preference value may equal the password after either login.
        assertFalse(remembered.getAll().containsValue("secret1"));
    }

    @Test
    public void smsCodeLoginRefusesABadNumberThenLogsIn() {
        // The account has an empty password, so only the SMS code is in play here.
        Backend.User user = registered(MOBILE, "");
        LoginActivity login = openLogin();
        // Switching to code mode shows the SMS panel in place of the password one.
        click(login, R.id.tv_code_log);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_loging_code).getVisibility());
        // An 11-digit number whose first digit is not 1 is refused, so the check covers more than
        // length.
        type(login, R.id.et_phone_login, "23800138000");
        click(login, R.id.tv_get_code);
        assertToast("请输入正确的手机号码");

        waitPastClickThrottle();
        type(login, R.id.et_phone_login, MOBILE);
        click(login, R.id.tv_get_code);
        assertToast("验证码已经发送");
        assertTrue(text(login, R.id.tv_get_code).matches("\\d+秒"));
        type(login, R.id.login_code_et, app.backend.lastSmsCode(MOBILE));
        click(login, R.id.loging_btn);
        assertToast("登录成功");
        assertEquals(user.userId, UserManager.getUserIdStr());
        assertTrue(login.isFinishing());
    }

    @Test
    public void oneKeyLoginFallsBackWhenUnavailableAndLogsInWithTheCarrierNumber() {
        Backend.User user = registered(MOBILE, "");
        LoginActivity login = app.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // The login screen stays open and shows the password panel once the one-key attempt fails.
        assertToast("一键登录失败切换到其他登录方式");
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_password_loging).getVisibility());

        // The next one-key attempt answers with this number, so the retry logs in as the account
        // registered under MOBILE.
        PhoneNumberAuthHelper.setPhoneNumberForTest(MOBILE);
        login.findViewById(R.id.tv_goto_onkey).performClick();
        assertToast("登录成功");
        assertEquals(user.userId, UserManager.getUserIdStr());
        assertTrue(login.isFinishing());
    }

    @Test
    public void resetPasswordThenOnlyTheNewPasswordLogsIn() {
        // The account starts with a password that must stop working after the reset.
        registered(MOBILE, "old1");
        LoginActivity login = openLogin();
        click(login, R.id.tv_forget);
        ForgetPawdActivity forget = app.next();
        type(forget, R.id.et_phone_reg, MOBILE);
        click(forget, R.id.tv_forget_code);
        assertToast("验证码已经发送");
        type(forget, R.id.et_reg_code, app.backend.lastSmsCode(MOBILE));
        type(forget, R.id.et_reg_password, "new1");
        type(forget, R.id.et_pasww_end, "new1");
        click(forget, R.id.forgetpwd_btn);
        assertToast("重置成功");
        assertTrue(forget.isFinishing());
        // As with registration, the new password must not appear in the query string of the reset
        // endpoint.
        assertFalse(app.backend.lastQuery.get("/byjy/user/findPwd").toLowerCase().contains("pwd"));

        // The login screen below the finished reset screen is reused for both attempts.
        type(login, R.id.et_account_login, MOBILE);
        type(login, R.id.et_password, "old1");
        click(login, R.id.loging_btn);
        // The old password is refused after the reset.
        assertToast("账号或密码错误");
        // The login button was just tapped and needs the throttle window to pass before it
        // responds again.
        waitPastClickThrottle();
        type(login, R.id.et_password, "new1");
        click(login, R.id.loging_btn);
        assertToast("登录成功");
        assertTrue(UserManager.isLoginIn());
    }

    @Test
    public void logoutFromSettingsShowsLoggedOutOnHomeAndGatesAgain() throws Exception {
        // The user is logged in directly, so the test starts from an authenticated Me tab.
        loggedIn(registered(MOBILE, "secret1"));
        HomeTabbarActivity home = home();
        click(home, R.id.ll_user_tab);
        View me = home.getSupportFragmentManager().findFragmentByTag("USER").getView();
        assertEquals("小明", text(me, R.id.tv_user_name));
        me.findViewById(R.id.tab_user_setting_iv).performClick();
        SettingActivity settings = app.next();

        click(settings, R.id.tv_quit_login);
        assertToast("账号已经退出");
        // Logging out closes the settings screen and returns to home.
        assertTrue(settings.isFinishing());
        assertFalse(UserManager.isLoginIn());
        assertEquals("未登录", text(me, R.id.tv_user_name));
        // After logout the home shows its HOME fragment, not the Me tab.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("HOME").isVisible());

        click(home, R.id.ll_user_tab);
        // The favourites row is gated again, so the next started screen is the login screen.
        me.findViewById(R.id.tab_user_collection_rl).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }

    @Test
    public void deleteAccountAfterTheWarningLogsOutGoesHomeAndTheAccountCannotLogIn() throws Exception {
        // Starts logged in, so the delete flow can be reached from the settings screen.
        Backend.User user = loggedIn(registered(MOBILE, "secret1"));
        HomeTabbarActivity home = home();
        ClearAccountActivity clear = clearAccount(home);

        click(clear, R.id.tv_clear_account);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertTrue(((TextView) warning.findViewById(R.id.tv_tips)).getText().toString().startsWith("账号注销会导致"));
        // The warning cannot be dismissed by back or outside taps, so the user must choose a
        // button.
        assertFalse(shadowOf(warning).isCancelable());
        warning.findViewById(R.id.tv_ok).performClick();
        assertToast("账号注销成功!");
        assertFalse(UserManager.isLoginIn());
        // The backend no longer holds the account, so its credentials cannot log in again.
        assertFalse(app.backend.users.containsKey(user.userId));
        assertTrue(clear.isFinishing());
        // Deletion starts the home activity afresh and shows its HOME fragment.
        assertEquals(HomeTabbarActivity.class.getName(), nextScreen());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("HOME").isVisible());

        LoginActivity login = openLogin();
        type(login, R.id.et_account_login, MOBILE);
        type(login, R.id.et_password, "secret1");
        click(login, R.id.loging_btn);
        assertToast("账号或密码错误");
        assertFalse(UserManager.isLoginIn());

        // The next account's deletion fails with the server out of reach: the first one's reply is not reused.
        loggedIn(registered("13900139000", "secret2"));
        // The settings and delete buttons were tapped in this same test, so the throttle window
        // must pass before they respond again.
        waitPastClickThrottle();
        ClearAccountActivity offline = clearAccount(home);
        click(offline, R.id.tv_clear_account);
        // The backend is stopped after the warning appears but before confirming, so only the
        // delete request itself fails.
        app.backend.stop();
        // Clearing old toasts lets the wait below be satisfied by the failure toast alone.
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // Any toast counts, because the test checks the outcome rather than the wording of the
        // failure.
        app.idleUntil(() -> ShadowToast.shownToastCount() > 0);
        // A failed delete keeps the user logged in and leaves the delete screen open.
        assertTrue(UserManager.isLoginIn());
        assertFalse(offline.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** Me tab, its settings icon, then the settings' delete-account row. */
    private ClearAccountActivity clearAccount(HomeTabbarActivity home) {
        // The settings icon exists only on the Me tab, so that tab is selected first.
        click(home, R.id.ll_user_tab);
        home.getSupportFragmentManager().findFragmentByTag("USER").getView().findViewById(R.id.tab_user_setting_iv).performClick();
        SettingActivity settings = app.next();
        click(settings, R.id.tv_clear_account);
        return app.next();
    }

    /** The launcher, its consent, then the home screen. */
    private HomeTabbarActivity home() {
        // Starts the launcher activity, which shows a consent dialog before it moves on.
        app.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        app.idleUntil(() -> {
            clickClock.advanceTimeBy(1, TimeUnit.SECONDS); // the launcher's delay runs on that scheduler too
            // Stops once the launcher has asked for its next screen, which app.next then starts.
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        return app.next();
    }

    /** Opens the login screen and lets the one-key stand-in answer first. */
    private LoginActivity openLogin() {
        // Clearing toasts first means assertToast sees the one-key failure of this login screen,
        // not an older toast with the same text.
        ShadowToast.reset();
        LoginActivity login = app.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        assertToast("一键登录失败切换到其他登录方式");
        return login;
    }

    private Backend.User registered(String mobile, String pwd) {
        Backend.User u = new Backend.User();
        // Every call uses the same id, so a second call in one test replaces the first entry in
        // the users map.
        u.userId = "2001";
        u.mobile = mobile;
        u.nickName = "小明";
        u.pwd = pwd;
        app.backend.users.put(u.userId, u);
        return u;
    }

    private Backend.User loggedIn(Backend.User u) throws Exception {
        // Builds a User holding only id, mobile and nickname, and logs it in through UserManager,
        // skipping the login screen.
        User user = new ObjectMapper().readValue("{\"userId\":\"" + u.userId + "\",\"mobile\":\"" + u.mobile
                + "\",\"nickName\":\"" + u.nickName + "\"}", User.class);
        UserManager.getInstance(RuntimeEnvironment.getApplication()).login(RuntimeEnvironment.getApplication(), user);
        return u;
    }

    private void assertToast(String text) {
        try {
            // idleUntil reports a condition that never holds as an AssertionError; the catch turns
            // it into an expected-versus-actual message about the toast.
            app.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The condition holds at once, so idleUntil gets a chance to run the click's queued
        // main-thread work and then returns.
        app.idleUntil(() -> true);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String nextScreen() {
        // getNextStartedActivity removes the intent it returns, so repeated calls read the started
        // activities in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    /** RxViewUtil lets one click a second through per view. */
    private void waitPastClickThrottle() {
        // One second is exactly the throttle window, so the next tap on any view is accepted.
        clickClock.advanceTimeBy(1, TimeUnit.SECONDS);
    }
}
