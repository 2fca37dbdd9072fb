/*
 * Robolectric tests of the course catalogue, the video player and video downloads, driven through
 * the app's views against an in-process backend and the test hooks of the video classes. A test
 * logs in by writing the user both into the backend and into UserManager, then opens a course from
 * home with openCourse, which also keeps the home screen for openMyDownloads. Taps go through
 * click(), which climbs to the nearest view with a click listener. Time moves only when idleFor
 * advances the main looper, which is how playback progress and simulated downloads advance;
 * idleUntil polls until the UI shows a result. The player duration and the downloads are set
 * through static calls, so they outlive a test's activities and are reset after every test.
 */
package com.edu.biying.course;

import static com.edu.biying.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albemex.base.bean.user.User;
import com.albemex.base.manager.UserManager;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.player.PolyvPlayerMediaController;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.edu.biying.AppRule;
import com.edu.biying.R;
import com.edu.biying.course.activity.CourseDetailActivity;
import com.edu.biying.course.activity.CoursePlayActivity2;
import com.edu.biying.db.DownloadInfo;
import com.edu.biying.db.VideoDownloadManager;
import com.edu.biying.user.activity.LoginActivity;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import server.Backend;

/** Playing course videos, the gates before them, share to watch, and downloads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayAndDownloadTest {
    /**
     * The same id goes into the backend record and the cached login, so the share and progress
     * records can be filtered by it.
     */
    private static final String USER = "501";
    private static final String FREE = "英语音标入门";
    private static final String PAID = "新概念英语第一册精讲";

    @Rule
    public AppRule app = new AppRule();

    /**
     * Set by openCourse; openMyDownloads taps tabs on it, so it has to run after openCourse.
     */
    private Activity home;

    @After
    public void resetPlayerAndDownloads() {
        // Both are set through static calls, so without this reset a duration or a running
        // download would carry into the next test.
        PolyvVideoView.setDurationForTest(0);
        VideoDownloadManager.pauseAllVideo();
    }

    @Test
    public void playingASectionHighlightsItUploadsProgressAndTheDetailShowsIt() throws Exception {
        login(false);
        // 240,000 ms is four minutes, which is the base for both the 共4分钟0秒 label and the
        // percentages checked below.
        PolyvVideoView.setDurationForTest(240_000);
        View catalogue = openCourse(FREE);
        CoursePlayActivity2 player = play(catalogue, "1.1 元音入门");
        PolyvVideoView video = player.findViewById(R.id.polyv_video_view);
        assertEquals("v101", video.getVid());
        ViewGroup cells = player.findViewById(R.id.ll_videos_root);
        assertHighlighted(cells, 0);
        View marquee = player.findViewById(R.id.polyv_marquee_view);
        assertEquals(View.VISIBLE, marquee.getVisibility());

        // Five seconds of the first section play before the switch, so progress on 101 does not
        // count toward section 102.
        idleFor(5);
        click(cells.getChildAt(1));
        app.idleUntil(() -> "v102".equals(video.getVid()) && video.isPlaying());
        assertHighlighted(cells, 1);
        idleFor(7);
        assertEquals(View.VISIBLE, marquee.getVisibility());

        // Pausing the activity must pause the video, and resuming it must start the video again.
        app.controllerOf(player).pause();
        assertFalse(video.isPlaying());
        app.controllerOf(player).resume();
        assertTrue(video.isPlaying());

        // Section 102 has then played 7 + 17 = 24 seconds: 24 / 240 = 10%, which is the percent
        // the screen must show.
        idleFor(17);
        TextView percent = player.findViewById(R.id.tv_study_progress);
        app.idleUntil(() -> "10%".equals(percent.getText().toString()) && studyTime(102) >= 20);
        assertNotNull(find(cells.getChildAt(1), "已学习10%"));

        app.controllerOf(player).pause().stop().destroy();
        // The percent comes from the backend's value with integer division, for example 24 × 100 /
        // 240 = 10 gives "10%", and 22 would give "9%".
        String uploaded = studyTime(102) * 100 / 240 + "%";
        // The catalogue belongs to the detail screen, which outlives the player, so it must pick
        // up the uploaded progress once the player is destroyed.
        app.idleUntil(() -> chapter(catalogue) != null && find(chapter(catalogue), uploaded) != null);
        click(chapter(catalogue));
        // The chapter row toggles its sections; the expected text has two spaces before 已学习.
        app.idleUntil(() -> find(catalogue, "共4分钟0秒  已学习" + uploaded) != null);
    }

    @Test
    public void theRowsAskForLoginVerificationOrPurchaseFirst() throws Exception {
        // No login yet, so the first tap must send the user to LoginActivity.
        View catalogue = openCourse(PAID);
        click(find(catalogue, "试看"));
        assertEquals(LoginActivity.class.getName(), nextStarted());

        login(false);
        // 1.3 is not a trial section, so a logged-in user without the course is asked to buy it.
        // The purchase dialog shows its message in the view with id tv_phone_number.
        click(find(catalogue, "1.3 语法讲解"));
        assertEquals("购买课程后即可学习，是否购买？", dialogText(R.id.tv_phone_number));
        // The next tap comes after the app's click throttle window, so it is handled as a new tap.
        app.waitPastClickThrottle();
        click(find(catalogue, "试看"));
        // The user has not been verified (login(false)), so the trial section asks for real-name
        // verification before anything plays.
        assertEquals("应版权方要求，须实名认证后才能继续学习本课程。", dialogText(R.id.tv_tips));
        assertNotEquals(CoursePlayActivity2.class.getName(), nextStarted());
    }

    @Test
    public void closedViewingKeepsTheOtherSectionsShut() throws Exception {
        login(true);
        Backend.Enrollment enrollment = new Backend.Enrollment();
        enrollment.userId = USER;
        enrollment.courseId = 2;
        enrollment.useEndTime = System.currentTimeMillis() + 86_400_000L;
        // studyPriv 0 on a current enrolment is the case under test: the course is bought, but its
        // study permission is closed.
        enrollment.studyPriv = 0;
        app.backend.enrollments.add(enrollment);
        CoursePlayActivity2 player = play(openCourse(PAID), "1.1 课文试看");

        // Only the trial section may play, so tapping the third cell must leave the video on v201
        // and post a toast.
        click(((ViewGroup) player.findViewById(R.id.ll_videos_root)).getChildAt(2));
        // The toast is posted to the main looper, so the looper is run before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("学习权限已关闭，不能观看视频！", ShadowToast.getTextOfLatestToast());
        assertEquals("v201", ((PolyvVideoView) player.findViewById(R.id.polyv_video_view)).getVid());
    }

    @Test
    public void sharingASharedTrialSectionLogsTheShareAndPlaysIt() throws Exception {
        // 1.3 is shared to watch too; the share plays the one tapped.
        app.backend.seed.courses.get(1).cells.get(0).sections.get(2).isTrySee = 1;
        login(true);
        CoursePlayActivity2 player = play(openCourse(PAID), "1.1 课文试看");
        PolyvVideoView video = player.findViewById(R.id.polyv_video_view);
        ViewGroup cells = player.findViewById(R.id.ll_videos_root);

        // Tapping this cell first shows the share-to-watch overlay and holds the video paused
        // until the share is done.
        click(cells.getChildAt(1));
        View overlay = player.findViewById(R.id.ll_share_watch_root);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertFalse(video.isPlaying());
        click(player.findViewById(R.id.ll_share_watch));
        app.idleUntil(() -> "v202".equals(video.getVid()) && video.isPlaying());
        assertEquals(View.GONE, overlay.getVisibility());
        assertHighlighted(cells, 1);
        // Exactly one share record is expected for this user and course, so logging the share
        // twice also fails.
        assertEquals(1, app.backend.shares.stream().filter(r -> USER.equals(r.userId) && r.courseId == 2).count());
    }

    @Test
    public void inLandscapeAPickedRateStaysForTheNextSectionAndBackTurnsToPortraitWithTheBottomBar() throws Exception {
        login(false);
        CoursePlayActivity2 player = play(openCourse(FREE), "1.1 元音入门");
        PolyvVideoView video = player.findViewById(R.id.polyv_video_view);
        PolyvPlayerMediaController controller = player.findViewById(R.id.polyv_player_media_controller);
        View bottomBar = player.findViewById(R.id.ll_bottom_bar);
        // The controller's full-screen button, then the screen turns.
        controller.changeToLandscape();
        // The "+land" qualifier is applied on top of the current ones, then a configuration change
        // is sent to the activity.
        turn(player, "+land");
        assertEquals(View.GONE, bottomBar.getVisibility());

        // In landscape, the controller's tv_cache_video opens the ll_bitrate panel.
        click(controller.tv_cache_video);
        View rates = player.findViewById(R.id.ll_bitrate);
        assertEquals(View.VISIBLE, rates.getVisibility());
        click(player.findViewById(R.id.tv_gaoqing));
        assertEquals(View.GONE, rates.getVisibility());
        assertEquals(PolyvBitRate.gaoQing.getNum(), video.getBitRate());

        // In landscape, Back asks for portrait instead of finishing the player.
        player.onBackPressed();
        assertFalse(player.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        // The test applies the portrait qualifier itself, so the activity sees the turn and brings
        // the bottom bar back.
        turn(player, "+port");
        assertEquals(View.VISIBLE, bottomBar.getVisibility());

        click(((ViewGroup) player.findViewById(R.id.ll_videos_root)).getChildAt(1));
        app.idleUntil(() -> "v102".equals(video.getVid()) && video.isPlaying());
        // The rate picked in landscape must still apply after the change of section.
        assertEquals(PolyvBitRate.gaoQing.getNum(), video.getBitRate());
    }

    @Test
    public void aSectionWhoseVideoFailsToPlaySaysSo() throws Exception {
        // The second section of course 1's first chapter gets an empty vid, so switching to it
        // must fail with error code 1.
        app.backend.seed.courses.get(0).cells.get(0).sections.get(1).vid = "";
        login(false);
        CoursePlayActivity2 player = play(openCourse(FREE), "1.1 元音入门");
        click(((ViewGroup) player.findViewById(R.id.ll_videos_root)).getChildAt(1));
        app.idleUntil(() -> "视频播放失败(error code 1)".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSectionDownloadsAfterAskingOffWifiAndPausesAndResumesOnItsRow() throws Exception {
        // No Wi-Fi network is set here, so the download asks before it starts.
        login(true);
        View catalogue = openCourse(FREE);
        click(row(catalogue, "1.1 元音入门").findViewById(R.id.img_download));
        assertEquals("当前为4G网络，是否继续缓存?", dialogText(R.id.tv_phone_number));
        // tv_call confirms the dialog and starts the download.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_call));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("视频开始缓存", ShadowToast.getTextOfLatestToast());
        assertEquals(DownloadInfo.DOWNLOADING, VideoDownloadManager.getDonwloadInfo(101).state);
        View progress = row(catalogue, "1.1 元音入门").findViewById(R.id.download_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        idleFor(1);
        DownloadInfo half = VideoDownloadManager.getDonwloadInfo(101);
        // percent counts in the same units as total, not from 0 to 100, so one second in it must
        // equal half of total.
        assertEquals(half.total / 2, half.percent);

        // Tapping the progress view pauses the download; the two idle seconds after that show that
        // it stays paused.
        click(progress);
        app.idleUntil(() -> VideoDownloadManager.getDonwloadInfo(101).isPaused());
        idleFor(2);
        assertTrue(VideoDownloadManager.getDonwloadInfo(101).isPaused());
        // Closing and reopening the chapter binds its rows again, which brings up the 已暂停 label
        // that resumes the download.
        click(chapter(catalogue));
        click(chapter(catalogue));
        app.idleUntil(() -> find(catalogue, "已暂停") != null);
        click(find(catalogue, "已暂停"));
        app.idleUntil(() -> VideoDownloadManager.getDonwloadInfo(101).state == DownloadInfo.DOWNLOADING);
        idleFor(2);
        assertTrue(VideoDownloadManager.isCached(101));
        assertNotNull(find(row(catalogue, "1.1 元音入门"), "已下载"));
        // The finished file sits where the downloader for vid v101 at bit rate 2 keeps it.
        assertTrue(PolyvDownloaderManager.getPolyvDownloader("v101", 2).getVideoFile().exists());

        // The latest dialog is kept to check that the Wi-Fi download below shows no new dialog.
        Dialog asked = ShadowDialog.getLatestDialog();
        network(ConnectivityManager.TYPE_WIFI);
        click(row(catalogue, "1.2 问候用语").findViewById(R.id.img_download));
        app.idleUntil(() -> VideoDownloadManager.getDonwloadInfo(102) != null);
        assertEquals(asked, ShadowDialog.getLatestDialog());
        idleFor(2);
        assertNotNull(find(row(catalogue, "1.2 问候用语"), "已下载"));
    }

    @Test
    public void myDownloadsStartAndPauseAllThenDeleteTheFinishedOnes() throws Exception {
        login(true);
        network(ConnectivityManager.TYPE_WIFI);
        View catalogue = openCourse(FREE);
        click(row(catalogue, "1.1 元音入门").findViewById(R.id.img_download));
        click(row(catalogue, "1.2 问候用语").findViewById(R.id.img_download));
        // Each download starts once the backend gave the section's video.
        app.idleUntil(() -> VideoDownloadManager.getAllDownloadInfoList().size() == 2);
        View downloads = openMyDownloads().getWindow().getDecorView();
        app.idleUntil(() -> find(downloads, "正在下载(2)") != null);

        click(find(downloads, "正在下载(2)"));
        Activity downloading = app.next();
        View screen = downloading.getWindow().getDecorView();
        // count() only matches whole texts, so both rows must show exactly 下载中.
        app.idleUntil(() -> count(screen, "下载中") == 2);
        click(downloading.findViewById(R.id.ll_pause_all));
        // The toast is checked right after the tap, before any idling.
        assertEquals("已全部暂停", ShadowToast.getTextOfLatestToast());
        idleFor(2);
        app.idleUntil(() -> count(screen, "已暂停") == 2);
        assertEquals(2, VideoDownloadManager.getAllDownloadInfoList(DownloadInfo.PAUSE).size());
        click(downloading.findViewById(R.id.ll_start_all));
        assertEquals("已全部开始", ShadowToast.getTextOfLatestToast());
        idleFor(1);
        app.idleUntil(() -> count(screen, "下载中") == 2);
        idleFor(2);
        // Once both downloads finish, the downloading list shows its empty layer.
        app.idleUntil(() -> empty(screen));
        // Destroying the downloading screen leads back to 我的下载, which then lists both sections and
        // no longer shows a downloading entry.
        app.controllerOf(downloading).pause().stop().destroy();
        app.idleUntil(() -> find(downloads, "1.1 元音入门") != null && find(downloads, "1.2 问候用语") != null);
        assertNull(find(downloads, "正在下载(2)"));

        click(find(downloads, "已下载"));
        Activity finished = app.next();
        View list = finished.getWindow().getDecorView();
        app.idleUntil(() -> find(list, "1.1 元音入门") != null && find(list, "1.2 问候用语") != null);
        click(find(list, "管理"));
        // The selection box sits two levels above the title text in the finished row.
        click(((View) find(list, "1.1 元音入门").getParent().getParent()).findViewById(R.id.img_selected));
        assertNotNull(find(list, "删除(1)"));
        click(finished.findViewById(R.id.tv_select_all));
        assertNotNull(find(list, "删除(2)"));
        // After 完成 the test expects the list to be empty, no finished records left and the video
        // file gone.
        click(find(list, "完成"));
        app.idleUntil(() -> empty(list));
        assertTrue(VideoDownloadManager.getAllFinishedInfoList().isEmpty());
        assertFalse(PolyvDownloaderManager.getPolyvDownloader("v101", 2).getVideoFile().exists());
        // 我的下载 only shows its empty layer after a further second.
        idleFor(1);
        app.idleUntil(() -> empty(downloads));
    }

    @Test
    public void aDownloadedSectionPlaysFromTheFinishedList() throws Exception {
        login(true);
        network(ConnectivityManager.TYPE_WIFI);
        click(row(openCourse(FREE), "1.1 元音入门").findViewById(R.id.img_download));
        app.idleUntil(() -> VideoDownloadManager.getDonwloadInfo(101) != null);
        View downloads = openMyDownloads().getWindow().getDecorView();
        app.idleUntil(() -> find(downloads, "正在下载(1)") != null);
        // Three seconds give the single download time to finish.
        idleFor(3);
        app.idleUntil(() -> find(downloads, "已下载") != null && find(downloads, "正在下载(1)") == null);

        click(find(downloads, "已下载"));
        View finished = app.next().getWindow().getDecorView();
        app.idleUntil(() -> find(finished, "1.1 元音入门") != null);
        click(find(finished, "1.1 元音入门"));
        // Tapping a finished video opens the course detail screen, whose catalogue must show the
        // section as 已下载 and play it from there.
        View catalogue = openCatalogue(app.next());
        assertNotNull(find(row(catalogue, "1.1 元音入门"), "已下载"));
        PolyvVideoView video = play(catalogue, "1.1 元音入门").findViewById(R.id.polyv_video_view);
        assertEquals("v101", video.getVid());
    }

    @Test
    public void aDownloadThatFailsIsToldAndKeptPausedWhereverItStarts() throws Exception {
        login(true);
        View catalogue = openCourse(FREE);
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline: the tap must post a toast and record no download at
        // all.
        shadowOf(manager).setActiveNetworkInfo(null);
        click(row(catalogue, "1.1 元音入门").findViewById(R.id.img_download));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络异常，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(VideoDownloadManager.getDonwloadInfo(101));

        // A folder where the video's file goes: the file cannot be written.
        File blocked = PolyvDownloaderManager.getPolyvDownloader("v101", 2).getVideoFile();
        // mkdirs returns true only if it created the folder, so no file was already there before
        // the test.
        assertTrue(blocked.mkdirs());
        try {
            network(ConnectivityManager.TYPE_WIFI);
            // The same button is tapped again, so the test waits past the click throttle window.
            app.waitPastClickThrottle();
            click(row(catalogue, "1.1 元音入门").findViewById(R.id.img_download));
            app.idleUntil(() -> VideoDownloadManager.getDonwloadInfo(101) != null);
            idleFor(2);
            assertEquals("视频缓存失败", ShadowToast.getTextOfLatestToast());
            assertTrue(VideoDownloadManager.getDonwloadInfo(101).isPaused());

            click(chapter(catalogue));
            click(chapter(catalogue));
            app.idleUntil(() -> find(catalogue, "已暂停") != null);
            // The count taken before the retry proves that the retry posts exactly one more toast,
            // the failure one.
            int toasts = ShadowToast.shownToastCount();
            click(find(catalogue, "已暂停"));
            app.idleUntil(() -> VideoDownloadManager.getDonwloadInfo(101).state == DownloadInfo.DOWNLOADING);
            idleFor(2);
            assertTrue(VideoDownloadManager.getDonwloadInfo(101).isPaused());
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("视频缓存失败", ShadowToast.getTextOfLatestToast());

            View downloads = openMyDownloads().getWindow().getDecorView();
            app.idleUntil(() -> find(downloads, "正在下载(1)") != null);
            click(find(downloads, "正在下载(1)"));
            Activity downloading = app.next();
            View screen = downloading.getWindow().getDecorView();
            app.idleUntil(() -> count(screen, "已暂停") == 1);
            // Starting all from the downloading screen must fail the same way and leave the single
            // download paused.
            click(downloading.findViewById(R.id.ll_start_all));
            idleFor(1);
            app.idleUntil(() -> count(screen, "下载中") == 1);
            idleFor(2);
            app.idleUntil(() -> count(screen, "已暂停") == 1);
            assertTrue(VideoDownloadManager.getDonwloadInfo(101).isPaused());
            assertEquals("视频缓存失败", ShadowToast.getTextOfLatestToast());
        } finally {
            blocked.delete();
        }
    }

    @Test
    public void closedScreensLeaveNoDownloadRowListening() throws Exception {
        login(true);
        network(ConnectivityManager.TYPE_WIFI);
        View catalogue = openCourse(FREE);
        // The view holder is taken before the tap, while the row is bound; the holders are what
        // register with EventBus.
        Object section = ((RecyclerView) catalogue).getChildViewHolder(row(catalogue, "1.1 元音入门"));
        click(row(catalogue, "1.1 元音入门").findViewById(R.id.img_download));
        app.idleUntil(() -> VideoDownloadManager.getDonwloadInfo(101) != null);
        idleFor(3);
        Activity myDownloads = openMyDownloads();
        View downloads = myDownloads.getWindow().getDecorView();
        app.idleUntil(() -> find(downloads, "1.1 元音入门") != null);
        View downloadRow = CourseSteps.row(downloads, "1.1 元音入门");
        Object download = ((RecyclerView) downloadRow.getParent()).getChildViewHolder(downloadRow);
        assertTrue(EventBus.getDefault().isRegistered(section) && EventBus.getDefault().isRegistered(download));

        app.controllerOf(myDownloads).pause().stop().destroy();
        // The catalogue's context is its detail activity, which is destroyed here as well.
        app.controllerOf((CourseDetailActivity) catalogue.getContext()).pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(download));
        assertFalse(EventBus.getDefault().isRegistered(section));
    }

    // ---------------------------------------------------------------- helpers

    private void login(boolean verified) throws Exception {
        Backend.User user = new Backend.User();
        user.userId = USER;
        user.mobile = "13800000501";
        user.nickName = "学员";
        app.backend.users.put(USER, user);
        if (verified) {
            // The backend mark and the verifyStatus in the cached user are set from the same flag,
            // so both sides agree.
            app.backend.markUserVerified(USER);
        }
        Context context = RuntimeEnvironment.getApplication();
        UserManager.getInstance(context).login(context, new ObjectMapper().readValue("{\"userId\":\"" + USER
                + "\",\"mobile\":\"13800000501\",\"verifyStatus\":" + (verified ? 1 : 0) + "}", User.class));
    }

    private static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are detailed state, network type, subtype 0, available, and state; only
        // the type changes between calls.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    /** The screen turns as the qualifier says; the player keeps running through the change. */
    private void turn(Activity activity, String qualifier) {
        // A qualifier starting with "+" is added on top of the current ones instead of replacing
        // them.
        RuntimeEnvironment.setQualifiers(qualifier);
        app.controllerOf(activity).configurationChange();
    }

    private static void idleFor(int seconds) {
        // Advances the paused main looper's clock and runs every task that falls due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private int studyTime(int sectionId) {
        // It takes the first progress record of the section, or -1 when the backend has none.
        return app.backend.progress.stream().filter(p -> p.sectionId == sectionId).mapToInt(p -> p.studyTime).findFirst().orElse(-1);
    }

    /** From the launcher's first start through the home page to the course's detail; its catalogue, first chapter open. */
    private View openCourse(String name) {
        app.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        app.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        home = app.next();
        View screen = home.getWindow().getDecorView();
        // This differs from CourseSteps.home in waiting for the given course title and in keeping
        // the home screen in the field.
        app.idleUntil(() -> find(screen, name) != null);
        click(find(screen, name));
        return openCatalogue(app.next());
    }

    /** The detail's 视频目录 tab, its first chapter open. */
    private View openCatalogue(CourseDetailActivity detail) {
        ViewPager pager = detail.findViewById(R.id.viewpager);
        // The catalogue is the pager's second page; its fragment's recycler_view is the list every
        // helper then searches.
        pager.setCurrentItem(1);
        View catalogue = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recycler_view);
        // The chapter row comes first; tapping it opens the chapter, and more than one child means
        // the section rows are laid out.
        app.idleUntil(() -> chapter(catalogue) != null);
        click(chapter(catalogue));
        app.idleUntil(() -> ((ViewGroup) catalogue).getChildCount() > 1);
        return catalogue;
    }

    /** 我的 → 我的下载. */
    private Activity openMyDownloads() {
        home.findViewById(R.id.ll_user_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.tab_user_download_rl).performClick();
        return app.next();
    }

    /** Taps the section's 试看 label, or its row, and waits for the player to play. */
    private CoursePlayActivity2 play(View catalogue, String section) {
        View row = row(catalogue, section);
        View trial = row.findViewById(R.id.tv_try_free);
        // A visible 试看 label is tapped instead of the row, since that is the entry the trial
        // sections show.
        click(trial.getVisibility() == View.VISIBLE ? trial : row);
        CoursePlayActivity2 player = app.next();
        PolyvVideoView video = player.findViewById(R.id.polyv_video_view);
        app.idleUntil(video::isPlaying);
        return player;
    }

    private static View chapter(View catalogue) {
        ViewGroup list = (ViewGroup) catalogue;
        // The first child is the chapter row; an empty list gives null, so polling can wait for
        // it.
        return list.getChildCount() == 0 ? null : list.getChildAt(0);
    }

    /** The catalogue row that shows the section. */
    private static View row(View catalogue, String section) {
        View view = find(catalogue, section);
        // Unlike CourseSteps.row, the walk stops at the catalogue's own child, and it expects the
        // section text to be present.
        while (view.getParent() != catalogue) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void assertHighlighted(ViewGroup cells, int index) {
        for (int i = 0; i < cells.getChildCount(); i++) {
            // Each cell's background is compared by its resource id, so exactly one cell may have
            // the blue edge and all the others the gray one.
            int background = shadowOf(cells.getChildAt(i).getBackground()).getCreatedFromResId();
            assertEquals(i == index ? R.drawable.round_blue_edge_bg : R.drawable.round_gray_edge_bg, background);
        }
    }

    /** The screen the app asked for last, or null. */
    private static String nextStarted() {
        // The intent is removed from the queue; an intent without a component gives null, just
        // like no intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** The text of the view with this id in the dialog that shows it, once one does. */
    private String dialogText(int id) {
        // The dialog may show only after a post, so the test waits until the latest dialog is
        // showing and contains the view.
        app.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** The list shows its "no data" layer. */
    private static boolean empty(View screen) {
        // isShown is true only when the layer and all its ancestors are visible.
        return screen.findViewById(R.id.layout_common_load_empty).isShown();
    }

    private static int count(View root, String text) {
        // Counts whole-text matches among all texts under the root.
        return Collections.frequency(AppRule.texts(root), text);
    }

    /** Taps the view, or the nearest view around it that takes taps. */
    private static void click(View view) {
        // The walk climbs until it reaches a view with a click listener, so a tap on a label
        // reaches the row or button that handles it.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
