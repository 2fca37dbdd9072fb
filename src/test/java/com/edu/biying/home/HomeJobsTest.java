/*
 * Robolectric tests of the home tab screen, each starting from the launcher through openHome
 * against a fake backend seeded by AppRule. Tabs are checked through their fragments, found by the
 * tags HOME, INSPIRATION, BRAND and USER. Navigation is checked by popping started intents with
 * nextIntent in the order the app started them. The system property biying.api.url decides which
 * server the app calls, and openHome waits for the home content only when it points at the
 * backend. Most helpers read the home field, so openHome must run first in every test.
 */
package com.edu.biying.home;

import static com.edu.biying.AppRule.find;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albemex.base.bean.user.User;
import com.albemex.base.controller.activity.WebViewActivity;
import com.albemex.base.manager.UserManager;
import com.albemex.base.navigator.Navigator;
import com.edu.biying.AppRule;
import com.edu.biying.R;
import com.edu.biying.course.activity.CourseDetailActivity;
import com.edu.biying.course.activity.FreeVideoCourseListActivity;
import com.edu.biying.course.activity.MyCourseActivity;
import com.edu.biying.course.activity.PracticeCourseListActivity;
import com.edu.biying.course.activity.VideoCourseListActivity;
import com.edu.biying.course.activity.WordCourseListActivity;
import com.edu.biying.home.activity.HomeTabbarActivity;
import com.edu.biying.home.activity.TearchInfoActivity;
import com.edu.biying.secury.NoticeDialog;
import com.edu.biying.user.activity.LoginActivity;
import com.edu.biying.widget.OtherDeviceLoginDialog;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fungo.banner.BannerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import server.Backend;

/** The home screen's jobs, each from the launcher: tabs, home page, banners, grid, teacher, version, notice, kick-out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeJobsTest {
    /**
     * Each test gets its own backend and seed, so tests that edit the seed do not affect one
     * another.
     */
    @Rule
    public AppRule app = new AppRule();

    /**
     * Set by openHome; fragment, assertShown and banner all read it.
     */
    private HomeTabbarActivity home;

    @Test
    public void tabsSwitchAndHighlightConsultAsksForLoginAndBackWarnsFirst() throws Exception {
        openHome();
        // Tab changes post fragment work to the main looper, so every click is followed by idle
        // before the check.
        home.findViewById(R.id.ll_my_course_tab).performClick();
        idle();
        assertShown("INSPIRATION", R.id.tv_my_course_tab);
        home.findViewById(R.id.ll_user_tab).performClick();
        idle();
        assertShown("USER", R.id.tv_user_tab);
        home.findViewById(R.id.ll_home_tab).performClick();
        idle();
        assertShown("HOME", R.id.tv_home_tab);

        home.findViewById(R.id.ll_consult_tab).performClick();
        idle();
        // While logged out the consult tab creates no BRAND fragment and starts the login screen
        // instead.
        assertNull(fragment("BRAND"));
        logIn(nextIntent(LoginActivity.class));
        idle();
        assertShown("BRAND", R.id.tv_consult_tab);

        // One back press only warns with a toast; the screen must stay open.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }

    @Test
    public void homePageRetriesAfterAFailedLoadAndRefreshesOnPull() throws Exception {
        // Port 0 picks a free port, and the socket is closed before the app runs, so requests to
        // that port are refused and the first load fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("biying.api.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        openHome();
        View page = fragment("HOME").getView();
        View error = page.findViewById(R.id.layout_common_load_error);
        // openHome did not wait for content here because the property differs from the backend
        // URL, so the test waits for the error layout itself.
        app.idleUntil(error::isShown);

        // The property must point back at the backend before the retry, or the retry fails again.
        System.setProperty("biying.api.url", app.backend.baseUrl());
        page.findViewById(R.id.btn_retry).performClick();
        // This text marks a finished home load, the same marker openHome waits for.
        app.idleUntil(() -> AppRule.texts(page).contains("免费体验"));
        assertFalse(error.isShown());
        List<String> texts = AppRule.texts(page);
        assertTrue(texts.contains("精品推荐"));
        for (Backend.Course course : app.backend.seed.courses) {
            // A course is listed exactly when it is recommended or has isPay -1; a course with
            // recommended false and isPay 0 must not appear.
            assertEquals(course.name, course.recommended || course.isPay == -1, texts.contains(course.name));
        }
        for (int i = 0; i < app.backend.seed.navigationTagList.size(); i++) {
            assertTrue(texts.contains(app.backend.seed.navigationTagList.get(i).getAsJsonObject().get("name").getAsString()));
        }
        // The banner adapter holds one page per seeded banner.
        assertEquals(app.backend.seed.banners.size(), banner().getAdapter().getCount());

        // The backend now has no banners and a renamed course: a pull shows both.
        JsonArray banners = app.backend.seed.banners;
        // Empties the array the backend serves rather than replacing it.
        while (banners.size() > 0) {
            banners.remove(0);
        }
        // The wait below only ends if the refresh fetched the page again, since only a recommended
        // course's new name can appear.
        Backend.Course course = app.backend.seed.courses.stream().filter(c -> c.recommended).findFirst().get();
        course.name = "新概念英语（修订版）";
        pullDown(page.findViewById(R.id.swipe_refresh_layout));
        app.idleUntil(() -> AppRule.texts(page).contains(course.name));
        assertEquals(0, banner().getAdapter().getCount());
    }

    @Test
    public void bannersOpenWhatTheirJumpTypeNames() {
        openHome();
        JsonArray banners = app.backend.seed.banners;
        ViewPager pager = banner();

        clickBanner(pager, 0);
        // Banner 0 switches to the INSPIRATION tab, so the home tab is selected again before the
        // pager can be used.
        assertShown("INSPIRATION", R.id.tv_my_course_tab);
        home.findViewById(R.id.ll_home_tab).performClick();
        idle();

        clickBanner(pager, 1);
        // For banners 1 and 3 jumpUrl holds a course id, parsed as an int and compared with the
        // COURSE_ID extra, whose default here is 0.
        assertEquals(Integer.parseInt(jumpUrl(banners, 1)), nextIntent(CourseDetailActivity.class).getIntExtra(CourseDetailActivity.COURSE_ID, 0));
        clickBanner(pager, 2);
        nextIntent(VideoCourseListActivity.class);
        clickBanner(pager, 3);
        assertEquals(Integer.parseInt(jumpUrl(banners, 3)), nextIntent(CourseDetailActivity.class).getIntExtra(CourseDetailActivity.COURSE_ID, 0));
        clickBanner(pager, 4);
        // Banner 4 passes its jumpUrl unchanged to the web screen.
        assertEquals(jumpUrl(banners, 4), nextIntent(WebViewActivity.class).getStringExtra(Navigator.POJO_FLAG));
    }

    @Test
    public void gridShortcutsOpenTheirScreensTheCourseOnesAfterLogin() throws Exception {
        openHome();
        View page = fragment("HOME").getView();
        // Logged out, these shortcuts start the login screen; each start is popped so the next
        // check sees only the following one.
        clickText(page, "我的课程");
        nextIntent(LoginActivity.class);
        clickText(page, "单词学习");
        nextIntent(LoginActivity.class);
        clickText(page, "课后练习");
        // After logging in from the practice shortcut the app goes on to the practice list.
        logIn(nextIntent(LoginActivity.class));
        nextIntent(PracticeCourseListActivity.class);

        clickText(page, "我的课程");
        nextIntent(MyCourseActivity.class);
        clickText(page, "单词学习");
        nextIntent(WordCourseListActivity.class);
        clickText(page, "课程介绍");
        Intent intro = nextIntent(WebViewActivity.class);
        // The intro title and content come from the fourth navigation tag of the seed.
        assertEquals("课程介绍", intro.getStringExtra(Navigator.PAGE_TITLE_FLAG));
        assertEquals(app.backend.seed.navigationTagList.get(3).getAsJsonObject().get("content").getAsString(),
                intro.getStringExtra(Navigator.POJO_FLAG));
        clickText(page, "名师介绍");
        nextIntent(TearchInfoActivity.class);
        clickText(page, "免费课程");
        nextIntent(FreeVideoCourseListActivity.class);
    }

    @Test
    public void teacherProfileShowsPhotoBadgeTextsAndCoursesThatOpenTheirDetail() {
        openHome();
        clickText(fragment("HOME").getView(), "名师介绍");
        TearchInfoActivity teacher = app.start(nextIntent(TearchInfoActivity.class));
        JsonObject seed = app.backend.seed.teacher;
        ImageView photo = teacher.findViewById(R.id.img_top);
        // Polls until the photo has loaded and its top-left pixel equals the ARGB value the test
        // expects.
        app.idleUntil(() -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0) == 0xFF4A90E2);

        List<String> texts = AppRule.texts(teacher.getWindow().getDecorView());
        for (String field : new String[]{"name", "brief", "brightSpot", "brightSpotBrief"}) {
            assertTrue(field, texts.contains(seed.get(field).getAsString()));
        }
        // The count is joined with the suffix, so a count of 120 must show as "120人正在学习".
        assertTrue(texts.contains(seed.get("studyPeopleCount").getAsInt() + "人正在学习"));
        assertTrue(teacher.findViewById(R.id.img_dujia).isShown());
        LinearLayout strip = teacher.findViewById(R.id.ll_course_root);
        // One strip child per seeded course; child 1 opens the course at index 1.
        assertEquals(app.backend.seed.courses.size(), strip.getChildCount());

        strip.getChildAt(1).performClick();
        Intent detail = nextIntent(CourseDetailActivity.class);
        assertEquals(app.backend.seed.courses.get(1).courseId, detail.getIntExtra(CourseDetailActivity.COURSE_ID, 0));
    }

    @Test
    public void newVersionDialogDownloadsTheLinkOnceStorageIsGranted() {
        app.backend.setLatestVersion("2.7.0", "修复了已知问题");
        openHome();
        app.idleUntil(() -> shown(SweetAlertDialog.class) != null);
        SweetAlertDialog dialog = shown(SweetAlertDialog.class);
        View window = dialog.getWindow().getDecorView();
        assertTrue(AppRule.texts(window).containsAll(List.of("新版本提示", "修复了已知问题", "下载", "取消")));

        clickText(window, "下载");
        // The download tap starts PermissionActivity twice; the first is started and dropped, and
        // the storage request is read from the second.
        app.start(nextIntent(PermissionActivity.class));
        PermissionActivity ask = app.start(nextIntent(PermissionActivity.class));
        String[] storage = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        assertTrue(List.of(storage).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        ShadowDownloadManager downloads = shadowOf((DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE));
        // Nothing is queued before the permission is granted.
        assertEquals(0, downloads.getRequestCount());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        int[] granted = new int[storage.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The result carries the same request code and a grant for every asked permission, so the
        // permission callback runs and the download starts.
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode, storage, granted);
        assertEquals(1, downloads.getRequestCount());
        assertEquals(app.backend.seed.version.get("rsappLink").getAsString(),
                shadowOf(downloads.getRequest(0)).getUri().toString());
        // After a granted download the dialog is gone.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unreadNoticeShowsOnceAndNotAfterItWasRead() {
        // The body has HTML markup; the shown text lacks the tags, so it must be rendered as HTML.
        app.backend.setNotice("停课通知", "国庆期间<b>直播课</b>暂停");
        openHome();
        app.idleUntil(() -> shown(NoticeDialog.class) != null);
        NoticeDialog notice = shown(NoticeDialog.class);
        List<String> texts = AppRule.texts(notice.getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("停课通知", "国庆期间直播课暂停")));
        notice.findViewById(R.id.tv_ok).performClick();
        assertFalse(notice.isShowing());

        // Clears the dialog record so the check after relaunch sees only dialogs of the second
        // run.
        ShadowDialog.reset();
        app.launch();
        HomeTabbarActivity again = app.start(nextIntent(HomeTabbarActivity.class));
        View page = again.getSupportFragmentManager().findFragmentByTag("HOME").getView();
        app.idleUntil(() -> AppRule.texts(page).contains("免费体验"));
        // One more idle after the load lets any dialog posted by it appear before asserting there
        // is none.
        idle();
        assertNull(shown(NoticeDialog.class));
    }

    @Test
    public void replyThatTheUserLoggedInElsewhereLogsOutGoesHomeAndOffersLoginOnce() throws Exception {
        Backend.User user = backendUser();
        UserManager.getInstance(RuntimeEnvironment.getApplication()).login(RuntimeEnvironment.getApplication(),
                new ObjectMapper().readValue("{\"userId\":\"" + user.userId + "\",\"mobile\":\"" + user.mobile + "\"}", User.class));
        openHome();
        home.findViewById(R.id.ll_user_tab).performClick();
        idle();

        // From now on the backend answers this user's requests with the logged-in-elsewhere reply;
        // the tab click triggers one.
        app.backend.flagLoggedInElsewhere(user.userId);
        home.findViewById(R.id.ll_my_course_tab).performClick();
        app.idleUntil(() -> !UserManager.isLoginIn());
        idle();
        assertShown("HOME", R.id.tv_home_tab);
        List<Dialog> kicks = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof OtherDeviceLoginDialog).collect(Collectors.toList());
        // The app shows exactly one kick-out dialog, even if more than one request gets the reply.
        assertEquals(1, kicks.size());
        assertTrue(kicks.get(0).isShowing());
        // Resolves the started intent to check it targets the home screen and that its launch mode
        // is singleTask.
        ActivityInfo screen = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(nextIntent(HomeTabbarActivity.class), 0).activityInfo;
        assertEquals(HomeTabbarActivity.class.getName(), screen.name);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, screen.launchMode);

        // The dialog's tv_call button starts the login screen and closes the dialog.
        kicks.get(0).findViewById(R.id.tv_call).performClick();
        nextIntent(LoginActivity.class);
        assertFalse(kicks.get(0).isShowing());
    }

    // ------------------------------------------------------------------ helpers

    /** The launcher, consent, then the home screen with its first load done. */
    private void openHome() {
        app.launch();
        // Accepts the first dialog at launch; the launcher only starts the next screen after it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        app.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        home = app.next();
        View page = fragment("HOME").getView();
        // A test that points the API at an unreachable server skips this wait and checks the error
        // state itself.
        if (System.getProperty("biying.api.url").equals(app.backend.baseUrl())) {
            app.idleUntil(() -> AppRule.texts(page).contains("免费体验"));
        }
    }

    private void idle() {
        // Runs every task queued on the main looper now, so posted work is done before assertions.
        shadowOf(getMainLooper()).idle();
    }

    private Fragment fragment(String tag) {
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The tab's page is the only one shown and its label the only one highlighted. */
    private void assertShown(String tag, int label) {
        for (String t : new String[]{"HOME", "INSPIRATION", "BRAND", "USER"}) {
            Fragment f = fragment(t);
            // Every tab fragment must be visible exactly when its tag is the one given; a fragment
            // not yet created counts as hidden.
            assertEquals(t, t.equals(tag), f != null && f.isVisible());
        }
        for (int id : new int[]{R.id.tv_home_tab, R.id.tv_my_course_tab, R.id.tv_consult_tab, R.id.tv_user_tab}) {
            // The chosen label uses font_blue and every other label gray_878787.
            int color = home.getResources().getColor(id == label ? R.color.font_blue : R.color.gray_878787);
            assertEquals(color, ((TextView) home.findViewById(id)).getCurrentTextColor());
        }
    }

    /** Pops the screen the app asked for last and checks which it is. */
    private Intent nextIntent(Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each start can be checked only
        // once and in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Always the same id, so calling this twice overwrites one entry in the backend's users map.
     */
    private Backend.User backendUser() {
        Backend.User user = new Backend.User();
        user.userId = "901";
        user.mobile = "13900000001";
        user.nickName = "学员";
        user.pwd = "abc123";
        app.backend.users.put(user.userId, user);
        return user;
    }

    /** Logs in with a password on the login screen the intent starts. */
    private void logIn(Intent intent) {
        Backend.User user = backendUser();
        LoginActivity login = app.start(intent);
        ((EditText) login.findViewById(R.id.et_account_login)).setText(user.mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(user.pwd);
        login.findViewById(R.id.loging_btn).performClick();
        // The login screen finishes after the backend's reply, and UserManager must then hold the
        // new user's id.
        app.idleUntil(login::isFinishing);
        assertEquals(user.userId, UserManager.getUserIdStr());
    }

    /** Clicks the nearest clickable view around the visible text. */
    private static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        // Text often sits in a plain TextView inside a clickable row, so the search walks up the
        // parents to the first view with a listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private ViewPager banner() {
        // The BannerView's first child is its ViewPager.
        return (ViewPager) ((BannerView) fragment("HOME").getView().findViewById(R.id.mz_banner)).getChildAt(0);
    }

    private static String jumpUrl(JsonArray banners, int i) {
        return banners.get(i).getAsJsonObject().get("jumpUrl").getAsString();
    }

    /** Turns the banner to the page and taps its picture. */
    private void clickBanner(ViewPager pager, int index) {
        // Without smooth scrolling the pager lands on the item at once; idle lets it lay the pages
        // out.
        pager.setCurrentItem(index, false);
        idle();
        assertTrue(pager.getWidth() > 0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The pager keeps neighbouring pages as children too, so the one in view is the child
            // whose left edge equals the scroll offset; if the pager is 720 px wide, item 2
            // scrolls to 1440 and the page at left 1440 is tapped.
            if (page.getLeft() == pager.getScrollX()) {
                page.findViewById(R.id.imageView).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no banner page " + index);
    }

    /** Runs what the list's pull-down gesture ends in (the spinner's settling animation does not run here). */
    private static void pullDown(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        // The refresh listener is a private field, so it is read by reflection and called
        // directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Turning refreshing on first matches the state a real pull leaves before the listener
        // runs.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T shown(Class<T> type) {
        // Returns the first dialog of the type that is still showing, or null, so callers can poll
        // on it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return (T) dialog;
            }
        }
        return null;
    }
}
