/*
 * Exercises CourseDetailActivity against the backend for seeded courses 1 and 2. It covers the
 * intro tab's fields, the chapter list's marks for trial, locked and studied sections, and a bad
 * id. Actions that need login (coupon, favourite, buy, ask) are first tapped while logged out,
 * then CourseSteps logs in; later taps wait past the click throttle. Helpers look views up by id
 * or by row text, and toast waits until a given text is the latest toast.
 */
package com.edu.biying.course;

import static com.edu.biying.course.CourseSteps.asked;
import static com.edu.biying.course.CourseSteps.row;
import static com.edu.biying.course.CourseSteps.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.security.rp.RPSDK;
import com.albemex.base.manager.UserManager;
import com.edu.biying.AppRule;
import com.edu.biying.R;
import com.edu.biying.check.VerifyNeedDialog;
import com.edu.biying.course.activity.CourseDetailActivity;
import com.edu.biying.course.fragment.CourseContentFragment;
import com.edu.biying.order.activity.ConfirmOrderActivity;
import com.edu.biying.user.activity.LoginActivity;
import com.edu.biying.user.activity.VerifyInfoActivity;
import com.edu.biying.wxapi.PaySuccessEvent;
import com.hedgehog.ratingbar.RatingBar;
import com.m7.imkfsdk.fragment.IMActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Backend;

/** The course detail: its three tabs, coupon, favourite, comments, buy button, verification and chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CourseDetailTest {
    private static final String COURSE = "新概念英语第一册精讲";

    @Rule
    public AppRule app = new AppRule();

    /**
     * Waits until the name field shows the seed's name for that id. Seeded courses are numbered
     * from 1, so courseId - 1 indexes the list, and courseId must be at least 1.
     */
    private CourseDetailActivity detail(int courseId) {
        CourseDetailActivity d = app.start(intent(courseId));
        app.idleUntil(() -> text(d, R.id.tv_course_name).equals(app.backend.seed.courses.get(courseId - 1).name));
        return d;
    }

    private static Intent intent(int courseId) {
        return new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra(CourseDetailActivity.COURSE_ID, courseId);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(CourseDetailActivity d, int id) {
        return text(screen(d), id);
    }

    private static View chapters(CourseDetailActivity d) {
        // Searches the attached fragments for the chapter tab and fails with a clear message if
        // the pager hasn't created it.
        for (Fragment f : d.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseContentFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no chapter tab");
    }

    private static boolean shows(View row, int id) {
        // Checks only the view's own visibility, not that of its parents.
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void toast(String text) {
        try {
            // Waits because the toast follows a network reply; the rethrow names the expected and
            // the last toast so the failure is readable.
            app.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("no toast " + text + ", last: " + ShadowToast.getTextOfLatestToast(), e);
        }
    }

    @Test
    public void introTabShowsPricesLearnersCountsCouponTeacherAndImages() {
        CourseDetailActivity d = detail(2);

        assertEquals("¥ 99.00", text(d, R.id.tv_activity_price));
        assertEquals("¥ 199.00", text(d, R.id.tv_original_price));
        assertEquals("320人在学", text(d, R.id.tv_learn_count));
        assertEquals("4", text(d, R.id.tv_course_count));
        assertEquals("365", text(d, R.id.tv_use_day));
        // isShown also checks the parents, so this holds whether the field itself or its container
        // is hidden.
        assertFalse(d.findViewById(R.id.tv_book_count).isShown());
        // The coupon list's visible texts in view order: the name, the amount, then the claim
        // button.
        assertEquals(List.of("新人立减券", "¥ 20.00", "立即领取"), AppRule.texts(d.findViewById(R.id.ll_coupon_list_root)));
        assertEquals("林晓雨", text(d, R.id.tv_teacher_name));
        assertEquals(1, ((RecyclerView) d.findViewById(R.id.list_course_info)).getAdapter().getItemCount());
    }

    @Test
    public void chaptersExpandWithTrialAndLockMarksOrProgressLastStudiedAndDownloadMarks() throws Exception {
        // The assertions below expect this record to show in course 1 as 50% on its first chapter
        // and on section 1.1 元音入门, which it also marks as last studied.
        Backend.User user = CourseSteps.loggedIn(app);
        Backend.Progress p = new Backend.Progress();
        p.userId = user.userId;
        p.sectionId = 101;
        p.studyTime = 150;
        p.updatedAt = System.currentTimeMillis();
        app.backend.progress.add(p);

        // The detail arrives before the pages are laid out.
        ActivityController<CourseDetailActivity> c = Robolectric.buildActivity(CourseDetailActivity.class, intent(2)).create();
        try {
            // Only create() has run, so the detail request is already out. Waiting for the loading
            // dialog to close means the reply is bound before the remaining lifecycle steps lay
            // out the pages.
            Dialog loading = ShadowDialog.getLatestDialog();
            app.idleUntil(() -> !loading.isShowing());
            // The rest of the lifecycle, in the order setup() would run it.
            c.start().postCreate(null).resume().visible();
            View paid = chapters(c.get());
            app.idleUntil(() -> row(paid, "Lesson 1 Excuse me!") != null);
            row(paid, "Lesson 1 Excuse me!").performClick();
            app.idleUntil(() -> row(paid, "1.1 课文试看") != null);
            // Chapter indices count from 1.
            assertEquals("1", text(row(paid, "Lesson 1 Excuse me!"), R.id.tv_index));
            assertEquals("2", text(row(paid, "Lesson 2 Is this your...?"), R.id.tv_index));
            // In course 2, section 1.1 shows the trial mark and no lock, while 1.3 shows a lock
            // and no download icon.
            assertTrue(shows(row(paid, "1.1 课文试看"), R.id.tv_try_free));
            assertFalse(shows(row(paid, "1.1 课文试看"), R.id.img_lock));
            assertTrue(shows(row(paid, "1.3 语法讲解"), R.id.img_lock));
            assertFalse(shows(row(paid, "1.3 语法讲解"), R.id.img_download));
        } finally {
            // This controller wasn't created through the rule, so after() wouldn't close it, and
            // it is destroyed here by hand.
            c.pause().stop().destroy();
        }

        // In course 1 the first chapter shows the recorded 50% and the second shows no progress.
        CourseDetailActivity d = detail(1);
        View free = chapters(d);
        app.idleUntil(() -> row(free, "第一章 问候与介绍") != null);
        View chapter = row(free, "第一章 问候与介绍");
        assertEquals("50%", text(chapter, R.id.tv_progress));
        assertFalse(shows(row(free, "第二章 数字"), R.id.tv_progress));
        chapter.performClick();
        app.idleUntil(() -> row(free, "1.1 元音入门") != null);
        View section = row(free, "1.1 元音入门");
        assertTrue(text(section, R.id.tv_time_long).endsWith("已学习50%"));
        assertTrue(shows(section, R.id.tv_last_study));
        assertFalse(shows(row(free, "1.2 问候用语"), R.id.tv_last_study));
        assertTrue(shows(section, R.id.img_download));
        assertFalse(shows(section, R.id.img_lock));
    }

    @Test
    public void badIdShowsNotFoundAndCloses() {
        // Id 0 matches no seeded course. The toast is checked without idling, so it must already
        // be shown when start returns.
        CourseDetailActivity d = app.start(intent(0));
        assertEquals("查询不到相关课程", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isFinishing());
    }

    @Test
    public void couponAsksForLoginThenIsClaimedOnceAndShowsClaimed() {
        // The first tap comes while logged out; logIn then completes the login that the tap asked
        // for.
        CourseSteps.user(app);
        CourseDetailActivity d = detail(2);
        View before = d.findViewById(R.id.tv_get_coupon);
        before.performClick();
        CourseSteps.logIn(app);
        // After login the coupon list is rebuilt, so a different view instance under the same id
        // shows that the reload is done.
        app.idleUntil(() -> d.findViewById(R.id.tv_get_coupon) != before);

        TextView claim = d.findViewById(R.id.tv_get_coupon);
        claim.performClick();
        toast("领取成功");
        assertEquals("已领取", claim.getText().toString());
        assertEquals(1, app.backend.couponReceipts.size());

        // A later tap past the throttle must do nothing: no new dialog, no new toast and no second
        // receipt.
        app.waitPastClickThrottle();
        Dialog last = ShadowDialog.getLatestDialog();
        int toasts = ShadowToast.shownToastCount();
        claim.performClick();
        app.waitPastClickThrottle();
        assertSame(last, ShadowDialog.getLatestDialog());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(1, app.backend.couponReceipts.size());
    }

    @Test
    public void collectAsksForLoginThenTogglesTheHeart() {
        CourseSteps.user(app);
        CourseDetailActivity d = detail(2);
        ImageView heart = d.findViewById(R.id.img_collect);
        // This first tap, made while logged out, only leads to login; the favourite is counted
        // only after the next tap.
        d.findViewById(R.id.ll_bottom_collect).performClick();
        CourseSteps.logIn(app);
        app.waitPastClickThrottle();

        d.findViewById(R.id.ll_bottom_collect).performClick();
        toast("收藏成功");
        // getCreatedFromResId tells which drawable the heart was set from.
        assertEquals(R.drawable.ic_collection_red, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals(1, app.backend.collections.size());

        app.waitPastClickThrottle();
        d.findViewById(R.id.ll_bottom_collect).performClick();
        toast("取消收藏");
        assertEquals(R.drawable.ic_collect_flag, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertTrue(app.backend.collections.isEmpty());
    }

    @Test
    public void commentsShowWithTheFirstReplyAndAPostedOneNeedsTextAndRatingThenReloads() throws Exception {
        Backend.User user = CourseSteps.loggedIn(app);
        CourseDetailActivity d = detail(2);
        View tab = screen(d);
        app.idleUntil(() -> row(tab, "讲得很清楚，适合零基础。") != null);
        // The seeded comment is shown with its first reply, which is prefixed with the teacher's
        // name.
        assertEquals("(共1条评价)", text(d, R.id.tv_comment_total));
        assertEquals("林晓雨：谢谢支持，继续加油！", text(row(tab, "讲得很清楚，适合零基础。"), R.id.tv_feedback));

        View post = d.findViewById(R.id.tv_commit_comment);
        post.performClick();
        // Empty text is rejected before any request, so the toast is checked without idling.
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        EditText input = d.findViewById(R.id.et_comment);
        input.setText("语法讲得透彻");
        RatingBar stars = d.findViewById(R.id.rating_bar_comment);
        app.waitPastClickThrottle();
        // The rating is set to 0 while the text is filled in, so only the rating check can fail;
        // the stored count stays at 1.
        stars.setStar(0);
        post.performClick();
        assertEquals("评分不能为0", ShadowToast.getTextOfLatestToast());
        assertEquals(1, app.backend.comments.size());

        app.waitPastClickThrottle();
        stars.setStar(4);
        post.performClick();
        toast("评论成功");
        // The list reloads after a post, so the new row and the total of 2 are awaited together.
        app.idleUntil(() -> row(tab, "语法讲得透彻") != null && "(共2条评价)".equals(text(d, R.id.tv_comment_total)));
        Backend.Comment stored = app.backend.comments.get(1);
        assertEquals(4, stored.level);
        // The stored userId is numeric while the backend user's id is a string, hence valueOf.
        assertEquals(user.userId, String.valueOf(stored.userId));
    }

    @Test
    public void buyAsksForLoginThenVerificationThenOpensTheOrderAndABoughtCourseGoesToItsChapters() throws Exception {
        Backend.User user = CourseSteps.user(app);
        CourseDetailActivity d = detail(2);
        TextView buy = d.findViewById(R.id.btn_buy_now);
        buy.performClick();
        CourseSteps.logIn(app);
        app.waitPastClickThrottle();

        buy.performClick();
        Dialog verify = ShadowDialog.getLatestDialog();
        assertTrue(verify instanceof VerifyNeedDialog && verify.isShowing());
        // No screen is requested while the verification dialog takes the tap.
        assertNull(asked());
        verify.findViewById(R.id.tv_no).performClick();

        // Marks the user verified locally, so the next tap goes straight to ConfirmOrderActivity.
        UserManager.updateVerifyStatus(d, 1, "张三", "110101199001011234");
        app.waitPastClickThrottle();
        buy.performClick();
        Intent order = asked();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(2, order.getIntExtra(ConfirmOrderActivity.COURSE_ID_FLAG, 0));

        // Enrols the user in course 2 for one day (86 400 000 ms), then posts PaySuccessEvent as a
        // payment would; the screen refreshes and the button becomes 播放.
        CourseSteps.enrol(app, user, 2, System.currentTimeMillis() + 86_400_000L);
        EventBus.getDefault().post(new PaySuccessEvent());
        app.idleUntil(() -> "播放".equals(buy.getText().toString()));
        buy.performClick();
        // Tapping 播放 switches to the chapter page (index 1) and disables the button until a
        // section is picked.
        assertEquals(1, ((ViewPager) d.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("请选择小节", buy.getText().toString());
        assertFalse(buy.isEnabled());
    }

    @Test
    public void verificationFromTheBuyDialogFailsUntilPassedThenShowsTheVerifiedInfo() throws Exception {
        Backend.User user = CourseSteps.loggedIn(app);
        CourseDetailActivity d = detail(2);
        View buy = d.findViewById(R.id.btn_buy_now);
        buy.performClick();
        // OK is tapped before the test switch and the backend are set, and it ends in the failure
        // toast with the user still unverified.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        toast("验证失败，请重新验证");
        assertFalse(UserManager.isVerified());

        app.waitPastClickThrottle();
        buy.performClick();
        // Both the SDK result and the backend record are set before OK, so this attempt succeeds
        // and opens VerifyInfoActivity.
        RPSDK.setPassedForTest(true);
        app.backend.markUserVerified(user.userId);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        toast("认证成功");
        assertTrue(UserManager.isVerified());
        assertEquals(VerifyInfoActivity.class.getName(), asked().getComponent().getClassName());
    }

    @Test
    public void askAsksForLoginThenOpensTheChat() {
        CourseSteps.user(app);
        CourseDetailActivity d = detail(2);
        d.findViewById(R.id.ll_bottom_ask).performClick();
        // peek, not get, leaves the login request queued.
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .peekNextStartedActivity().getComponent().getClassName());
        CourseSteps.logIn(app);
        // After login, the pending action opens the chat screen.
        assertEquals(IMActivity.class.getName(), asked().getComponent().getClassName());
    }
}
