/*
 * Plays the video sections of one course on a Polyv video view and lets the user buy, collect or
 * share the course. navigate() packs the start index, section list, course detail and title into
 * extras, and parseIntent() reads them back. initView(View) then wires the player, builds one cell
 * per section with a click action chosen by purchase and try-see state, and starts the section at
 * the start index. Each playback first asks GetFilePathManager for a path and then calls setVid
 * with the current bit rate, while mHandler cycles a user-id marquee over the video. A background
 * thread ticks every second to refresh study progress on the UI thread and uploads it at most
 * every two seconds, and onDestroy() sends a final upload and stops the thread.
 */
package com.edu.biying.course.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.albemex.base.bean.BaseBeanWrap;
import com.albemex.base.cache.CachePloy;
import com.albemex.base.callback.ICallback;
import com.albemex.base.http.ApiHelper;
import com.albemex.base.http.HttpError;
import com.albemex.base.http.LoadingType;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.albemex.base.navigator.Navigator;
import com.albemex.base.util.HmUtil;
import com.albemex.base.util.RxViewUtil;
import com.albemex.base.util.ScreenUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvSDKUtil;
import com.easefun.polyvsdk.marquee.PolyvMarqueeItem;
import com.easefun.polyvsdk.marquee.PolyvMarqueeView;
import com.easefun.polyvsdk.player.PolyvPlayerAuxiliaryView;
import com.easefun.polyvsdk.player.PolyvPlayerLightView;
import com.easefun.polyvsdk.player.PolyvPlayerMediaController;
import com.easefun.polyvsdk.player.PolyvPlayerPreviewView;
import com.easefun.polyvsdk.player.PolyvPlayerProgressView;
import com.easefun.polyvsdk.player.PolyvPlayerVolumeView;
import com.easefun.polyvsdk.util.PolyvErrorMessageUtils;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.auxiliary.PolyvAuxiliaryVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnAdvertisementCountDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnAdvertisementEventListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnAdvertisementOutListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnQuestionAnswerTipsListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnQuestionOutListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnTeaserCountDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnTeaserOutListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoStatusListener;
import com.easefun.polyvsdk.vo.PolyvADMatterVO;
import com.easefun.polyvsdk.vo.PolyvQuestionVO;
import com.edu.biying.R;
import com.edu.biying.api.CourseApiService;
import com.edu.biying.api.UserApiService;
import com.edu.biying.check.CheckVerifyManager;
import com.edu.biying.common.BaseButterKnifeActivity;
import com.edu.biying.course.bean.CourseDetail;
import com.edu.biying.course.bean.CourseSection;
import com.edu.biying.event.RefreshCourseDetailEvent;
import com.edu.biying.event.UnExpandEvent;
import com.edu.biying.manager.GetFilePathManager;
import com.edu.biying.order.activity.ConfirmOrderActivity;
import com.edu.biying.user.activity.LoginActivity;
import com.edu.biying.widget.PhoneCallDialog;
import com.m7.imkfsdk.fragment.IMActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Most of the state lives in plain fields that several callbacks share: the section list, the
 * current section, the selected index, the bit rate and the swipe target. All of them are touched
 * on the UI thread, including the work posted by the upload thread.
 */
public class CoursePlayActivity2 extends BaseButterKnifeActivity {
    /**
     * Extra keys written by navigate() and read back by parseIntent(). The list and the course
     * detail travel as Serializable extras.
     */
    public static final String FREE_VIDEO_INDEX = "FREE_VIDEO_INDEX";
    public static final String FREE_VIDEO_LIST = "FREE_VIDEO_LIST";
    public static final String COURSE_DETAIL = "COURSE_DETAIL";
    public static final String COURSE_TITLE = "COURSE_TITLE";
    private static final String TAG = CoursePlayActivity2.class.getSimpleName();
    /**
     * The overlay views on these three lines are looked up by id in initView(View). The
     * brightness, volume and swipe gesture listeners write their new values into them.
     */
    private PolyvPlayerLightView lightView = null;//亮度进度条view
    private PolyvPlayerVolumeView volumeView = null;//音量进度条view
    private PolyvPlayerProgressView progressView = null;//快进进度view
    private PolyvMarqueeItem marqueeItem = null;//跑马灯实体
    /**
     * These are message codes for mHandler. MSG_START shows the marquee and MSG_RESUME hides it;
     * each one schedules the other.
     */
    private final int MSG_START = 1;//显示跑马灯
    private final int MSG_RESUME = 2;//跑马灯下次播放
    /**
     * Sleep in milliseconds between ticks of UploadThread. The network upload inside a tick is
     * throttled separately to 2000 ms, so at most every second tick sends a request.
     */
    private static final long UPLOAD_DURATION = 1000;
    /**
     * Aliases that setupPlayController() points at the bound mPolyvVideoView and
     * polyv_player_media_controller. The private initView() uses these names, so
     * setupPlayController() must run before it.
     */
    PolyvVideoView videoView;
    PolyvPlayerMediaController mediaController;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. The
     * visible/hidden cycle repeats every 5 min 10 s: 10 s shown, then 300 s hidden. playVideo()
     * clears both codes and sends MSG_START at once, so every new section restarts the cycle from
     * the shown phase. onDestroy() removes both codes so no message touches the views afterwards.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_START) {
                // 弹出/再现跑马灯
                polyv_marquee_view.setVisibility(View.VISIBLE);
                // The same marquee item is handed to the video view again on every MSG_START, so
                // each shown phase runs the marquee with the settings built in
                // setupPlayController().
                mPolyvVideoView.setMarqueeView(polyv_marquee_view, mPolyvMarqueeItem);
                Message message = mHandler.obtainMessage();
                message.what = MSG_RESUME;
                // 跑马灯显示10秒后消除
                mHandler.sendMessageDelayed(message, 10 * 1000);
            } else if (msg.what == MSG_RESUME) {
                // 跑马灯动画消除
                polyv_marquee_view.setVisibility(View.GONE);
                // 跑马灯下次启动消息
                Message message = mHandler.obtainMessage();
                message.what = MSG_START;
                mHandler.sendMessageDelayed(message, 5 * 60 * 1000);
            }
        }
    };

    @BindView(R.id.polyv_marquee_view)
    PolyvMarqueeView polyv_marquee_view;
    @BindView(R.id.view_layout)
    RelativeLayout view_layout;

    @BindView(R.id.polyv_player_media_controller)
    PolyvPlayerMediaController polyv_player_media_controller;

    @BindView(R.id.ll_bottom_bar)
    View ll_bottom_bar;
    @BindView(R.id.img_collect)
    ImageView img_collect;
    @BindView(R.id.ll_bottom_collect)
    View ll_bottom_collect;
    @BindView(R.id.btn_buy_now)
    TextView btn_buy_now;
    @BindView(R.id.ll_bottom_ask)
    View ll_bottom_ask;

    @BindView(R.id.tv_course_desc)
    TextView tv_course_desc;
    @BindView(R.id.tv_special_price)
    TextView tv_special_price;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_learn_count)
    TextView tv_learn_count;
    @BindView(R.id.tv_course_tip)
    TextView tv_course_tip;
    @BindView(R.id.ll_videos_root)
    LinearLayout ll_videos_root;
    @BindView(R.id.tv_study_progress)
    TextView tv_study_progress;
    @BindView(R.id.study_progress_bar)
    ProgressBar study_progress_bar;
    @BindView(R.id.tv_liuchang)
    TextView tv_liuchang;
    @BindView(R.id.tv_gaoqing)
    TextView tv_gaoqing;
    @BindView(R.id.tv_chaoqing)
    TextView tv_chaoqing;
    @BindView(R.id.tv_zidong)
    TextView tv_zidong;
    @BindView(R.id.ll_bitrate)
    LinearLayout ll_bitrate;
    @Nullable
    @BindView(R.id.tv_course_name)
    TextView tv_course_name;
    @BindView(R.id.polyv_player_first_start_view)
    PolyvPlayerPreviewView polyv_player_first_start_view;
    @BindView(R.id.ll_share_watch)
    LinearLayout ll_share_watch;
    /**
     * Spinner that setupPlayController() gives to the auxiliary video view as its buffering
     * indicator. The main view's info and play/pause listeners also show and hide it.
     */
    private View auxiliary_loading_progress;
    private PolyvPlayerAuxiliaryView auxiliaryView;
    CourseDetail mCourseDetail;
    private String courseTitle;
    /**
     * Purchase flag copied from the course detail once in parseIntent(). The bottom bar reads this
     * copy, while setUpVideos() reads the live value through isBuied().
     */
    private boolean isBuied;

    /**
     * A course whose activityPrice is 0 opens directly. Any other course opens only if
     * CheckVerifyManager.check(context, true) returns true; otherwise nothing starts.
     * mCourseDetail must not be null because its price is read first.
     */
    public static void navigate(Context context, int freeVideoIndex,
                                ArrayList<CourseSection> courseSectionList,
                                CourseDetail mCourseDetail,
                                String courseTitle) {
        if (mCourseDetail.activityPrice == 0 || CheckVerifyManager.check(context, true)) {
            Intent intent = new Intent(context, CoursePlayActivity2.class);
            intent.putExtra(FREE_VIDEO_INDEX, freeVideoIndex);
            intent.putExtra(FREE_VIDEO_LIST, courseSectionList);
            intent.putExtra(COURSE_DETAIL, mCourseDetail);
            intent.putExtra(COURSE_TITLE, courseTitle);
            context.startActivity(intent);
        }
    }

    /**
     * mFreeVideoIndex indexes both mCourseSectionArrayList and cellViewList, which setUpVideos()
     * builds in the same order. mCurrentCourseSection is the section being played or offered for
     * share-to-watch, and progress uploads use its sectionId.
     */
    private ArrayList<CourseSection> mCourseSectionArrayList;
    private int mFreeVideoIndex;
    private CourseSection mCurrentCourseSection;


    @BindView(R.id.polyv_video_view)
    PolyvVideoView mPolyvVideoView;
    private PolyvMarqueeItem mPolyvMarqueeItem;

    /**
     * This check tolerates a null detail and reads the detail's current purchase state, unlike the
     * isBuied field, which is a copy taken in parseIntent().
     */
    private boolean isBuied() {
        return mCourseDetail != null && mCourseDetail.isBuied();
    }

    /**
     * In landscape the controller's extra controls (bit-rate entry, lock, top bar) are shown; in
     * portrait they are hidden. The bottom bar shows in portrait only.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ll_bottom_bar.setVisibility(View.GONE);
            polyv_player_media_controller.tv_cache_video.setVisibility(View.VISIBLE);
            polyv_player_media_controller.margin_view.setVisibility(View.VISIBLE);
            polyv_player_media_controller.img_video_lock.setVisibility(View.VISIBLE);
            polyv_player_media_controller.ll_top_root.setVisibility(View.VISIBLE);
        } else {
            ll_bottom_bar.setVisibility(View.VISIBLE);
            polyv_player_media_controller.tv_cache_video.setVisibility(View.GONE);
            polyv_player_media_controller.margin_view.setVisibility(View.GONE);
            polyv_player_media_controller.img_video_lock.setVisibility(View.GONE);
            polyv_player_media_controller.ll_top_root.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the Polyv player: it links the ad overlay and the auxiliary video view to the main
     * view, sizes the player, turns on SDK features, builds the marquee and registers the first
     * set of listeners. The private initView() later registers more listeners of the same kinds on
     * the same view.
     */
    private void setupPlayController() {


        // The auxiliary video view is found and given its spinner before it is attached to the
        // main view with setAuxiliaryVideoView.
        auxiliary_loading_progress = findViewById(R.id.auxiliary_loading_progress);
        videoView = mPolyvVideoView;
        mediaController = polyv_player_media_controller;
        auxiliaryView = findViewById(R.id.polyv_player_auxiliary_view);
        auxiliaryView.setPolyvVideoView(videoView);
        auxiliaryVideoView = findViewById(R.id.polyv_auxiliary_video_view);
        auxiliaryVideoView.setPlayerBufferingIndicator(auxiliary_loading_progress);
        mPolyvVideoView.setAuxiliaryVideoView(auxiliaryVideoView);
        // The player is 16:9 at the full screen width. A 1080-pixel-wide screen gives 1080 * 9 /
        // 16 = 607 pixels of height, because the integer division drops the .5.
        ViewGroup.LayoutParams layoutParams = view_layout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenUtils.getScreenWidth() * 9 / 16;
        // 设置开启预加载
        mPolyvVideoView.setOpenPreload(true, 2);

        // 播放器片头广告的使用
        // 设置开启广告
        mPolyvVideoView.setOpenAd(true);

        // 播放器暂停广告的使用
        // 设置开启暂停广告
        mPolyvVideoView.setOpenTeaser(true);

        // 字幕的使用
        // 设置开启字幕
        mPolyvVideoView.setOpenSRT(true);

        // 跑马灯的使用
        // 设置开启跑马灯
        mPolyvVideoView.setOpenMarquee(true);

        // 设置自动续播
        mPolyvVideoView.setAutoContinue(true);
        // 注册手势推拉管理类
        mPolyvVideoView.setNeedGestureDetector(true);
        // 注册观看者id
        mPolyvVideoView.setViewerId(UserManager.getUserIdStr());
        // 设置视频播放失败的提示
        mPolyvVideoView.setOnVideoPlayErrorListener(new IPolyvOnVideoPlayErrorListener2() {
            @Override
            public boolean onVideoPlayError(int i) {
                // Shows only the raw SDK error code. The listener registered in initView() adds a
                // readable message to it.
                HmUtil.showToast("播放出错:" + i);
                return true;
            }
        });
        // 跑马灯的相关设置，设置内容和样式
        mPolyvMarqueeItem = new PolyvMarqueeItem()
                // 设置样式
                .setStyle(3)
                // 设置出现时长
                .setDuration(10 * 1000)
                // 设置跑马灯内容
                .setText("ID:" + UserManager.getUserIdStr())
                // 设置跑马灯字体大小
                .setSize(16)
                // 设置跑马灯字体颜色
                .setColor(Color.YELLOW)
                // 设置跑马灯字体透明度
                .setTextAlpha(70)
                // 设置跑马灯出现间隔
                .setInterval(1000)
                // 设置跑马灯生命周期
                .setLifeTime(1000)
                // 设置跑马灯渐变时长
                .setTweenTime(1000)
                // 设置是否显示描边
                .setHasStroke(true)
                // 设置是否模糊描边
                .setBlurStroke(true)
                // 设置跑马灯描边宽度
                .setStrokeWidth(3)
                // 设置跑马灯描边颜色
                .setStrokeColor(Color.MAGENTA)
                // 设置跑马灯描边透明度
                .setStrokeAlpha(70);
        mPolyvVideoView.setMarqueeView(polyv_marquee_view, mPolyvMarqueeItem);
        polyv_player_media_controller.initConfig(view_layout);
        // bPorit records the orientation the controller switched to, and onBackPressed() reads it.
        // The toolbar is hidden in landscape and shown again in portrait.
        polyv_player_media_controller.setOnLandClickListener(new PolyvPlayerMediaController.OnLandClickListener() {
            @Override
            public void onLand() {
                bPorit = false;
                mToolbar.setVisibility(View.GONE);
            }

            @Override
            public void onPoarit() {
                bPorit = true;
                mToolbar.setVisibility(View.VISIBLE);
            }
        });
        mPolyvVideoView.setMediaController(polyv_player_media_controller);

        // 视频准备就绪的监听器
        mPolyvVideoView.setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {
                polyv_player_media_controller.preparedView();
            }
        });

        // 设置片头广告出现的监听器
        videoView.setOnAdvertisementOutListener(new IPolyvOnAdvertisementOutListener2() {
            @Override
            public void onOut(@NonNull PolyvADMatterVO advertisementVO) {
                auxiliaryView.show(advertisementVO);
            }
        });
        // 设置片头广告结束的监听器
        videoView.setOnAdvertisementCountDownListener(new IPolyvOnAdvertisementCountDownListener() {
            @Override
            public void onCountDown(int second) {

            }

            @Override
            public void onEnd() {
                auxiliaryView.hide();
            }
        });

        // 设置暂停广告出现的监听器
        videoView.setOnTeaserOutListener(new IPolyvOnTeaserOutListener() {
            @Override
            public void onOut(@NonNull String url) {
                auxiliaryView.show(url);
            }
        });
        // 设置暂停广告结束的监听器
        videoView.setOnTeaserCountDownListener(new IPolyvOnTeaserCountDownListener() {
            @Override
            public void onEnd() {
                auxiliaryView.hide();
            }
        });

        // 视频状态的监听器
        mPolyvVideoView.setOnVideoStatusListener(new IPolyvOnVideoStatusListener() {

            @Override
            public void onStatus(int statusCode) {
                LogUtils.e("videoview status : " + statusCode);
            }
        });

        // 设置缓冲等监听器
        mPolyvVideoView.setOnInfoListener(new IPolyvOnInfoListener2() {
            @Override
            public boolean onInfo(int what, int extra) {
                // Only the buffering start and end codes are handled, and the listener returns
                // true for every code. The end of buffering also hides the first-start preview, so
                // the preview disappears once real frames are available.
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        LogUtils.e("videoview status : MEDIA_INFO_BUFFERING_START");
                        auxiliary_loading_progress.setVisibility(View.VISIBLE);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        LogUtils.e("videoview status : MEDIA_INFO_BUFFERING_END");
                        polyv_player_first_start_view.hide();
                        auxiliary_loading_progress.setVisibility(View.GONE);
                }
                return true;
            }
        });

        // 播放暂停的监听器
        mPolyvVideoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {

            @Override
            public void onPause() {
                LogUtils.e("videoview status : onpause");
            }

            @Override
            public void onPlay() {
                LogUtils.e("videoview status : onplay");
                auxiliary_loading_progress.setVisibility(View.GONE);
            }

            @Override
            public void onCompletion() {
                LogUtils.e("videoview status : onCompletion");
                auxiliary_loading_progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * true means portrait. It starts true and only the controller's land/portrait callbacks change
     * it.
     */
    boolean bPorit = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // FLAG_SECURE is added before super.onCreate, so the window is marked secure before
        // anything is drawn. Android then blocks screenshots of it and its display on non-secure
        // screens.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);

    }

    /**
     * The auxiliary video view plays the SDK's ads. It is assigned in setupPlayController().
     */
    private PolyvAuxiliaryVideoView auxiliaryVideoView = null;

    /**
     * Registers the detailed playback, ad, question and gesture listeners and the bit-rate panel
     * clicks, then starts UploadThread. A Thread can be started only once, so this method must run
     * only once per activity. It relies on videoView, mediaController and the overlay views
     * already being set.
     */
    private void initView() {

        ViewGroup.LayoutParams layoutParams = view_layout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenUtils.getScreenWidth() * 9 / 16;
        // 视频准备就绪的监听器
        videoView.setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {
                mediaController.preparedView();
                // Setting the duration as the maximum lets the swipe-seek overlay show the target
                // position against the whole video.
                progressView.setViewMaxValue(videoView.getDuration());
            }
        });

        // 视频播放错误的监听器
        videoView.setOnVideoPlayErrorListener(new IPolyvOnVideoPlayErrorListener2() {

            @Override
            public boolean onVideoPlayError(int errorCode) {
                String msg = "";
                String errorMessage = PolyvErrorMessageUtils.getPlayErrorMessage(errorCode);
                // The SDK turns the code into text, and the code is appended. For code 5 the toast
                // reads the SDK message followed by "(error code 5)".
                msg = errorMessage + "(error code " + errorCode + ")";
                HmUtil.showToast(msg);
                return true;
            }
        });

        // 设置片头广告出现的监听器
        videoView.setOnAdvertisementOutListener(new IPolyvOnAdvertisementOutListener2() {
            @Override
            public void onOut(@NonNull PolyvADMatterVO advertisementVO) {
            }
        });
        // 设置片头广告结束的监听器
        videoView.setOnAdvertisementCountDownListener(new IPolyvOnAdvertisementCountDownListener() {
            @Override
            public void onCountDown(int second) {

            }

            @Override
            public void onEnd() {
            }
        });
        // 设置播放广告事件监听器
        videoView.setOnAdvertisementEventListener(new IPolyvOnAdvertisementEventListener2() {
            // 广告播放时调用
            @Override
            public void onShow(PolyvADMatterVO polyvADMatterVO) {
                Log.i(TAG, "开始播放视频广告");
            }

            // 广告点击时调用
            @Override
            public void onClick(PolyvADMatterVO polyvADMatterVO) {
                // Only non-empty ad addresses are followed. Constructing a URL checks that the
                // address is well formed; a malformed one is logged and the click is dropped. A
                // well-formed one is opened with an ACTION_VIEW intent.
                if (!TextUtils.isEmpty(polyvADMatterVO.getAddrUrl())) {
                    try {
                        new URL(polyvADMatterVO.getAddrUrl());
                    } catch (MalformedURLException e) {
                        Log.e(TAG, PolyvSDKUtil.getExceptionFullMessage(e, -1));
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(polyvADMatterVO.getAddrUrl());
                    intent.setData(content_url);
                    startActivity(intent);
                }

            }
        });

        // 设置出现问题出现的监听器
        videoView.setOnQuestionOutListener(new IPolyvOnQuestionOutListener2() {
            @Override
            public void onOut(@NonNull PolyvQuestionVO question) {
                question.getType();
            }
        });

        // 设置暂停广告出现的监听器
        videoView.setOnTeaserOutListener(new IPolyvOnTeaserOutListener() {
            @Override
            public void onOut(@NonNull String url) {
            }
        });
        // 设置暂停广告结束的监听器
        videoView.setOnTeaserCountDownListener(new IPolyvOnTeaserCountDownListener() {
            @Override
            public void onEnd() {
            }
        });

        // 设置回答提示结束的监听器
        videoView.setOnQuestionAnswerTipsListener(new IPolyvOnQuestionAnswerTipsListener() {
            @Override
            public void onTips(@NonNull String tips) {
            }

            @Override
            public void onTips(@NonNull String tips, int time) {
            }
        });

        // 视频播放完成的监听器
        videoView.setOnCompletionListener(new IPolyvOnCompletionListener2() {
            @Override
            public void onCompletion() {
            }
        });

        // 设置播放中左侧上滑监听
        videoView.setOnGestureLeftUpListener(new IPolyvOnGestureLeftUpListener() {

            @Override
            public void callback(boolean isFullScreen, boolean isEnd) {
                Log.d(TAG, String.format("LeftUp %b %b brightness %d", isFullScreen, isEnd, videoView
                        .getBrightness(CoursePlayActivity2.this)));
                int currBrightness = videoView.getBrightness(CoursePlayActivity2.this);
                int targetBrightness = currBrightness + 5;
                if (targetBrightness > 100) {
                    targetBrightness = 100;
                }
                videoView.setBrightness(CoursePlayActivity2.this, targetBrightness);
                lightView.setViewLightValue(targetBrightness, isEnd);
            }
        });

        // 设置播放中左侧下滑监听
        videoView.setOnGestureLeftDownListener(new IPolyvOnGestureLeftDownListener() {

            @Override
            public void callback(boolean isFullScreen, boolean isEnd) {
                Log.d(TAG, String.format("LeftDown %b %b brightness %d", isFullScreen, isEnd, videoView
                        .getBrightness(CoursePlayActivity2.this)));
                int currBrightness = videoView.getBrightness(CoursePlayActivity2.this);
                int targetBrightness = currBrightness - 5;
                if (targetBrightness < 0) {
                    targetBrightness = 0;
                }
                videoView.setBrightness(CoursePlayActivity2.this, targetBrightness);
                lightView.setViewLightValue(targetBrightness, isEnd);
            }
        });

        // 设置播放中右侧上滑监听
        videoView.setOnGestureRightUpListener(new IPolyvOnGestureRightUpListener() {

            @Override
            public void callback(boolean isFullScreen, boolean isEnd) {
                Log.d(TAG, String.format("RightUp %b %b volume %d", isFullScreen, isEnd, videoView.getVolume()));
                int currVolume = videoView.getVolume();
                int targetVolume = currVolume + 10;
                if (targetVolume > 100) {
                    targetVolume = 100;
                }
                videoView.setVolume(targetVolume);
                volumeView.setViewVolumeValue(targetVolume, isEnd);
            }
        });

        // 设置播放中右侧下滑监听
        videoView.setOnGestureRightDownListener(new IPolyvOnGestureRightDownListener() {

            @Override
            public void callback(boolean isFullScreen, boolean isEnd) {
                Log.d(TAG, String.format("RightDown %b %b volume %d", isFullScreen, isEnd, videoView.getVolume()));
                int currVolume = videoView.getVolume();
                int targetVolume = currVolume - 10;
                if (targetVolume < 0) {
                    targetVolume = 0;
                }
                videoView.setVolume(targetVolume);
                volumeView.setViewVolumeValue(targetVolume, isEnd);
            }
        });

        // 设置播放中左滑监听
        videoView.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {

            @Override
            public void callback(boolean isFullScreen, int currentPosition, boolean isEnd) {
                Log.d(TAG, String.format("SwipeLeft %b %b", isFullScreen, isEnd));
                mediaController.hideTickTips();
                if (fastForwardPos == 0) {
                    fastForwardPos = videoView.getCurrentPosition();
                }

                if (isEnd) {
                    if (fastForwardPos < 0) {
                        fastForwardPos = 0;
                    }
                    videoView.seekTo(fastForwardPos);
                    if (videoView.isCompletedState()) {
                        videoView.start();
                    }
                    fastForwardPos = 0;
                } else {
                    fastForwardPos -= currentPosition * 1000;
                    if (fastForwardPos <= 0) {
                        fastForwardPos = -1;
                    }
                }
                progressView.setViewProgressValue(fastForwardPos, videoView.getDuration(), isEnd,
                        false);
            }
        });

        // 设置播放中右滑监听
        videoView.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {

            @Override
            public void callback(boolean isFullScreen, int currentPosition, boolean isEnd) {
                Log.d(TAG, String.format("SwipeRight %b %b", isFullScreen, isEnd));
                mediaController.hideTickTips();
                if (fastForwardPos == 0) {
                    fastForwardPos = videoView.getCurrentPosition();
                }
                if (isEnd) {
                    if (fastForwardPos > videoView.getDuration()) {
                        fastForwardPos = videoView.getDuration();
                    }
                    if (!videoView.isCompletedState()) {
                        videoView.seekTo(fastForwardPos);
                    } else if (videoView.isCompletedState() && fastForwardPos != videoView.getDuration()) {
                        videoView.seekTo(fastForwardPos);
                        videoView.start();
                    }
                    fastForwardPos = 0;
                } else {
                    fastForwardPos += currentPosition * 1000;
                    if (fastForwardPos > videoView.getDuration()) {
                        fastForwardPos = videoView.getDuration();
                    }
                }
                progressView.setViewProgressValue(fastForwardPos, videoView.getDuration(), isEnd,
                        true);
            }
        });

        // 设置播放中点击监听
        videoView.setOnGestureClickListener(new IPolyvOnGestureClickListener() {

            @Override
            public void callback(boolean isFullScreen, boolean isEnd) {
                // The controller is toggled only while the video is in a playback state or has
                // ended through an exception. Taps at other times do nothing.
                if (videoView.isInPlaybackState() || (videoView.isExceptionCompleted() && mediaController != null)) {
                    if (mediaController.isShowing()) {
                        mediaController.hide();
                    } else {
                        mediaController.show();
                    }
                }
            }
        });


        // The bit-rate label on the controller opens the ll_bitrate panel and hides the
        // controller. A tap on the panel background closes it and shows the controller again.
        polyv_player_media_controller.tv_cache_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_bitrate.setVisibility(View.VISIBLE);
                polyv_player_media_controller.hide();
            }
        });
        ll_bitrate.setOnClickListener(v -> {
            ll_bitrate.setVisibility(View.GONE);
            polyv_player_media_controller.show();
        });
        // changeBitRate() first clears all four tab backgrounds, then the tapped tab is painted
        // green, so the order keeps exactly one highlight. Picking the rate that is already
        // current returns early without clearing, and the tapped tab is still painted green.
        tv_chaoqing.setOnClickListener(v -> {
            changeBitRate(PolyvBitRate.chaoQing);
            tv_chaoqing.setBackgroundResource(R.drawable.round_15_green_edge_bg);
        });
        tv_gaoqing.setOnClickListener(v -> {
            changeBitRate(PolyvBitRate.gaoQing);
            tv_gaoqing.setBackgroundResource(R.drawable.round_15_green_edge_bg);
        });
        tv_liuchang.setOnClickListener(v -> {
            changeBitRate(PolyvBitRate.liuChang);
            tv_liuchang.setBackgroundResource(R.drawable.round_15_green_edge_bg);
        });
        tv_zidong.setOnClickListener(v -> {
            changeBitRate(PolyvBitRate.ziDong);
            tv_zidong.setBackgroundResource(R.drawable.round_15_green_edge_bg);
        });
        // Starts the once-per-second progress loop. onDestroy() stops it.
        UploadThread.start();
    }

    /**
     * Swipe-seek target in milliseconds. 0 means idle and -1 means the left swipe went below zero;
     * see the swipe listeners.
     */
    private int fastForwardPos;

    private boolean isPlay = false;
    /**
     * Starts as ziDong to match the bitrate value set in initView(View), so tapping the ziDong tab
     * first changes nothing.
     */
    PolyvBitRate currentBitRate = PolyvBitRate.ziDong;

    /**
     * The SDK's changeBitRate is called only when the video view reports a different rate, which
     * avoids reloading the same rate. The number is also kept in bitrate, so the next setVid in
     * playVideo() starts at this rate.
     */
    private void changeBitRate(PolyvBitRate polyvBitRate) {
        if (currentBitRate == polyvBitRate) return;
        if (mPolyvVideoView.getBitRate() != polyvBitRate.getNum()) {
            mPolyvVideoView.changeBitRate(polyvBitRate.getNum());
        }
        currentBitRate = polyvBitRate;
        bitrate = polyvBitRate.getNum();
        polyv_player_media_controller.tv_cache_video.setText(polyvBitRate.getName());
        ll_bitrate.setVisibility(View.GONE);
        polyv_player_media_controller.show();
        tv_chaoqing.setBackgroundColor(getResources().getColor(R.color.transparent));
        tv_gaoqing.setBackgroundColor(getResources().getColor(R.color.transparent));
        tv_liuchang.setBackgroundColor(getResources().getColor(R.color.transparent));
        tv_zidong.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * Records a share for the course and user behind a loading dialog. On success, if the current
     * section is offered through share-to-watch, isTrySee is set to 2 on it and on every list
     * entry with the same sectionId. That section is then played through playVideo(CourseSection).
     * Errors are ignored, so the section stays as it was.
     */
    private void addSharelog() {
        new ApiHelper.Builder().context(mContext).loadingType(LoadingType.DIALOG_LOADING).build()
                .fetch(ApiServiceFactory.create(UserApiService.class)
                        .savaShareLog(mCourseDetail.courseId, UserManager.getUserIdStr()), "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                    @Override
                    public void onSuccess(BaseBeanWrap data) {
                        if (mCurrentCourseSection != null) {
                            if (mCurrentCourseSection.canShareTrySee()) {
                                mCurrentCourseSection.isTrySee = 2;
                                for (CourseSection courseSection : mCourseSectionArrayList) {
                                    if (courseSection.sectionId == mCurrentCourseSection.sectionId) {
                                        courseSection.isTrySee = 2;
                                    }
                                }
                                playVideo(mCurrentCourseSection);
                            }
                        }
                    }

                    @Override
                    public void onError(HttpError error) {
                    }

                });
    }

    /**
     * Only a successful share does anything: onResult calls addSharelog(). Start, failure and
     * cancel leave the section unplayed.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            addSharelog();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * The call order matters. setupPlayController() sets the aliases that initView() uses,
     * setUpVideos() plays the start section and so sets mCurrentCourseSection, and setupTitle()
     * runs last because it does nothing while that section is null. The three gesture listeners
     * registered here are registered again on the same view by initView().
     */
    @Override
    public void initView(View mContentView) {
        super.initView(mContentView);
        // playVideo() passes this bitrate to setVid for every section; changeBitRate() sets it to
        // the rate picked on the bit-rate tabs.
        bitrate = PolyvBitRate.ziDong.getNum();
        setupStatusBar(R.color.white, true);
        mToolbar.showLeftImage();
        mToolbar.showMainImage();
        mToolbar.getRightImage().setVisibility(View.INVISIBLE);
        mToolbar.getRightImage().setImageResource(R.drawable.ic_share_n);
        mToolbar.mRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // These overlays are looked up before any gesture listener that draws into them is
        // registered.
        lightView = findViewById(R.id.polyv_player_light_view);
        volumeView = findViewById(R.id.polyv_player_volume_view);
        progressView = findViewById(R.id.polyv_player_progress_view);

        // 设置播放中左侧下滑监听
        mPolyvVideoView.setOnGestureLeftDownListener(new IPolyvOnGestureLeftDownListener() {

            @Override
            public void callback(boolean isFullScreen, boolean isEnd) {
                int currBrightness = mPolyvVideoView.getBrightness(CoursePlayActivity2.this);
                int targetBrightness = currBrightness - 5;
                if (targetBrightness < 0) {
                    targetBrightness = 0;
                }
                mPolyvVideoView.setBrightness(CoursePlayActivity2.this, targetBrightness);
                lightView.setViewLightValue(targetBrightness, isEnd);
            }
        });

        // 设置播放中右侧上滑监听
        mPolyvVideoView.setOnGestureRightUpListener(new IPolyvOnGestureRightUpListener() {

            @Override
            public void callback(boolean isFullScreen, boolean isEnd) {
                int currVolume = mPolyvVideoView.getVolume();
                int targetVolume = currVolume + 10;
                if (targetVolume > 100) {
                    targetVolume = 100;
                }
                mPolyvVideoView.setVolume(targetVolume);
                volumeView.setViewVolumeValue(targetVolume, isEnd);
            }
        });

        // 设置播放中右侧下滑监听
        mPolyvVideoView.setOnGestureRightDownListener(new IPolyvOnGestureRightDownListener() {

            @Override
            public void callback(boolean isFullScreen, boolean isEnd) {
                int currVolume = mPolyvVideoView.getVolume();
                int targetVolume = currVolume - 10;
                if (targetVolume < 0) {
                    targetVolume = 0;
                }
                mPolyvVideoView.setVolume(targetVolume);
                volumeView.setViewVolumeValue(targetVolume, isEnd);
            }
        });

        setupPlayController();
        initView();
        setUpVideos();
        setupBaseInfo();
        setupBottomBar();
        setupTitle();
    }

    /**
     * Holds one inflated cell per section in list order. setUpVideos() clears and refills it,
     * playVideo() uses it to highlight the selected cell, and UploadThread uses it to update the
     * cell's progress text.
     */
    List<View> cellViewList = new ArrayList<>();

    /**
     * The activity price is shown as the special price and the regular price as the second price.
     * HmUtil.addMiddleLineToTextView is then applied to the regular price.
     */
    private void setupBaseInfo() {
        tv_course_desc.setText(mCourseDetail.brief);
        tv_special_price.setText(HmUtil.formatPriceString(mCourseDetail.activityPrice, true));
        tv_price.setText(HmUtil.formatPriceString(mCourseDetail.price, true));
        tv_learn_count.setText(mCourseDetail.studyPeopleCount + "人在学");
        HmUtil.addMiddleLineToTextView(tv_price);
    }

    /**
     * The same collect request is sent to add or remove a favourite. On success the local
     * isCollect flips between 1 and 0, and the toast and icon follow the new value: 1 becomes 0,
     * shows "取消收藏" and the flag icon. Failures show the error and change nothing.
     */
    private void setupBottomBar() {
        refreshBtnByPayState();
        if (mCourseDetail.isCollected()) {
            img_collect.setImageResource(R.drawable.ic_collection_red);
        } else {
            img_collect.setImageResource(R.drawable.ic_collect_flag);
        }
        RxViewUtil.setClick(ll_bottom_collect, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ApiHelper.Builder().context(mContext).build()
                        .fetch(ApiServiceFactory.create(CourseApiService.class)
                                .collect(mCourseDetail.courseId, UserManager.getUserIdStr()), "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                            @Override
                            public void onSuccess(BaseBeanWrap data) {
                                if (mCourseDetail.isCollected()) {
                                    mCourseDetail.isCollect = 0;
                                } else {
                                    mCourseDetail.isCollect = 1;
                                }
                                if (mCourseDetail.isCollected()) {
                                    HmUtil.showToast("收藏成功");
                                    img_collect.setImageResource(R.drawable.ic_collection_red);
                                } else {
                                    HmUtil.showToast("取消收藏");
                                    img_collect.setImageResource(R.drawable.ic_collect_flag);
                                }
                            }

                            @Override
                            public void onError(HttpError error) {
                                HmUtil.showToast(error.toString());
                            }

                        });
            }
        });
        // When the course is not bought, buying requires login first. ConfirmOrderActivity then
        // opens only if CheckVerifyManager.check(mContext, false) passes, and it receives the
        // course id and whether an address is needed.
        RxViewUtil.setClick(btn_buy_now, view -> {
            if (isBuied) {
            } else {
                Navigator.navigateNeedLogin(mContext, new ICallback() {
                    @Override
                    public void call() {
                        if (CheckVerifyManager.check(mContext, false)) {
                            ConfirmOrderActivity.navigate(mContext, mCourseDetail.courseId, mCourseDetail.needAddress());
                        }
                    }
                }, LoginActivity.class);
            }
        });
        // The ask button also goes through the login gate before the chat screen opens.
        RxViewUtil.setClick(ll_bottom_ask, view -> {
            Navigator.navigateNeedLogin(mContext, new ICallback() {
                @Override
                public void call() {
                    //跳转在线客服
                    Navigator.DEFAULT.navigate(mContext, IMActivity.class);
                }
            }, LoginActivity.class);
        });
    }

    /**
     * The button text uses the purchase copy taken in parseIntent(), so it does not change while
     * this screen is open.
     */
    private void refreshBtnByPayState() {
        if (isBuied) {
            btn_buy_now.setText("已购买");
        } else {
            btn_buy_now.setText("立即购买");
        }
    }

    /**
     * Returns false when there is no course detail. setUpVideos() uses it to let bought courses
     * show a toast instead of playing.
     */
    public boolean isWatchVideoPermissionClosed() {
        return mCourseDetail != null && mCourseDetail.isWatchVideoPermissionClosed();
    }

    /**
     * Rate number passed to every setVid. initView(View) sets it to the ziDong rate and
     * changeBitRate() updates it.
     */
    private int bitrate;

    /**
     * Used after a successful share. It hides the share overlay, releases the current video and
     * restarts the marquee cycle before the path lookup, so the old video stops at once. The cell
     * highlight uses mFreeVideoIndex, which the share-to-watch cell set when it was tapped. If the
     * path lookup fails, only a toast appears and the video stays released.
     */
    private void playVideo(CourseSection courseSection) {
        ll_share_watch_root.setVisibility(View.GONE);
        mCurrentCourseSection = courseSection;
        mPolyvVideoView.release();
        mHandler.removeMessages(MSG_START);
        mHandler.removeMessages(MSG_RESUME);
        Message message = mHandler.obtainMessage();
        message.what = MSG_START;
        mHandler.sendMessage(message);
        GetFilePathManager.getFilePathUrl(CoursePlayActivity2.this, courseSection.sectionId, new GetFilePathManager.IGetPathCallback() {
            @Override
            public void onPathReturn(String path) {

                mPolyvVideoView.setVid(path, bitrate, false);
                polyv_player_media_controller.tv_video_title.setText(courseSection.title());
                polyv_player_first_start_view.hide();
                for (int i = 0; i < cellViewList.size(); i++) {
                    View view = cellViewList.get(i);
                    if (i == mFreeVideoIndex) {
                        view.setBackgroundResource(R.drawable.round_blue_edge_bg);
                    } else {
                        view.setBackgroundResource(R.drawable.round_gray_edge_bg);
                    }
                }
            }

            @Override
            public void onGetError() {
                HmUtil.showToast("网络异常，请重试");
            }
        });
    }

    /**
     * Plays by list position; freeVideoIndex must be within mCourseSectionArrayList, or get()
     * throws. Unlike the section-based overload, it also resets and hides the controller and fills
     * the study progress bar from the section's stored studyPercent. The highlight loop marks cell
     * freeVideoIndex blue and every other cell gray.
     */
    private void playVideo(int freeVideoIndex) {
        mFreeVideoIndex = freeVideoIndex;
        mPolyvVideoView.release();
        polyv_player_media_controller.resetView();
        polyv_player_media_controller.hide();
        mHandler.removeMessages(MSG_START);
        mHandler.removeMessages(MSG_RESUME);
        Message message = mHandler.obtainMessage();
        message.what = MSG_START;
        mHandler.sendMessage(message);
        CourseSection courseSection = mCourseSectionArrayList.get(freeVideoIndex);
        mCurrentCourseSection = courseSection;
        GetFilePathManager.getFilePathUrl(CoursePlayActivity2.this, courseSection.sectionId, new GetFilePathManager.IGetPathCallback() {
            @Override
            public void onPathReturn(String path) {
                study_progress_bar.setProgress(courseSection.studyPercent);
                tv_study_progress.setText(courseSection.studyPercent + "%");
                polyv_player_media_controller.tv_video_title.setText(mCurrentCourseSection.title());

                mPolyvVideoView.setVid(path, bitrate, false);
                polyv_player_first_start_view.hide();
                for (int i = 0; i < cellViewList.size(); i++) {
                    View view = cellViewList.get(i);
                    if (i == mFreeVideoIndex) {
                        view.setBackgroundResource(R.drawable.round_blue_edge_bg);
                    } else {
                        view.setBackgroundResource(R.drawable.round_gray_edge_bg);
                    }
                }
            }

            @Override
            public void onGetError() {
                HmUtil.showToast("网络异常，请重试");
            }
        });
    }

    /**
     * Does nothing until a section is current. The courseTitle extra wins when it is non-empty.
     * Otherwise the first cell's name is used, or the course name if there are no cells.
     */
    private void setupTitle() {
        if (mCurrentCourseSection != null) {
            String title = mCourseDetail.name;
            if (mCourseDetail.courseCellList != null && mCourseDetail.courseCellList.size() > 0) {
                title = mCourseDetail.courseCellList.get(0).name;
            }
            if (courseTitle == null || "".equals(courseTitle)) {
                tv_course_tip.setText(title);
            } else {
                tv_course_tip.setText(courseTitle);
            }
        }
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        mFreeVideoIndex = intent.getIntExtra(FREE_VIDEO_INDEX, 0);
        mCourseSectionArrayList = (ArrayList<CourseSection>) intent.getSerializableExtra(FREE_VIDEO_LIST);
        mCourseDetail = (CourseDetail) intent.getSerializableExtra(COURSE_DETAIL);
        courseTitle = intent.getStringExtra(COURSE_TITLE);
        isBuied = mCourseDetail.isBuied();
    }

    /**
     * Builds one cell per section and attaches a click action chosen in this order: bought, free
     * try-see, share-to-watch, or a purchase dialog. It then plays the start index. With a null or
     * empty list the list is hidden and nothing plays.
     */
    private void setUpVideos() {
        if (mCourseSectionArrayList != null && mCourseSectionArrayList.size() > 0) {
            cellViewList.clear();
            int index = 0;
            for (CourseSection courseSection : mCourseSectionArrayList) {


                // Inflating with attachToRoot false lets addView attach the cell with the explicit
                // size set below.
                View cellView = LayoutInflater.from(mContext).inflate(R.layout.item_video_play_cell, ll_videos_root, false);
                cellViewList.add(cellView);
                TextView tv_free_see_tip = cellView.findViewById(R.id.tv_free_see_tip);
                TextView tv_section_name = cellView.findViewById(R.id.tv_section_name);
                TextView tv_time_long = cellView.findViewById(R.id.tv_time_long);
                TextView tv_had_cache = cellView.findViewById(R.id.tv_had_cache);
                ImageView img_play = cellView.findViewById(R.id.img_play);

                if (courseSection.canTrySee()) {
                    tv_free_see_tip.setVisibility(View.VISIBLE);
                } else {
                    tv_free_see_tip.setVisibility(View.INVISIBLE);
                }
                tv_section_name.setText(courseSection.title());
                tv_time_long.setText(courseSection.timeLong());
                tv_time_long.setVisibility(View.VISIBLE);
                // Cells are the screen width minus 30 dp wide and a quarter of that tall. On a
                // 1080 px screen at density 3, 30 dp is 90 px, which gives 990 × 247 px.
                final int space = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        space, space / 4);
                ll_videos_root.addView(cellView, layoutParams);
                layoutParams.leftMargin = SizeUtils.dp2px(5);
                layoutParams.rightMargin = SizeUtils.dp2px(5);
                layoutParams.bottomMargin = SizeUtils.dp2px(12);
                // Progress labels: 0 shows nothing, 1 to 98 shows "已学习N%", and 99 or more shows
                // "已学完". UploadThread applies the same rule while the video plays.
                if (courseSection.studyPercent > 0) {
                    if (courseSection.studyPercent >= 99) {
                        tv_had_cache.setText("已学完");
                    } else {
                        tv_had_cache.setText("已学习" + courseSection.studyPercent + "%");
                    }
                } else {
                    tv_had_cache.setText("");
                }
                // The icon is first set from isBuy == 1. The branches below then switch it to the
                // play icon for bought, try-see and share-to-watch cells.
                if (mCourseDetail.isBuy == 1) {
                    img_play.setImageResource(R.drawable.ic_play_h);
                } else {
                    img_play.setImageResource(R.drawable.ic_lock);
                }
                final int finalIndex = index;
                if (isBuied()) {
                    img_play.setImageResource(R.drawable.ic_play_h);
                    tv_free_see_tip.setVisibility(View.GONE);
                    // When the watch permission is closed, a bought course's cells only show a
                    // toast and never play.
                    if (isWatchVideoPermissionClosed()) {
                        RxViewUtil.setClick(cellView, v -> {
                            HmUtil.showToast("学习权限已关闭，不能观看视频！");
                        });
                    } else {
                        RxViewUtil.setClick(cellView, v -> {
                            ll_share_watch_root.setVisibility(View.GONE);
                            mCurrentCourseSection = courseSection;
                            playVideo(finalIndex);
                            polyv_player_media_controller.tv_video_title.setText(mCurrentCourseSection.title());
                            int[] locationTmp = new int[2];
                            cellView.getLocationOnScreen(locationTmp);
                            int padding = (ScreenUtil.getScreenWidth(mContext) - space) / 2;
                            locationTmp[0] = locationTmp[0] - padding;
                            setupTitle();
                        });
                    }
                } else if (courseSection.canTrySee()) {
                    img_play.setImageResource(R.drawable.ic_play_h);
                    RxViewUtil.setClick(cellView, v -> {
                        ll_share_watch_root.setVisibility(View.GONE);
                        mCurrentCourseSection = courseSection;
                        playVideo(finalIndex);
                        polyv_player_media_controller.tv_video_title.setText(mCurrentCourseSection.title());
                        int[] locationTmp = new int[2];
                        cellView.getLocationOnScreen(locationTmp);
                        int padding = (ScreenUtil.getScreenWidth(mContext) - space) / 2;
                        locationTmp[0] = locationTmp[0] - padding;
                        setupTitle();
                    });
                } else if (courseSection.canShareTrySee()) {
                    img_play.setImageResource(R.drawable.ic_play_h);
                    // A share-to-watch cell does not play. It releases any video, shows the share
                    // overlay, remembers its index and highlights itself.
                    RxViewUtil.setClick(cellView, v -> {
                        mPolyvVideoView.release();
                        ll_share_watch_root.setVisibility(View.VISIBLE);
                        polyv_player_first_start_view.hideProgress();
                        mFreeVideoIndex = finalIndex;
                        mPolyvVideoView.release();
                        CourseSection clickedSection = mCourseSectionArrayList.get(finalIndex);
                        for (int i = 0; i < cellViewList.size(); i++) {
                            View view = cellViewList.get(i);
                            if (i == mFreeVideoIndex) {
                                view.setBackgroundResource(R.drawable.round_blue_edge_bg);
                            } else {
                                view.setBackgroundResource(R.drawable.round_gray_edge_bg);
                            }
                        }
                    });
                    // Every share-to-watch cell sets this same listener again. Because the
                    // listener reads mFreeVideoIndex only when clicked, it always shares for the
                    // cell tapped last, whichever registration stays.
                    RxViewUtil.setClick(ll_share_watch, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The section of the share-to-watch cell tapped last.
                            mCurrentCourseSection = mCourseSectionArrayList.get(mFreeVideoIndex);
                            setupTitle();
                            share();
                        }
                    });
                } else {
                    // Cells that cannot be watched stop playback and open the purchase dialog with
                    // the course id and the address requirement.
                    RxViewUtil.setClick(cellView, v -> {
                        ll_share_watch_root.setVisibility(View.GONE);
                        mPolyvVideoView.release();
                        PhoneCallDialog phoneCallDialog = new PhoneCallDialog(mContext);
                        phoneCallDialog.setCourseId(mCourseDetail.courseId);
                        phoneCallDialog.setNeedAddress(mCourseDetail.needAddress());
                        phoneCallDialog.setView(LayoutInflater.from(mContext).inflate(R.layout.confirm_buy_dialog, null));
                        phoneCallDialog.show();
                    });
                }

                index++;
            }
            // Runs after every cell exists, so playVideo(int) can highlight the start cell. It
            // also sets mCurrentCourseSection before setupTitle() runs.
            playVideo(mFreeVideoIndex);
        } else {
            ll_videos_root.setVisibility(View.GONE);
        }
    }

    /**
     * On the first onResume, playback is already started by setUpVideos(), so resume is skipped
     * that one time.
     */
    boolean isFirstIn = true;


    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_course_play_2;
    }

    @Override
    protected void onPause() {
        // The player and its controller are paused together so the controller's state matches the
        // video.
        super.onPause();
        if (mPolyvVideoView != null) {
            mPolyvVideoView.pause();
            polyv_player_media_controller.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstIn) {
            if (mPolyvVideoView != null) {
                mPolyvVideoView.resume();
                polyv_player_media_controller.resume();
            }
        }
        isFirstIn = false;
        // The new Handler is created on the UI thread, so UnExpandEvent is posted there about 300
        // ms after each resume.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new UnExpandEvent());
            }
        }, 300);


    }

    /**
     * Starts at 0 so the first playing tick uploads at once.
     */
    private long lastUploadTime = 0;

    @Override
    protected void onDestroy() {
        // If the video is still playing, the final position is uploaded in whole seconds without
        // loading or caching, so 125400 ms is sent as 125.
        if (videoView != null && videoView.isPlaying()) {
            Log.e("video", videoView.getCurrentPosition() + "");
            int time = videoView.getCurrentPosition() / 1000;
            new ApiHelper.Builder().context(mContext).loadingType(LoadingType.NO_LOADING).cachePloy(CachePloy.NONE_CACHE).build().fetch(ApiServiceFactory.create(CourseApiService.class).uploadStudyProgress(mCurrentCourseSection.sectionId, UserManager.getUserIdStr(), time), "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                @Override
                public void onSuccess(BaseBeanWrap data) {

                }
            });
        }

        EventBus.getDefault().post(new RefreshCourseDetailEvent());
        super.onDestroy();
        // Pending marquee messages are removed so that mHandler does not touch views after the
        // activity is gone.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_START);
            mHandler.removeMessages(MSG_RESUME);
        }
        if (mPolyvVideoView != null) {
            mPolyvVideoView.destroy();
            polyv_player_media_controller.disable();
        }
        // The flag is set before interrupting. The interrupt only wakes the sleep and its catch
        // just logs, so the loop ends because of the flag check.
        stopUpload = true;
        UploadThread.interrupt();
    }

    /**
     * In landscape with the controller unlocked, back turns the screen to portrait through the
     * controller's changeToPortrait() instead of closing the screen. In portrait, or when locked,
     * it behaves normally.
     */
    @Override
    public void onBackPressed() {
        //判断是否为横屏
        if (mPolyvVideoView != null && !bPorit && !polyv_player_media_controller.isLocked) {
            polyv_player_media_controller.changeToPortrait();
        } else
            super.onBackPressed();
    }

    /**
     * Loop flag for UploadThread. Only onDestroy() sets it.
     */
    boolean stopUpload = false;
    /**
     * The background thread only sleeps and posts. All reads of the player and writes to views
     * happen in the Runnable it sends to the UI thread each second.
     */
    private Thread UploadThread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (!stopUpload) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (videoView != null && videoView.isPlaying()) {
                            Log.e("video", videoView.getCurrentPosition() + "");
                            int time = videoView.getCurrentPosition() / 1000;
                            // Both values are in whole seconds, and a video shorter than one
                            // second gives duration 0 and is skipped. Progress is floor(time * 100
                            // / duration), so 45 s of 180 s gives 25%.
                            final int duration = videoView.getDuration() / 1000;
                            if (duration > 0) {
                                int progress = (int) Math.floor((time * 100.f) / duration);
                                tv_study_progress.setText(progress + "%");
                                study_progress_bar.setProgress(progress);
                                // The cell is found at the current section's position in the list,
                                // since cellViewList shares that order.
                                TextView tv_had_cache = cellViewList.get(mCourseSectionArrayList.indexOf(mCurrentCourseSection)).findViewById(R.id.tv_had_cache);
                                if (progress > 0) {
                                    if (progress >= 99) {
                                        tv_had_cache.setText("已学完");
                                    } else {
                                        tv_had_cache.setText("已学习" + progress + "%");
                                    }
                                } else {
                                    tv_had_cache.setText("");
                                }
                                // lastUploadTime is updated only when a request is actually sent,
                                // so a tick without a network connection lets the next tick try
                                // again.
                                if (System.currentTimeMillis() - lastUploadTime >= 2000) {
                                    if (NetworkUtils.isConnected()) {
                                        lastUploadTime = System.currentTimeMillis();
                                        new ApiHelper.Builder().context(mContext).loadingType(LoadingType.NO_LOADING).cachePloy(CachePloy.NONE_CACHE).build().fetch(ApiServiceFactory.create(CourseApiService.class).uploadStudyProgress(mCurrentCourseSection.sectionId,
                                                UserManager.getUserIdStr(),
                                                time), "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                                            @Override
                                            public void onSuccess(BaseBeanWrap data) {

                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                });
                try {
                    Thread.sleep(UPLOAD_DURATION);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    });

    @BindView(R.id.ll_share_watch_root)
    LinearLayout ll_share_watch_root;

    private void share() {
        // Shares the course name as text to WeChat through Umeng. The result goes to
        // shareListener, and only success unlocks the section.
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withText(mCourseDetail.name).setCallback(shareListener).share();
    }

    @Override
    protected boolean needToolbar() {
        // The toolbar is needed because this class uses mToolbar directly in initView(View) and in
        // the landscape/portrait callbacks.
        return true;
    }


}
