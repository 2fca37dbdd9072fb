/*
 * Plays the videos of one course and sells the course around them. navigate packs a start index,
 * the section list and the course detail into the intent; parseIntent unpacks them and initView
 * builds the player, the section list and the bottom bar in that order. Tapping a cell may play
 * it, ask the user to share, or offer purchase, depending on purchase state and the section's
 * flags. mCurrentCourseSection, mFreeVideoIndex, bitrate and cellViewList are shared by the
 * playback, download and share paths. A Handler loop shows and hides a user-ID marquee over the
 * video, and the lifecycle methods pause, resume and release the player.
 */
package com.edu.biying.course.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.albemex.base.bean.BaseBeanWrap;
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
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.marquee.PolyvMarqueeItem;
import com.easefun.polyvsdk.marquee.PolyvMarqueeView;
import com.easefun.polyvsdk.player.PolyvPlayerLightView;
import com.easefun.polyvsdk.player.PolyvPlayerMediaController;
import com.easefun.polyvsdk.player.PolyvPlayerPreviewView;
import com.easefun.polyvsdk.player.PolyvPlayerProgressView;
import com.easefun.polyvsdk.player.PolyvPlayerVolumeView;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoStatusListener;
import com.edu.biying.R;
import com.edu.biying.api.CourseApiService;
import com.edu.biying.api.UserApiService;
import com.edu.biying.common.BaseButterKnifeActivity;
import com.edu.biying.course.bean.CourseDetail;
import com.edu.biying.course.bean.CourseSection;
import com.edu.biying.db.DownloadInfo;
import com.edu.biying.db.VideoDownloadManager;
import com.edu.biying.db.event.DownloadUpdateEvent;
import com.edu.biying.order.activity.ConfirmOrderActivity;
import com.edu.biying.user.activity.LoginActivity;
import com.edu.biying.widget.PhoneCallDialog;
import com.m7.imkfsdk.fragment.IMActivity;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class CoursePlayActivity extends BaseButterKnifeActivity {

    /**
     * Intent extra keys written by navigate and read back by parseIntent; both sides must use the
     * same constants.
     */
    public static final String FREE_VIDEO_INDEX = "FREE_VIDEO_INDEX";
    public static final String FREE_VIDEO_LIST = "FREE_VIDEO_LIST";
    public static final String COURSE_DETAIL = "COURSE_DETAIL";

    /**
     * Views injected by the layout binding; they are null until the base class has bound the
     * layout, so they are only touched from initView onward.
     */
    @BindView(R.id.videoView)
    PolyvVideoView mPolyvVideoView;

    @BindView(R.id.ll_share_watch)
    LinearLayout ll_share_watch;

    @BindView(R.id.tv_course_name)
    TextView tv_course_name;

    @BindView(R.id.tv_course_desc)
    TextView tv_course_desc;

    @BindView(R.id.tv_special_price)
    TextView tv_special_price;

    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.tv_learn_count)
    TextView tv_learn_count;

    @BindView(R.id.ll_bottom_bar)
    View ll_bottom_bar;

    @BindView(R.id.ll_bottom_collect)
    View ll_bottom_collect;

    @BindView(R.id.ll_bottom_ask)
    View ll_bottom_ask;

    @BindView(R.id.btn_buy_now)
    TextView btn_buy_now;

    @BindView(R.id.img_collect)
    ImageView img_collect;

    @BindView(R.id.ll_videos_root)
    LinearLayout ll_videos_root;

    @BindView(R.id.view_layout)
    RelativeLayout view_layout;

    @BindView(R.id.polyv_player_media_controller)
    PolyvPlayerMediaController polyv_player_media_controller;


    @BindView(R.id.polyv_marquee_view)
    PolyvMarqueeView polyv_marquee_view;

    @BindView(R.id.polyv_player_first_start_view)
    PolyvPlayerPreviewView polyv_player_first_start_view;

    @BindView(R.id.tv_chaoqing)
    TextView tv_chaoqing;
    @BindView(R.id.tv_gaoqing)
    TextView tv_gaoqing;
    @BindView(R.id.tv_liuchang)
    TextView tv_liuchang;
    @BindView(R.id.tv_zidong)
    TextView tv_zidong;
    @BindView(R.id.ll_share_watch_root)
    LinearLayout ll_share_watch_root;

    /**
     * Brightness, volume and progress overlays, looked up by id in initView rather than injected.
     */
    private View auxiliary_loading_progress;
    private PolyvPlayerLightView lightView = null;
    private PolyvPlayerVolumeView volumeView = null;
    private PolyvPlayerProgressView progressView = null;

    private PolyvMarqueeItem marqueeItem = null;
    @BindView(R.id.ll_bitrate)
    LinearLayout ll_bitrate;
    /**
     * what-codes for mHandler: MSG_START shows the marquee and MSG_RESUME hides it.
     */
    private final int MSG_START = 1;
    private final int MSG_RESUME = 2;
    /**
     * Marquee style built once in setupPlayController and passed to the video view again each time
     * MSG_START fires.
     */
    private PolyvMarqueeItem mPolyvMarqueeItem;
    CourseDetail mCourseDetail;

    /**
     * 启动页面
     *
     * @param context
     * @param freeVideoIndex
     * @param courseSectionArrayList
     * @param mCourseDetail
     */
    public static void navigate(Context context, int freeVideoIndex, ArrayList<CourseSection> courseSectionArrayList, CourseDetail mCourseDetail) {
        // Sections and detail go in as Serializable extras, so CourseSection and CourseDetail must
        // stay Serializable or the casts in parseIntent fail.
        Intent intent = new Intent(context, CoursePlayActivity.class);
        intent.putExtra(FREE_VIDEO_INDEX, freeVideoIndex);
        intent.putExtra(FREE_VIDEO_LIST, courseSectionArrayList);
        intent.putExtra(COURSE_DETAIL, mCourseDetail);
        context.startActivity(intent);
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_course_play;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape shows the controller's rate button and portrait hides it. The bottom bar shows
        // in portrait only.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ll_bottom_bar.setVisibility(View.GONE);
            polyv_player_media_controller.tv_cache_video.setVisibility(View.VISIBLE);

        } else {
            ll_bottom_bar.setVisibility(View.VISIBLE);
            polyv_player_media_controller.tv_cache_video.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }

    /**
     * Reads the live course detail each call and is null-safe, unlike the isBuied field, which is
     * a copy taken in parseIntent.
     */
    private boolean isBuied() {
        return mCourseDetail != null && mCourseDetail.isBuied();
    }

    public boolean isWatchVideoPermissionClosed() {
        return mCourseDetail != null && mCourseDetail.isWatchVideoPermissionClosed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Added before super.onCreate so the window is marked secure from its first frame, which
        // keeps its content out of screenshots and screen recordings on Android.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Must be set before setUpVideos, whose final playVideo call passes bitrate to setVid; it
        // matches the initial value of currentBitRate.
        bitrate = PolyvBitRate.ziDong.getNum();
        setupStatusBar(R.color.white, true);
        // Toolbar's right image is turned into the share button.
        mToolbar.showLeftImage();
        mToolbar.showMainImage();
        mToolbar.getRightImage().setVisibility(View.VISIBLE);
        mToolbar.getRightImage().setImageResource(R.drawable.ic_share_n);
        mToolbar.mRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        //获取三个手势调节控件
        lightView = findViewById(R.id.polyv_player_light_view);
        volumeView = findViewById(R.id.polyv_player_volume_view);
        progressView = findViewById(R.id.polyv_player_progress_view);

        mPolyvVideoView.setOnGestureLeftDownListener(new IPolyvOnGestureLeftDownListener() {
            @Override
            public void callback(boolean isFullScreen, boolean isEnd) {
                // Each downward swipe on the left lowers brightness by 5, clamped at 0; at 3 it
                // becomes max(0, -2) = 0.
                int brightness = Math.max(0, mPolyvVideoView.getBrightness(CoursePlayActivity.this) - 5);
                mPolyvVideoView.setBrightness(CoursePlayActivity.this, brightness);
                lightView.setViewLightValue(brightness, isEnd);
            }
        });

        mPolyvVideoView.setOnGestureRightUpListener(new IPolyvOnGestureRightUpListener() {
            @Override
            public void callback(boolean isFullScreen, boolean isEnd) {
                // Upward swipe on the right raises volume by 10, capped at 100; at 95 it becomes
                // 100.
                int currentVolume = Math.min(100, mPolyvVideoView.getVolume() + 10);
                mPolyvVideoView.setVolume(currentVolume);
                volumeView.setViewVolumeValue(currentVolume, isEnd);
            }
        });

        mPolyvVideoView.setOnGestureRightDownListener(new IPolyvOnGestureRightDownListener() {
            @Override
            public void callback(boolean isFullScreen, boolean isEnd) {
                // Downward swipe on the right lowers volume by 10, floored at 0.
                int currentVolume = Math.max(0, mPolyvVideoView.getVolume() - 10);
                mPolyvVideoView.setVolume(currentVolume);
                volumeView.setViewVolumeValue(currentVolume, isEnd);
            }
        });
        // setupPlayController has to run first, since setUpVideos ends by calling playVideo, which
        // uses the handler, the marquee item and the controller; setupBaseInfo and setupBottomBar
        // dereference mCourseDetail without a null check, so parseIntent must already have set it.
        setupPlayController();
        setUpVideos();
        setupBaseInfo();
        setupBottomBar();
    }

    /**
     * 设置播放控制器
     */
    private void setupPlayController() {
        auxiliary_loading_progress = findViewById(R.id.auxiliary_loading_progress);

        mPolyvVideoView.setOpenPreload(true, 2);
        mPolyvVideoView.setPlayerBufferingIndicator(auxiliary_loading_progress);
        mPolyvVideoView.setOpenMarquee(true);
        mPolyvVideoView.setAutoContinue(true);
        mPolyvVideoView.setNeedGestureDetector(true);

        // The viewer id given to the player is the logged-in user id, the same id shown in the
        // marquee text.
        mPolyvVideoView.setViewerId(UserManager.getUserIdStr());
        mPolyvVideoView.setOnVideoPlayErrorListener(new IPolyvOnVideoPlayErrorListener2() {
            @Override
            public boolean onVideoPlayError(int errorType) {
                // Shows a toast that ends with the SDK's numeric error type.
                HmUtil.showToast("\u64ad\u653e\u51fa\u9519:" + errorType);
                return true;
            }
        });
        ViewGroup.LayoutParams layoutParams = view_layout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Player height is screen width × 9 / 16 in integer math, so a 1080 px wide screen gives
        // 9720 / 16 = 607 px.
        layoutParams.height = ScreenUtils.getScreenWidth() * 9 / 16;
        mPolyvMarqueeItem = new PolyvMarqueeItem()
                .setStyle(3)//设置跑马灯样式
                .setDuration(10 * 1000)//设置跑马灯出现的总时间
                .setText("ID:" + UserManager.getUserIdStr())//文本内容
                .setSize(16)//文本字体大小
                .setColor(Color.YELLOW)//文本颜色
                .setTextAlpha(70)//文本透明度
                .setInterval(1000)//设置出现的时间间隔
                .setLifeTime(1 * 1000)//设置跑马灯消失的时间(出现后存活的时间)
                .setTweenTime(1 * 1000)//设置渐进渐出的时间
                .setHasStroke(true)//设置是否有描边效果
                .setBlurStroke(true)//设置是否模糊描边效果
                .setStrokeWidth(3)//描边宽度
                .setStrokeColor(Color.MAGENTA)//描边颜色
                .setStrokeAlpha(70);//描边透明度
        mPolyvVideoView.setMarqueeView(polyv_marquee_view, mPolyvMarqueeItem);
        // The controller is given the player container it resizes when switching between portrait
        // and full screen.
        polyv_player_media_controller.initConfig(view_layout);
        polyv_player_media_controller.setOnLandClickListener(new PolyvPlayerMediaController.OnLandClickListener() {
            @Override
            public void onLand() {
                // bPorit tracks the controller's mode and is what onBackPressed checks; the
                // toolbar is hidden while in landscape.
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
        mPolyvVideoView.setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {
                // Lets the controller fill in its views once the video is ready.
                polyv_player_media_controller.preparedView();
            }
        });
        polyv_player_media_controller.setOnDownloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until a section has been chosen; a section whose download record
                // already exists and is finished shows a toast instead of downloading again.
                if (mCurrentCourseSection != null) {
                    DownloadInfo donwloadInfo = VideoDownloadManager.getDonwloadInfo(mCurrentCourseSection.sectionId);
                    if (donwloadInfo != null && donwloadInfo.isFinished()) {
                        HmUtil.showToast("\u5df2\u7f13\u5b58\u8fc7\u5566\uff01");
                        return;
                    }
                    startDownload();
                }
            }
        });
        mPolyvVideoView.setOnVideoStatusListener(new IPolyvOnVideoStatusListener() {
            @Override
            public void onStatus(int status) {
                LogUtils.e("videoview status : " + status);
            }
        });
        mPolyvVideoView.setOnInfoListener(new IPolyvOnInfoListener2() {
            @Override
            public boolean onInfo(int what, int extra) {
                // At buffering end, the first-start preview is hidden.
                switch (what) {
                    // Buffering start is only logged; buffering end also hides the preview view.
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        LogUtils.e("videoview status : MEDIA_INFO_BUFFERING_START");
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        LogUtils.e("videoview status : MEDIA_INFO_BUFFERING_END");
                        polyv_player_first_start_view.hide();
                        break;
                }
                return true;
            }
        });
        mPolyvVideoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onPause() {
                LogUtils.e("videoview status : onpause");
            }

            @Override
            public void onPlay() {
                LogUtils.e("videoview status : onplay");
            }

            @Override
            public void onCompletion() {
                LogUtils.e("videoview status : onCompletion");
            }
        });
        // In landscape this controller button opens the bitrate panel and hides the controller;
        // tapping the panel outside a choice closes it and brings the controller back.
        polyv_player_media_controller.tv_cache_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_bitrate.setVisibility(View.VISIBLE);
                polyv_player_media_controller.hide();
            }
        });

        ll_bitrate.setOnClickListener(view -> {
            ll_bitrate.setVisibility(View.GONE);
            polyv_player_media_controller.show();
        });
        // changeBitRate first resets all four options to a transparent background, and only then
        // is the tapped option highlighted; reversing these two lines would erase the highlight.
        tv_chaoqing.setOnClickListener(view -> {
            changeBitRate(PolyvBitRate.chaoQing);
            tv_chaoqing.setBackgroundResource(R.drawable.round_15_green_edge_bg);
        });
        tv_gaoqing.setOnClickListener(view -> {
            changeBitRate(PolyvBitRate.gaoQing);
            tv_gaoqing.setBackgroundResource(R.drawable.round_15_green_edge_bg);
        });
        tv_liuchang.setOnClickListener(view -> {
            changeBitRate(PolyvBitRate.liuChang);
            tv_liuchang.setBackgroundResource(R.drawable.round_15_green_edge_bg);
        });

        tv_zidong.setOnClickListener(view -> {
            changeBitRate(PolyvBitRate.ziDong);
            tv_zidong.setBackgroundResource(R.drawable.round_15_green_edge_bg);
        });
    }

    /**
     * Rate last chosen in the panel; starts at auto, in step with bitrate.
     */
    PolyvBitRate currentBitRate = PolyvBitRate.ziDong;

    /**
     * Tapping the rate already in use returns at once, so the panel stays open. The player is only
     * told to switch when its own rate differs; bitrate is stored so the next playVideo starts at
     * the chosen rate, and the controller label shows its name.
     */
    private void changeBitRate(PolyvBitRate polyvBitRate) {
        if (currentBitRate == polyvBitRate) {
            return;
        }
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

    private void startDownload() {
        // Uses the course id, cover image and course name from mCourseDetail plus the current
        // section's id and name; both objects must be non-null, which the download click checks
        // only for the section.
        VideoDownloadManager.startDownloadVideo(mContext, mCourseDetail.courseId, mCurrentCourseSection.sectionId, "", mCourseDetail.publicityImageUrl,mCourseDetail.pre_course_name,mCurrentCourseSection.name);
        // Posts DownloadUpdateEvent so any subscribers can refresh their download lists.
        HmUtil.sendEvent(new DownloadUpdateEvent());
    }

    private void share() {
    }

    /**
     * Called from shareListener.onResult after a share finishes; records the share for this course
     * and user behind a loading dialog.
     */
    private void addSharelog() {
        new ApiHelper.Builder()
                .context(mContext)
                .loadingType(LoadingType.DIALOG_LOADING)
                .build()
                .fetch(ApiServiceFactory.create(UserApiService.class).savaShareLog(mCourseDetail.courseId, UserManager.getUserIdStr()), "",
                        new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                            @Override
                            public void onSuccess(BaseBeanWrap courseDetailBaseBeanWrap) {
                                // On success, a current section that allows share-to-watch gets
                                // isTrySee = 2, as does every list entry with the same sectionId,
                                // and then it is played; onError does nothing, so the section is
                                // left as it was.
                                if (mCurrentCourseSection != null && mCurrentCourseSection.canShareTrySee()) {
                                    mCurrentCourseSection.isTrySee = 2;
                                    for (CourseSection section : mCourseSectionArrayList) {
                                        if (section.sectionId == mCurrentCourseSection.sectionId) {
                                            section.isTrySee = 2;
                                        }
                                    }
                                    playVideo(mCurrentCourseSection);
                                }
                            }

                            @Override
                            public void onError(HttpError e) {
                            }
                        });
    }

    /**
     * The no-arg Handler binds to the looper of the thread that builds the activity, so messages
     * run on the UI thread. Each message schedules the other, so exactly one message stays pending
     * per cycle as long as playVideo and onDestroy clear both codes first.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_START) {
                polyv_marquee_view.setVisibility(View.VISIBLE);
                mPolyvVideoView.setMarqueeView(polyv_marquee_view, mPolyvMarqueeItem);
                //显示10秒，隐藏120秒，循环。
                Message message = mHandler.obtainMessage();
                message.what = MSG_RESUME;
                mHandler.sendMessageDelayed(message, 10 * 1000);
            } else if (msg.what == MSG_RESUME) {
                polyv_marquee_view.setVisibility(View.GONE);
                Message message = mHandler.obtainMessage();
                message.what = MSG_START;
                mHandler.sendMessageDelayed(message, 2 * 60 * 1000);
            }
        }
    };

    /**
     * Plays a given section directly; the cell highlight follows mFreeVideoIndex, which the
     * share-to-watch cell tap has already set to that section's position.
     */
    private void playVideo(CourseSection courseSection) {
        ll_share_watch_root.setVisibility(View.GONE);

        mCurrentCourseSection = courseSection;
        // The previous video is released first, then any pending marquee message is dropped and
        // MSG_START sent at once, so each new video shows the marquee straight away and only one
        // show/hide loop runs.
        mPolyvVideoView.release();
        mHandler.removeMessages(MSG_START);
        mHandler.removeMessages(MSG_RESUME);
        Message message = mHandler.obtainMessage();
        message.what = MSG_START;
        mHandler.sendMessage(message);
        mPolyvVideoView.setVid("", bitrate, false);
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

    private int bitrate;
    private CourseSection mCurrentCourseSection;
    /**
     * Plays by list position: freeVideoIndex must be within mCourseSectionArrayList, since get
     * throws otherwise, and it becomes the highlighted cell. Unlike the section overload, this one
     * also resets and hides the controller.
     */
    private void playVideo(int freeVideoIndex) {
        this.mFreeVideoIndex = freeVideoIndex;
        mPolyvVideoView.release();
        polyv_player_media_controller.resetView();
        polyv_player_media_controller.hide();
        mHandler.removeMessages(MSG_START);
        mHandler.removeMessages(MSG_RESUME);
        Message message = mHandler.obtainMessage();
        message.what = MSG_START;
        mHandler.sendMessage(message);
        mCurrentCourseSection = mCourseSectionArrayList.get(freeVideoIndex);
        mPolyvVideoView.setVid("", bitrate, false);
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

    /**
     * 设置课程的基础信息
     */
    private void setupBaseInfo() {
        // Fills the course header from mCourseDetail; the regular price gets a strike-through so
        // the activity price reads as the current one.
        tv_course_name.setText(mCourseDetail.name);
        tv_course_desc.setText(mCourseDetail.brief);
        tv_special_price.setText(HmUtil.formatPriceString(mCourseDetail.activityPrice, true));
        tv_price.setText(HmUtil.formatPriceString(mCourseDetail.price, true));
        // Learner count followed by a fixed text suffix.
        tv_learn_count.setText(mCourseDetail.studyPeopleCount + "\u4eba\u5728\u5b66");
        HmUtil.addMiddleLineToTextView(tv_price);
    }

    /**
     * 设置底部交互栏区域
     */
    private void setupBottomBar() {
        // Buy-button text comes from the isBuied snapshot taken in parseIntent.
        refreshBtnByPayState();
        if (mCourseDetail.isCollected()) {
            img_collect.setImageResource(R.drawable.ic_collection_red);
        } else {
            img_collect.setImageResource(R.drawable.ic_collect_flag);
        }

        // Collect toggles on the server; the local flag is only flipped after a successful
        // response, and an error shows the error text and leaves the icon unchanged.
        RxViewUtil.setClick(ll_bottom_collect, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ApiHelper.Builder()
                        .context(mContext)
                        .build()
                        .fetch(ApiServiceFactory.create(CourseApiService.class).collect(mCourseDetail.courseId, UserManager.getUserIdStr()), "",
                                new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                                    @Override
                                    public void onSuccess(BaseBeanWrap o) {
                                        // Flips isCollect between 1 and 0, and the toast and icon
                                        // are then chosen from the new value, so collecting an
                                        // uncollected course shows the red icon.
                                        if (mCourseDetail.isCollected()) {
                                            mCourseDetail.isCollect = 0;
                                        } else {
                                            mCourseDetail.isCollect = 1;
                                        }
                                        if (mCourseDetail.isCollected()) {
                                            HmUtil.showToast("\u6536\u85cf\u6210\u529f");
                                            img_collect.setImageResource(R.drawable.ic_collection_red);
                                        } else {
                                            HmUtil.showToast("\u53d6\u6d88\u6536\u85cf");
                                            img_collect.setImageResource(R.drawable.ic_collect_flag);
                                        }
                                    }

                                    @Override
                                    public void onError(HttpError e) {
                                        HmUtil.showToast(e.toString());
                                    }
                                });
            }
        });


        RxViewUtil.setClick(btn_buy_now, (view) -> {
            // Once the course is bought, taps on the buy button are ignored.
            if (isBuied) {
                return;
            }
            // Opens order confirmation with the course id and whether a delivery address is
            // needed, going through navigateNeedLogin with the login screen as the other
            // destination.
            Navigator.navigateNeedLogin(mContext, new ICallback() {
                @Override
                public void call() {
                    ConfirmOrderActivity.navigate(mContext, mCourseDetail.courseId, mCourseDetail.needAddress());
                }
            }, LoginActivity.class);
        });
        // The ask button opens the customer-service chat screen through the same login-gated
        // navigation.
        RxViewUtil.setClick(ll_bottom_ask, (view) -> {
            Navigator.navigateNeedLogin(mContext, new ICallback() {
                @Override
                public void call() {
                    Navigator.DEFAULT.navigate(mContext, IMActivity.class);
                }
            }, LoginActivity.class);
        });
    }

    private void refreshBtnByPayState() {
        if (isBuied) {
            btn_buy_now.setText("\u5df2\u8d2d\u4e70");
        } else {
            btn_buy_now.setText("\u7acb\u5373\u8d2d\u4e70");
        }
    }


    /**
     * Only a successful share does anything: it calls addSharelog, which unlocks and plays a
     * share-to-watch section.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            addSharelog();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
    /**
     * One inflated cell per section, in the same order as mCourseSectionArrayList, so position i
     * in both lists refers to the same section; the highlight loops rely on this.
     */
    List<View> cellViewList = new ArrayList<>();
    /**
     * The first onResume follows initView, which has already started playback, so only later
     * resumes call the player's resume.
     */
    boolean isFirstIn = true;

    /**
     * 初始化课程的视频列表
     */
    private void setUpVideos() {
        // With no sections the list is hidden and the method returns before playVideo, so no video
        // starts.
        if (mCourseSectionArrayList == null || mCourseSectionArrayList.size() <= 0) {
            ll_videos_root.setVisibility(View.GONE);
            return;
        }
        cellViewList.clear();
        int index = 0;
        // cellIndex is a final copy of the running index, so each click lambda keeps the position
        // of its own cell.
        for (CourseSection section : mCourseSectionArrayList) {
            final int cellIndex = index;
            View cellView = LayoutInflater.from(mContext).inflate(R.layout.item_video_play_cell, ll_videos_root, false);
            cellViewList.add(cellView);
            TextView tv_free_see_tip = cellView.findViewById(R.id.tv_free_see_tip);
            TextView tv_section_name = cellView.findViewById(R.id.tv_section_name);
            TextView tv_time_long = cellView.findViewById(R.id.tv_time_long);
            TextView tv_had_cache = cellView.findViewById(R.id.tv_had_cache);
            ImageView img_play = cellView.findViewById(R.id.img_play);
            if (section.canTrySee()) {
                tv_free_see_tip.setVisibility(View.VISIBLE);
            } else {
                tv_free_see_tip.setVisibility(View.INVISIBLE);
            }
            tv_section_name.setText(section.title());
            tv_time_long.setText(section.timeLong());
            tv_time_long.setVisibility(View.VISIBLE);
            // Cells are screen width minus 30 dp wide and a quarter of that tall: at 1080 px and
            // density 3, 1080 − 90 = 990 px wide and 990 / 4 = 247 px high.
            int cellWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30);
            int cellHeight = cellWidth / 4;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellWidth, cellHeight);
            ll_videos_root.addView(cellView, params);
            params.leftMargin = SizeUtils.dp2px(5);
            params.rightMargin = SizeUtils.dp2px(5);
            params.bottomMargin = SizeUtils.dp2px(12);
            if (VideoDownloadManager.isCached(section.sectionId)) {
                tv_had_cache.setVisibility(View.VISIBLE);
            } else {
                tv_had_cache.setVisibility(View.INVISIBLE);
            }
            // Play or lock icon from isBuy == 1; the isBuied() branch below overrides it again for
            // bought courses.
            if (mCourseDetail.isBuy == 1) {
                img_play.setImageResource(R.drawable.ic_play_h);
            } else {
                img_play.setImageResource(R.drawable.ic_lock);
            }
            // For a bought course every cell shows the play icon without the free-trial tip, and a
            // tap either plays the cell or, if watch permission is closed, only shows a toast.
            if (isBuied()) {
                img_play.setImageResource(R.drawable.ic_play_h);
                tv_free_see_tip.setVisibility(View.GONE);
                if (isWatchVideoPermissionClosed()) {
                    RxViewUtil.setClick(cellView, (v) -> {
                        HmUtil.showToast("\u5b66\u4e60\u6743\u9650\u5df2\u5173\u95ed\uff0c\u4e0d\u80fd\u89c2\u770b\u89c6\u9891\uff01");
                    });
                } else {
                    RxViewUtil.setClick(cellView, (v) -> {
                        ll_share_watch_root.setVisibility(View.GONE);
                        mCurrentCourseSection = section;
                        playVideo(cellIndex);
                        // Reads the cell's screen position and a half-margin value; neither is
                        // used after it is computed.
                        int[] location = new int[2];
                        cellView.getLocationOnScreen(location);
                        int padding = ScreenUtil.getScreenWidth(mContext) - cellWidth;
                        padding = padding / 2;
                    });
                }
            } else {
                // Unbought course, three cases: a free-trial section plays like a bought one, a
                // share-to-watch section opens the share prompt, and any other section offers
                // purchase.
                if (section.canTrySee()) {
                    img_play.setImageResource(R.drawable.ic_play_h);
                    RxViewUtil.setClick(cellView, (v) -> {
                        ll_share_watch_root.setVisibility(View.GONE);
                        mCurrentCourseSection = section;
                        playVideo(cellIndex);
                        int[] location = new int[2];
                        cellView.getLocationOnScreen(location);
                        int padding = ScreenUtil.getScreenWidth(mContext) - cellWidth;
                        padding = padding / 2;
                    });
                } else if (section.canShareTrySee()) {
                    //做分享课程播放处理
                    img_play.setImageResource(R.drawable.ic_play_h);
                    RxViewUtil.setClick(cellView, (v) -> {
                        // Stops playback, shows the share overlay and records this cell in
                        // mFreeVideoIndex so the share button and the later playVideo know which
                        // section is meant.
                        mPolyvVideoView.release();
                        ll_share_watch_root.setVisibility(View.VISIBLE);
                        polyv_player_first_start_view.hideProgress();
                        mFreeVideoIndex = cellIndex;
                        mPolyvVideoView.release();
                        CourseSection section1 = mCourseSectionArrayList.get(cellIndex);
                        for (int i = 0; i < cellViewList.size(); i++) {
                            View view = cellViewList.get(i);
                            if (i == mFreeVideoIndex) {
                                view.setBackgroundResource(R.drawable.round_blue_edge_bg);
                            } else {
                                view.setBackgroundResource(R.drawable.round_gray_edge_bg);
                            }
                        }
                    });

                    // Every share-to-watch cell binds this same view; since the handler reads
                    // mFreeVideoIndex rather than its own cellIndex, the result is the same
                    // whichever binding runs.
                    RxViewUtil.setClick(ll_share_watch, (v) -> {
                        // The section of the share-to-watch cell tapped last.
                        mCurrentCourseSection = mCourseSectionArrayList.get(mFreeVideoIndex);
                        share();
                    });
                } else {
                    // Locked section: playback stops and a purchase dialog opens, given the course
                    // id and whether a delivery address is needed.
                    RxViewUtil.setClick(cellView, (v) -> {
                        ll_share_watch_root.setVisibility(View.GONE);
                        mPolyvVideoView.release();
                        PhoneCallDialog dialog = new PhoneCallDialog(mContext);
                        dialog.setCourseId(mCourseDetail.courseId);
                        dialog.setNeedAddress(mCourseDetail.needAddress());
                        dialog.setView(LayoutInflater.from(mContext).inflate(R.layout.confirm_buy_dialog, null));
                        dialog.show();

                    });
                }
            }
            index++;
        }
        // Starts the section whose index came in with the intent, once all cells exist so its
        // highlight can be applied.
        playVideo(mFreeVideoIndex);
    }

    /**
     * Purchase state copied once in parseIntent; unlike isBuied(), it does not change if
     * mCourseDetail changes later.
     */
    private boolean isBuied;
    /**
     * true in portrait; the controller's land and portrait callbacks keep it current.
     */
    boolean bPorit = true;

    /**
     * Position of the highlighted cell; set by playVideo(int) and by share-to-watch taps.
     */
    private int mFreeVideoIndex;
    private ArrayList<CourseSection> mCourseSectionArrayList;

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // A missing index defaults to 0, the first section.
        mFreeVideoIndex = intent.getIntExtra(FREE_VIDEO_INDEX, 0);
        mCourseSectionArrayList = (ArrayList<CourseSection>) intent.getSerializableExtra(FREE_VIDEO_LIST);
        mCourseDetail = (CourseDetail) intent.getSerializableExtra(COURSE_DETAIL);
        // Dereferenced without a check, so the COURSE_DETAIL extra must be present or this throws.
        isBuied = mCourseDetail.isBuied();
    }

    @Override
    protected void onPause() {
        // Pauses both the player and its controller while the activity is hidden.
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing both message codes stops the marquee loop from re-posting and touching views
        // after the activity is gone; then the player is destroyed and its controller disabled.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_START);
            mHandler.removeMessages(MSG_RESUME);
        }
        if (mPolyvVideoView != null) {
            mPolyvVideoView.destroy();
            polyv_player_media_controller.disable();
        }
    }

    @Override
    public void onBackPressed() {
        // When not in portrait, back turns the screen to portrait and the activity stays open.
        if (mPolyvVideoView != null && !bPorit) {
            polyv_player_media_controller.changeToPortrait();
            return;
        }
        super.onBackPressed();
    }
}
