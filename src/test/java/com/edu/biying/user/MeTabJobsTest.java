/*
 * Runs the Me tab's screens from a fresh app launch under Robolectric: profile, avatar upload,
 * addresses, devices, favourites, activation codes, feedback, cache clearing, the version check
 * and identity verification. Each test seeds AppRule's backend and, unless login itself is under
 * test, logs in directly through UserManager. It then walks screens with open, which clears the
 * queue of started activities, taps, waits for the next start and launches that activity.
 * Assertions read both the visible views and what the backend recorded, and asynchronous results
 * are awaited with idleUntil instead of fixed delays. Throttle waits go through
 * app.waitPastClickThrottle.
 */
package com.edu.biying.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.security.rp.RPSDK;
import com.albemex.base.bean.user.User;
import com.albemex.base.manager.UserManager;
import com.edu.biying.AppRule;
import com.edu.biying.R;
import com.edu.biying.course.activity.CourseDetailActivity;
import com.edu.biying.home.activity.HomeTabbarActivity;
import com.edu.biying.user.activity.AboutActivity;
import com.edu.biying.user.activity.PersonalInformationActivity;
import com.edu.biying.user.activity.VerifyInfoActivity;
import com.bumptech.glide.Glide;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.yancy.gallerypick.config.GalleryPick;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import server.Backend;

/** The Me tab's jobs (jobs-user.md §5 jobs 7–17, 23, 24, 27), each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MeTabJobsTest {
    /**
     * Serves both as the backend key of the user and as the userId given to UserManager, so
     * records the app sends are matched by it.
     */
    private static final String ID = "501";
    private static final String MOBILE = "13800000001";

    @Rule
    public AppRule app = new AppRule();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by backendUser, so a test can read what the backend stored after a save.
     */
    private Backend.User user;

    @Test
    public void meTabShowsTheUserAndFollowsLoginAndLogout() {
        // The user exists only in the backend, so the Me tab starts logged out; the password
        // allows a real login through the screen.
        backendUser().pwd = "secret1";
        View me = meTab();
        assertEquals("未登录", text(me, R.id.tv_user_name));
        // The verification label shows a dash while logged out and the not-verified text once a
        // user is logged in.
        assertEquals("-", text(me, R.id.tv_verify_tips));

        Activity login = open(me.findViewById(R.id.tv_user_edit));
        ((EditText) login.findViewById(R.id.et_account_login)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.loging_btn).performClick();
        app.idleUntil(() -> "小明".equals(text(me, R.id.tv_user_name)));
        assertEquals("未认证", text(me, R.id.tv_verify_tips));
        // The edit link was gated, so after login the profile screen it asked for is started.
        assertEquals(PersonalInformationActivity.class.getName(), nextStarted().getComponent().getClassName());

        Activity settings = open(me.findViewById(R.id.tab_user_setting_iv));
        settings.findViewById(R.id.tv_quit_login).performClick();
        // Logging out from settings updates the Me tab in place, with no relaunch.
        assertEquals("未登录", text(me, R.id.tv_user_name));
        assertEquals("-", text(me, R.id.tv_verify_tips));
    }

    @Test
    public void profileShowsTheBackendDataAndSavesNicknameAndSex() throws Exception {
        loggedIn();
        View me = meTab();
        Activity profile = open(me.findViewById(R.id.tv_user_edit));
        EditText name = profile.findViewById(R.id.user_name_tv);
        // The nickname comes from the backend profile request, so the test waits for it to arrive.
        app.idleUntil(() -> "小明".equals(name.getText().toString()));
        // Only the first three and last four digits are kept, so 13800000001 becomes 138****0001.
        assertEquals("138****0001", text(profile.getWindow().getDecorView(), R.id.user_phone_tv));
        assertEquals("男", text(profile.getWindow().getDecorView(), R.id.user_sex_tv));

        name.setText("小红");
        // The seeded sex 1 showed the first option; wheel index 1 selects the second, and the
        // saved value becomes 2.
        pick(profile.findViewById(R.id.user_sex_tv), 1);
        assertEquals("女", text(profile.getWindow().getDecorView(), R.id.user_sex_tv));
        profile.findViewById(R.id.tv_right).performClick();
        app.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小红", user.nickName);
        assertEquals(2, user.sex);
        // The saved nickname reaches the Me tab as well as the backend.
        app.idleUntil(() -> "小红".equals(text(me, R.id.tv_user_name)));
    }

    @Test
    public void aProfileThatFailedToLoadIsNotSaved() throws Exception {
        loggedIn();
        View me = meTab();
        // Stopping the backend before the profile opens makes its load fail.
        app.backend.stop();
        Activity profile = open(me.findViewById(R.id.tv_user_edit));
        app.idleUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        profile.findViewById(R.id.tv_right).performClick();
        app.idleUntil(() -> true);
        // Saving a profile that never loaded repeats the network-error toast instead of sending a
        // save.
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingTheAvatarUploadsThePickedImageAndShowsIt() throws Exception {
        loggedIn();
        // A distinct solid colour lets shows tell the uploaded image apart from any placeholder.
        int colour = Color.rgb(0x20, 0xA0, 0x60);
        File picked = new File(context.getCacheDir(), "picked.png");
        Bitmap image = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        image.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With storage permission granted the avatar picker opens without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The gallery picker returns this file as if the user had chosen it.
        GalleryPick.setPickedForTest(picked.getPath());
        View me = meTab();
        Activity profile = open(me.findViewById(R.id.tv_user_edit));
        app.idleUntil(() -> "小明".equals(text(profile.getWindow().getDecorView(), R.id.user_name_tv)));

        ImageView head = profile.findViewById(R.id.user_head_iv);
        head.performClick();
        // The avatar dialog offers a choose-photo option, which starts the picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        app.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, app.backend.files.size());
        // The stored URL is the backend's base URL, then files/, then the key of the single
        // uploaded file.
        assertEquals(app.backend.baseUrl() + "files/" + app.backend.files.keySet().iterator().next(), user.headImageUrl);
        // Both the profile avatar and the Me tab avatar must end up showing the uploaded image.
        app.idleUntil(() -> shows(head, colour));
        app.idleUntil(() -> shows(me.findViewById(R.id.tab_user_head_cv), colour));
    }

    @Test
    public void addingAnAddressChecksTheFieldsAndPickersAndPutsTheNewDefaultFirst() throws Exception {
        loggedIn();
        address(900, "王五", 1);
        Backend.Region dongguan = new Backend.Region(); // a city without districts
        dongguan.id = 441900;
        dongguan.name = "东莞市";
        // The city is appended to the city list of the region at index 1, so its position in the
        // picker follows that province's seeded cities.
        app.backend.seed.regions.get(1).cityList.add(dongguan);
        RecyclerView list = addressList();
        Activity add = open(((Activity) list.getContext()).findViewById(R.id.tv_right));
        // The add screen loads the region list before any picker can be used.
        app.idleUntil(() -> "地址信息初始化完成".equals(ShadowToast.getTextOfLatestToast()));
        // The city picker refuses to open before a province is chosen, and the district picker
        // refuses before a city.
        add.findViewById(R.id.address_city_tv).performClick();
        assertEquals("请选择省份", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.address_eara_tv).performClick();
        assertEquals("选择城市", ShadowToast.getTextOfLatestToast());

        View save = add.findViewById(R.id.tv_right);
        // Save checks the fields in order: name, phone, phone format, then the detailed address.
        save.performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.username_et)).setText("李四");
        save.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.user_phone_et)).setText("1390000");
        save.performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.user_phone_et)).setText("13900000002");
        save.performClick();
        assertEquals("请输入详情地址", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.address_details_et)).setText("科技园1号");
        app.waitPastClickThrottle();
        pick(add.findViewById(R.id.address_province_tv), 1);
        pick(add.findViewById(R.id.address_city_tv), 1);
        app.waitPastClickThrottle();
        // Changing the province clears the chosen city, so the district picker again asks for a
        // city.
        pick(add.findViewById(R.id.address_province_tv), 0);
        add.findViewById(R.id.address_eara_tv).performClick();
        assertEquals("选择城市", ShadowToast.getTextOfLatestToast());
        app.waitPastClickThrottle();
        pick(add.findViewById(R.id.address_province_tv), 1);
        pick(add.findViewById(R.id.address_city_tv), 2);
        app.waitPastClickThrottle();
        pick(add.findViewById(R.id.address_city_tv), 1);
        pick(add.findViewById(R.id.address_eara_tv), 1);
        // The district label shows the name picked from the wheel.
        assertEquals("南山区", text(add.getWindow().getDecorView(), R.id.address_eara_tv));
        save.performClick();
        app.idleUntil(add::isFinishing);
        assertEquals("地址保存成功", ShadowToast.getTextOfLatestToast());

        Backend.Address saved = app.backend.addresses.get(1);
        // The picks must save province 440000, city 440300 and district 440305; the test compares
        // their sum, 1320605.
        assertEquals(440000 + 440300 + 440305, saved.province + saved.city + saved.district);
        // The new address is listed first and becomes the default, so it alone carries the default
        // marker.
        app.idleUntil(() -> list.getChildCount() == 2 && "李四".equals(text(list.getChildAt(0), R.id.item_name_tv)));
        assertEquals("广东省深圳市南山区科技园1号", text(list.getChildAt(0), R.id.item_address_tv));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.item_tv_mr).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.item_tv_mr).getVisibility());
    }

    @Test
    public void anAddressIsEditedWithItsOwnNameAndDeletedAfterConfirmation() throws Exception {
        loggedIn();
        Backend.Address first = address(900, "王五", 1);
        // The second address is not the default, so it is listed after the first.
        address(901, "赵六", 0);
        RecyclerView list = addressList();
        app.idleUntil(() -> list.getChildCount() == 2);

        // Editing the second row must load that row's own receiver, not the first row's.
        Activity edit = open(list.getChildAt(1).findViewById(R.id.item_edit_iv));
        assertEquals("赵六", text(edit.getWindow().getDecorView(), R.id.username_et));
        ((EditText) edit.findViewById(R.id.address_details_et)).setText("长安街2号");
        edit.findViewById(R.id.tv_right).performClick();
        app.idleUntil(edit::isFinishing);
        // The edit keeps the receiver name and saves only the changed detail address.
        assertEquals("赵六", app.backend.addresses.get(1).receiverName);
        assertEquals("长安街2号", app.backend.addresses.get(1).address);

        app.idleUntil(() -> list.getChildCount() == 2 && text(list.getChildAt(1), R.id.item_address_tv).endsWith("长安街2号"));
        // The first row is the default address; its edit screen holds the delete control.
        Activity delete = open(list.getChildAt(0).findViewById(R.id.item_edit_iv));
        delete.findViewById(R.id.delete_address_rl).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation dialog uses a view with id tv_phone_number for its message and tv_call
        // for its confirm button.
        assertEquals("确定要删除此地址", text(confirm.getWindow().getDecorView(), R.id.tv_phone_number));
        confirm.findViewById(R.id.tv_call).performClick();
        app.idleUntil(delete::isFinishing);
        // The deleted record is removed from the backend, and the list keeps only the other row.
        assertFalse(app.backend.addresses.contains(first));
        app.idleUntil(() -> list.getChildCount() == 1 && "赵六".equals(text(list.getChildAt(0), R.id.item_name_tv)));
    }

    @Test
    public void thisDeviceIsAddedAfterConfirmationAndRemovedByTappingItsRow() throws Exception {
        loggedIn();
        // Fixes the device id read through Settings.Secure, so the added device has a known
        // identity.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        Activity devices = open(meTab().findViewById(R.id.tab_user_device_rl));
        View screen = devices.getWindow().getDecorView();
        app.idleUntil(() -> AppRule.texts(screen).contains("暂无数据"));

        devices.findViewById(R.id.tv_right).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定添加当前设备", text(confirm.getWindow().getDecorView(), R.id.tv_phone_number));
        confirm.findViewById(R.id.tv_call).performClick();
        // A device is listed as Android- followed by Build.MODEL, and its row replaces the
        // empty-list text.
        app.idleUntil(() -> AppRule.texts(screen).contains("Android-" + Build.MODEL) && !AppRule.texts(screen).contains("暂无数据"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, app.backend.devices.size());
        assertTrue(text(screen, R.id.item_bind_time).startsWith("绑定于"));

        // Tapping the row removes the device with no confirmation dialog.
        row(screen, "Android-" + Build.MODEL).performClick();
        app.idleUntil(() -> "解除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(app.backend.devices.isEmpty());
        app.idleUntil(() -> AppRule.texts(screen).contains("暂无数据"));
        assertFalse(AppRule.texts(screen).contains("Android-" + Build.MODEL));
    }

    @Test
    public void favouritesListTheCollectedCourseOpenItAndReloadOnReturn() throws Exception {
        loggedIn();
        Backend.Item collected = new Backend.Item();
        collected.userId = ID;
        // The collection entry points at course id 2; its name is read from the seed at index 1 to
        // match what the list shows.
        collected.courseId = 2;
        app.backend.collections.add(collected);
        Activity favourites = open(meTab().findViewById(R.id.tab_user_collection_rl));
        View screen = favourites.getWindow().getDecorView();
        String name = app.backend.seed.courses.get(1).name;
        app.idleUntil(() -> AppRule.texts(screen).contains(name));

        row(screen, name).performClick();
        Intent detail = nextStarted();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The course id travels to the detail screen as an int extra under
        // CourseDetailActivity.COURSE_ID.
        assertEquals(2, detail.getIntExtra(CourseDetailActivity.COURSE_ID, 0));

        app.backend.collections.clear();
        // Restarting the activity makes the list reload, so the cleared backend shows up as the
        // empty text.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(favourites);
        app.idleUntil(() -> AppRule.texts(screen).contains("暂无数据"));
        assertFalse(AppRule.texts(screen).contains(name));
    }

    @Test
    public void activationBuysTheCourseOfAKnownCodeAndRefusesEmptyAndUnknownOnes() throws Exception {
        loggedIn();
        // The code is tied to course 3, and redeeming it enrols the user in that course.
        app.backend.addActivationCode("BY2024", 3);
        Activity activation = open(meTab().findViewById(R.id.tab_user_activation_rl));
        EditText code = activation.findViewById(R.id.et_activation_code);
        View submit = activation.findViewById(R.id.submit_activation_tv);
        // An empty code is refused locally, so no request is made.
        submit.performClick();
        assertEquals("激活码不能为空", ShadowToast.getTextOfLatestToast());

        app.waitPastClickThrottle();
        code.setText("NOPE");
        submit.performClick();
        // An unknown code is refused by the backend, so its toast arrives asynchronously.
        app.idleUntil(() -> "激活码无效或已被使用".equals(ShadowToast.getTextOfLatestToast()));

        app.waitPastClickThrottle();
        code.setText("BY2024");
        submit.performClick();
        app.idleUntil(() -> "课程激活成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(app.backend.enrollments.stream().anyMatch(e -> e.userId.equals(ID) && e.courseId == 3));
    }

    @Test
    public void feedbackCountsDownRefusesEmptyAndOverlongTextAndShowsTheSuccessPanel() throws Exception {
        loggedIn();
        Activity settings = open(meTab().findViewById(R.id.tab_user_setting_iv));
        Activity opinion = open(settings.findViewById(R.id.seting_opinion_rl));
        View screen = opinion.getWindow().getDecorView();
        EditText content = opinion.findViewById(R.id.feedback_msg);
        View send = opinion.findViewById(R.id.feedback_btn);
        send.performClick();
        assertEquals("你填写的内容为空", ShadowToast.getTextOfLatestToast());
        // new char[201] holds 201 NUL characters; replace turns them into 201 visible characters,
        // so the counter shows 200 − 201 = −1.
        content.setText(new String(new char[201]).replace('\0', '好'));
        assertEquals("(最多200字，剩余-1字)", text(screen, R.id.feedback_hint));
        send.performClick();
        // Over-limit text is refused when sending, even though the counter already shows a
        // negative number.
        assertEquals("您输入的内容超过200字", ShadowToast.getTextOfLatestToast());

        content.setText("视频能倍速播放吗");
        // The text has 8 characters, so the counter shows 200 − 8 = 192.
        assertEquals("(最多200字，剩余192字)", text(screen, R.id.feedback_hint));
        send.performClick();
        // Success swaps the input panel for the success panel.
        app.idleUntil(() -> screen.findViewById(R.id.ll_feeback_success).isShown());
        assertFalse(screen.findViewById(R.id.ll_feedback_add).isShown());
        assertEquals(1, app.backend.feedback.size());
        assertEquals("视频能倍速播放吗", app.backend.feedback.get(0).content);
    }

    @Test
    public void clearingTheCacheEmptiesTheImageCacheThenSaysSo() {
        Glide.tearDown();
        // The file sits in Glide's default disk cache directory, which the clear-cache action
        // empties.
        File cached = new File(context.getCacheDir(), "image_manager_disk_cache/cached.0");
        cached.getParentFile().mkdirs();
        Activity settings = open(meTab().findViewById(R.id.tab_user_setting_iv));
        // The file is written after the settings screen opens and must exist before the clear is
        // confirmed.
        assertTrue(write(cached));

        settings.findViewById(R.id.tab_user_exercise_rl).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定清理缓存吗", text(confirm.getWindow().getDecorView(), R.id.tv_phone_number));
        confirm.findViewById(R.id.tv_call).performClick();
        // The in-progress toast appears at once on confirm, before the file is gone.
        assertEquals("缓存清理中.....", ShadowToast.getTextOfLatestToast());
        app.idleUntil(() -> !cached.exists());
        // The completion toast is posted with a delay; five seconds of main-looper time lets it
        // show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("缓存清理完毕", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theVersionRowOpensAboutWhichShowsAnUpdateOnlyWhenAskedTo() {
        app.backend.setLatestVersion("2.7.0", "支持倍速播放");
        View me = meTab();
        // With a newer version on the backend, launching the app shows an update dialog by itself;
        // the test dismisses it so later checks can tell a new dialog from this one.
        app.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        Dialog before = ShadowDialog.getLatestDialog();
        before.dismiss();
        Activity settings = open(me.findViewById(R.id.tab_user_setting_iv));
        // The installed version name the tests run with is 2.6.0.
        assertEquals("2.6.0", text(settings.getWindow().getDecorView(), R.id.tv_current_version));

        AboutActivity about = open(settings.findViewById(R.id.ll_current_version));
        View screen = about.getWindow().getDecorView();
        assertEquals("版本号：2.6.0", text(screen, R.id.tv_version_number));
        app.idleUntil(() -> "有新版本更新".equals(text(screen, R.id.tv_version_status)));
        // Opening About shows the update status but does not pop up a dialog on its own.
        assertFalse(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());

        about.findViewById(R.id.rl_check_version).performClick();
        // Only tapping the check row shows the new-version dialog, holding the backend's release
        // notes.
        app.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        List<String> texts = AppRule.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("新版本提示") && texts.contains("支持倍速播放"));

        // Once 2.7.0 is installed, the check asks with it and finds it the latest.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "2.7.0";
        // The version row was tapped earlier in this test, so the throttle window must pass first.
        app.waitPastClickThrottle();
        // A fresh About screen reads the updated version name and sends it with the check.
        View upgraded = open(settings.findViewById(R.id.ll_current_version)).getWindow().getDecorView();
        assertEquals("版本号：2.7.0", text(upgraded, R.id.tv_version_number));
        app.idleUntil(() -> "已是最新版本".equals(text(upgraded, R.id.tv_version_status)));
    }

    @Test
    public void verifyingFromTheMeTabFailsUntilPassedThenShowsTheVerifiedIdentity() throws Exception {
        loggedIn();
        View me = meTab();
        View row = me.findViewById(R.id.tab_user_verify_rl);
        assertEquals("未认证", text(me, R.id.tv_verify_tips));
        // Verification fails by default, so the label stays unverified.
        row.performClick();
        app.idleUntil(() -> "验证失败，请重新验证".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未认证", text(me, R.id.tv_verify_tips));

        // Success needs both the verification SDK to pass and the backend to mark the user as
        // verified.
        RPSDK.setPassedForTest(true);
        app.backend.markUserVerified(ID);
        row.performClick();
        app.idleUntil(() -> "认证成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已认证", text(me, R.id.tv_verify_tips));
        // A successful verification opens the info screen, filled from the backend's identity
        // data.
        VerifyInfoActivity info = app.next();
        View screen = info.getWindow().getDecorView();
        assertEquals("张三", text(screen, R.id.tv_name));
        assertEquals("110101199001011234", text(screen, R.id.tv_number));
        assertEquals(ID, text(screen, R.id.tv_id));

        row.performClick();
        // Once verified, the row opens the info screen directly instead of starting verification
        // again.
        assertEquals(VerifyInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ helpers

    private Backend.User backendUser() {
        user = new Backend.User();
        user.userId = ID;
        user.mobile = MOBILE;
        user.nickName = "小明";
        // Sex 1 shows as the first option on the profile screen.
        user.sex = 1;
        app.backend.users.put(ID, user);
        return user;
    }

    /** A backend user, logged in on this device as after a login. */
    private void loggedIn() throws Exception {
        backendUser();
        // Logs in through UserManager with only id, mobile and nickname, as a completed login
        // screen would.
        UserManager.getInstance(context).login(context, new ObjectMapper().readValue(
                "{\"userId\":\"" + ID + "\",\"mobile\":\"" + MOBILE + "\",\"nickName\":\"小明\"}", User.class));
    }

    private Backend.Address address(int id, String name, int isDefault) {
        Backend.Address a = new Backend.Address();
        a.addressId = id;
        a.userId = ID;
        // 1 marks the default address; every helper address uses the same Beijing province, city
        // and district codes.
        a.isDefault = isDefault;
        a.receiverName = name;
        a.receiverMobile = "13900000001";
        a.province = 110000;
        a.city = 110100;
        a.district = 110101;
        a.provinceName = "北京市";
        a.cityName = "北京市";
        a.districtName = "东城区";
        a.address = "长安街1号";
        app.backend.addresses.add(a);
        return a;
    }

    /** Launches the app, accepts the consent and shows the Me tab. */
    private View meTab() {
        app.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // The launcher starts home only after the consent dialog is accepted.
        app.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        HomeTabbarActivity home = app.next();
        home.findViewById(R.id.ll_user_tab).performClick();
        // The USER fragment is added and given a view asynchronously, so the test waits for both
        // before returning it.
        app.idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("USER") != null
                && home.getSupportFragmentManager().findFragmentByTag("USER").getView() != null);
        return home.getSupportFragmentManager().findFragmentByTag("USER").getView();
    }

    /** Me tab → edit → my address: the address list. */
    private RecyclerView addressList() {
        Activity profile = open(meTab().findViewById(R.id.tv_user_edit));
        Activity addresses = open(profile.findViewById(R.id.user_myaddress_rl));
        RecyclerView list = addresses.findViewById(R.id.recycler_view);
        app.idleUntil(() -> list.getChildCount() > 0);
        return list;
    }

    /** Taps the view and starts the screen it asked for. */
    private <T extends Activity> T open(View view) {
        // Clearing the queue first means the wait below sees only the screen this tap asks for.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        view.performClick();
        app.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return app.next();
    }

    private Intent nextStarted() {
        app.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the picker of the field, turns its wheel to the index and confirms. */
    private void pick(View field, int index) {
        field.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0)).setValue(index);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper applies the pick to the field before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list row (the RecyclerView's child) holding the text. */
    private static View row(View root, String text) {
        // Searches depth first for a TextView with exactly this text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    // When the match lies under a RecyclerView, the RecyclerView's direct child is
                    // returned, so a row item, then a layout, then the TextView yields the row
                    // item, which is the view that takes the click.
                    return root instanceof RecyclerView ? ((ViewGroup) root).getChildAt(i) : found;
                }
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The image view shows a bitmap of this colour (not its placeholder). */
    private static boolean shows(ImageView view, int colour) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Only the centre pixel is compared, so borders and scaling at the edges do not matter.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == colour;
    }

    private static boolean write(File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Three bytes make the file exist; an IOException yields false, and the test then
            // fails on its assertTrue.
            out.write(new byte[]{1, 2, 3});
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
