/*
 * Robolectric tests that drive the app's course lists through its own screens against an
 * in-process backend whose seed data each test may change before the app starts. Every test
 * reaches the home screen through CourseSteps.home, taps a tab or grid entry, and polls with
 * idleUntil until the expected row is laid out. It then checks the texts of that row, taps it, and
 * reads the requested Intent through asked() without starting the next screen. Tests behind a
 * login first register the user in the backend, tap the entry, and finish the login screen the app
 * opens before taking the list screen from app.next().
 */
package com.edu.biying.course;

import static com.edu.biying.course.CourseSteps.asked;
import static com.edu.biying.course.CourseSteps.row;
import static com.edu.biying.course.CourseSteps.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.edu.biying.AppRule;
import com.edu.biying.R;
import com.edu.biying.course.activity.CourseDetailActivity;
import com.edu.biying.course.activity.FreeVideoCourseListActivity;
import com.edu.biying.course.activity.MyCourseActivity;
import com.edu.biying.course.activity.PracticeCourseListActivity;
import com.edu.biying.course.activity.VideoCourseListActivity;
import com.edu.biying.course.activity.WordCourseListActivity;
import com.edu.biying.home.activity.HomeTabbarActivity;
import com.edu.biying.practice.activity.PracticeListActivity;
import com.edu.biying.word.activity.WordListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import server.Backend;

/** The course lists: all video courses (paged), free courses, my courses, word and practice courses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CourseListTest {
    /**
     * JUnit 4 builds a new test instance per test method, so each test gets its own AppRule and
     * its own backend.
     */
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void videoTabShowsPricesAndBoughtTagLoadsTheNextPageAndOpensACourse() {
        // Twenty extra paid courses make the list longer than what first shows: 加课20 is absent
        // until the test scrolls, so its appearance proves that further rows were fetched.
        for (int i = 1; i <= 20; i++) {
            Backend.Course c = new Backend.Course();
            // Ids run 101 to 120, apart from the seeded courses these tests use as ids 1 (英语音标入门)
            // and 2 (新概念英语第一册精讲).
            c.courseId = 100 + i;
            c.name = "加课" + i;
            c.isPay = 1;
            c.price = 10;
            c.activityPrice = 5;
            app.backend.seed.courses.add(c);
        }
        // The seed has to be complete before home() launches the app, because the list is loaded
        // from it after launch.
        HomeTabbarActivity home = CourseSteps.home(app);
        home.findViewById(R.id.ll_my_course_tab).performClick();
        app.idleUntil(() -> row(screen(home), "英语音标入门") != null);
        // Searching only the view of the fragment tagged "INSPIRATION" keeps matches to this tab,
        // not to other parts of the home screen that may show the same titles.
        View tab = home.getSupportFragmentManager().findFragmentByTag("INSPIRATION").getView();

        View free = row(tab, "英语音标入门");
        View paid = row(tab, "新概念英语第一册精讲");
        assertTrue(AppRule.texts(free).contains("免费体验"));
        assertTrue(AppRule.texts(free).contains("已购买"));
        List<String> paidTexts = AppRule.texts(paid);
        // The list's texts are the failure message. Both prices must appear in exactly this form,
        // with a space after the sign and two decimals.
        assertTrue(paidTexts.toString(), paidTexts.contains("¥ 99.00") && paidTexts.contains("¥ 199.00"));
        assertTrue(paidTexts.toString(), !paidTexts.contains("已购买"));

        RecyclerView list = tab.findViewById(R.id.recycler_view);
        assertNull(row(tab, "加课20"));
        // Each poll scrolls to the current last item. As rows arrive the item count grows, so
        // repeated polls keep reaching the new end until 加课20 is laid out.
        app.idleUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return row(tab, "加课20") != null;
        });

        // row() only finds attached, visible views, so the list goes back to the top before the
        // paid course's row is looked up again.
        list.scrollToPosition(0);
        app.idleUntil(() -> row(tab, "新概念英语第一册精讲") != null);
        row(tab, "新概念英语第一册精讲").performClick();
        Intent detail = asked();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default 0 matches no seeded course id, so a missing extra fails the check.
        assertEquals(2, detail.getIntExtra(CourseDetailActivity.COURSE_ID, 0));
    }

    @Test
    public void videoCourseListShowsTheEmptyLayerWhenThereAreNoCourses() {
        // Cleared before the screen starts, so its first load returns no courses at all.
        app.backend.seed.courses.clear();
        Activity list = app.start(new Intent(RuntimeEnvironment.getApplication(), VideoCourseListActivity.class));
        View empty = list.findViewById(R.id.layout_common_load_empty);
        app.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void freeCoursesFromTheHomeGridShowOnlyFreeCoursesAndOpenOne() {
        HomeTabbarActivity home = CourseSteps.home(app);
        row(screen(home), "免费课程").performClick();
        Activity free = app.next();
        assertEquals(FreeVideoCourseListActivity.class, free.getClass());
        app.idleUntil(() -> row(screen(free), "英语音标入门") != null);
        // texts are compared whole, so the leading space in " 免费" has to match exactly.
        assertTrue(AppRule.texts(row(screen(free), "英语音标入门")).contains(" 免费"));
        assertNull(row(screen(free), "新概念英语第一册精讲"));

        row(screen(free), "英语音标入门").performClick();
        assertEquals(1, asked().getIntExtra(CourseDetailActivity.COURSE_ID, 0));
    }

    @Test
    public void myCoursesAskForLoginThenListTheBoughtCoursesWithTheirValidUntilDates() {
        Backend.User user = CourseSteps.user(app);
        // The long literal keeps the product in long: 30 × 86,400,000 = 2,592,000,000, which is
        // more than Integer.MAX_VALUE (2,147,483,647).
        long until = System.currentTimeMillis() + 30 * 86_400_000L;
        // Only course 2 is enrolled, which is why 高考英语核心词汇（含教材） must not be listed.
        CourseSteps.enrol(app, user, 2, until);
        HomeTabbarActivity home = CourseSteps.home(app);

        // The tap happens while logged out. The app opens the login screen first, and only after
        // logIn finishes does it start MyCourseActivity.
        row(screen(home), "我的课程").performClick();
        CourseSteps.logIn(app);
        Activity mine = app.next();
        assertEquals(MyCourseActivity.class, mine.getClass());
        app.idleUntil(() -> row(screen(mine), "新概念英语第一册精讲") != null);
        View course = row(screen(mine), "新概念英语第一册精讲");
        // The expected date is formatted in the JVM's default time zone to the minute, so the row
        // must show the end time at that precision.
        assertTrue(AppRule.texts(course).contains(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(until))));
        assertNull(row(screen(mine), "高考英语核心词汇（含教材）"));

        course.performClick();
        Intent detail = asked();
        assertEquals(2, detail.getIntExtra(CourseDetailActivity.COURSE_ID, 0));
        assertTrue(detail.getBooleanExtra(CourseDetailActivity.IS_PAIED, false));
    }

    @Test
    public void wordCoursesShowWordTotalsAndOpenTheWordListOfAnOpenCourseOnly() {
        // The user is only registered, with no enrolment, so both courses come from the seed
        // alone.
        CourseSteps.user(app);
        HomeTabbarActivity home = CourseSteps.home(app);
        row(screen(home), "单词学习").performClick();
        CourseSteps.logIn(app);
        Activity words = app.next();
        assertEquals(WordCourseListActivity.class, words.getClass());
        app.idleUntil(() -> row(screen(words), "英语音标入门") != null);
        assertTrue(AppRule.texts(row(screen(words), "英语音标入门")).contains("单词总数：28"));

        row(screen(words), "新概念英语第一册精讲").performClick();
        // asked() returns null when nothing with a component was requested, so this tap must open
        // no screen.
        assertNull(asked());
        row(screen(words), "英语音标入门").performClick();
        Intent list = asked();
        assertEquals(WordListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra(WordListActivity.KEY_COURSE_ID, 0));
    }

    @Test
    public void practiceCoursesShowPracticeCountsAndOpenThePracticeListOfAnOpenCourseOnly() {
        CourseSteps.user(app);
        HomeTabbarActivity home = CourseSteps.home(app);
        row(screen(home), "课后练习").performClick();
        CourseSteps.logIn(app);
        Activity practice = app.next();
        assertEquals(PracticeCourseListActivity.class, practice.getClass());
        app.idleUntil(() -> row(screen(practice), "英语音标入门") != null);
        assertTrue(AppRule.texts(row(screen(practice), "英语音标入门")).contains("共2章, 6道练习题"));

        row(screen(practice), "新概念英语第一册精讲").performClick();
        assertNull(asked());
        row(screen(practice), "英语音标入门").performClick();
        Intent list = asked();
        assertEquals(PracticeListActivity.class.getName(), list.getComponent().getClassName());
        // The course id travels under the literal key "courseId" here, not under a constant.
        assertEquals(1, list.getIntExtra("courseId", 0));
    }
}
