// Stands in for Polyv's PolyvVideoView: decodes nothing; keeps the vid, bit rate, position (on the main looper's clock) and state, and reports prepared, play, pause and completion to the app's listeners.
package com.easefun.polyvsdk.video;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.marquee.PolyvMarqueeItem;
import com.easefun.polyvsdk.marquee.PolyvMarqueeView;
import com.easefun.polyvsdk.player.PolyvPlayerMediaController;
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

public class PolyvVideoView extends FrameLayout implements PolyvVideoViewListenerEvent {

    /**
     * The error reported for an empty vid.
     */
    private static final int ERROR_EMPTY_VID = 1;

    private static final int IDLE = 0, PREPARED = 1, PLAYING = 2, PAUSED = 3, COMPLETED = 4, ERROR = 5;

    private static int durationForTest;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable completion = this::complete;

    private String vid;

    private int bitRate;

    private int state = IDLE;

    /**
     * In ms; while playing, the position at playStartedAt.
     */
    private int position;

    private long playStartedAt;

    private int duration;

    private int volume = 50;

    private IPolyvOnPreparedListener2 onPreparedListener;

    private IPolyvOnCompletionListener2 onCompletionListener;

    private IPolyvOnPlayPauseListener onPlayPauseListener;

    private IPolyvOnVideoPlayErrorListener2 onVideoPlayErrorListener;

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Test hook: the length in ms of the videos set from now on. 0, the default, is unknown: such
     * a video has duration 0 and never completes.
     */
    public static void setDurationForTest(int durationMs) {
        durationForTest = durationMs;
    }

    /**
     * Loads the video on the main looper: prepared and playing, or an error for an empty vid.
     */
    public void setVid(String vid, int bitRate, boolean mustFromLocal) {
        // mustFromLocal is never read, so no downloaded file is looked for, while Polyv's player
        // given true plays only the local copy.
        release();
        this.vid = vid;
        this.bitRate = bitRate;
        handler.post(() -> {
            if (TextUtils.isEmpty(this.vid)) {
                state = ERROR;
                if (onVideoPlayErrorListener != null) {
                    onVideoPlayErrorListener.onVideoPlayError(ERROR_EMPTY_VID);
                }
                return;
            }
            state = PREPARED;
            duration = durationForTest;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
            start();
        });
    }

    public String getVid() {
        return vid;
    }

    public void start() {
        if (state != PREPARED && state != PAUSED && state != COMPLETED) {
            return;
        }
        if (state == COMPLETED && position >= duration) {
            position = 0;
        }
        state = PLAYING;
        playFromPosition();
        if (onPlayPauseListener != null) {
            onPlayPauseListener.onPlay();
        }
    }

    public void pause() {
        if (state != PLAYING) {
            return;
        }
        position = getCurrentPosition();
        state = PAUSED;
        handler.removeCallbacks(completion);
        if (onPlayPauseListener != null) {
            onPlayPauseListener.onPause();
        }
    }

    /**
     * Plays on after a pause.
     */
    public void resume() {
        if (state == PAUSED) {
            start();
        }
    }

    public void seekTo(int msec) {
        if (state == IDLE || state == ERROR) {
            return;
        }
        position = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        if (state == PLAYING) {
            playFromPosition();
        }
    }

    private void playFromPosition() {
        playStartedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(completion);
        if (duration > 0) {
            handler.postDelayed(completion, duration - position);
        }
    }

    private void complete() {
        position = duration;
        state = COMPLETED;
        if (onPlayPauseListener != null) {
            onPlayPauseListener.onCompletion();
        }
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion();
        }
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        vid = null;
        state = IDLE;
        position = 0;
        duration = 0;
    }

    public void destroy() {
        release();
        onPreparedListener = null;
        onCompletionListener = null;
        onPlayPauseListener = null;
        onVideoPlayErrorListener = null;
    }

    public int getCurrentPosition() {
        if (state != PLAYING) {
            return position;
        }
        long now = position + SystemClock.uptimeMillis() - playStartedAt;
        return (int) (duration > 0 ? Math.min(now, duration) : now);
    }

    public int getDuration() {
        return duration;
    }

    public boolean isPlaying() {
        return state == PLAYING;
    }

    public boolean isInPlaybackState() {
        return state >= PREPARED && state <= COMPLETED;
    }

    public boolean isCompletedState() {
        return state == COMPLETED;
    }

    public boolean isExceptionCompleted() {
        return state == ERROR;
    }

    public int getBitRate() {
        return bitRate;
    }

    /**
     * Only the stored rate changes and nothing reloads, while Polyv's player switches playback to
     * that rate's stream.
     */
    public void changeBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    /**
     * The window's brightness from 0 to 100; 50 while the window follows the system's.
     */
    public int getBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        return brightness < 0 ? 50 : Math.round(brightness * 100);
    }

    public void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.screenBrightness = brightness / 100f;
        activity.getWindow().setAttributes(attributes);
    }

    /**
     * From 0 to 100; nothing sounds, the value is only kept.
     */
    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    @Override
    public void setOnPreparedListener(IPolyvOnPreparedListener2 listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(IPolyvOnCompletionListener2 listener) {
        onCompletionListener = listener;
    }

    public void setOnPlayPauseListener(IPolyvOnPlayPauseListener listener) {
        onPlayPauseListener = listener;
    }

    public void setOnVideoPlayErrorListener(IPolyvOnVideoPlayErrorListener2 listener) {
        onVideoPlayErrorListener = listener;
    }

    // What follows takes settings and listeners for what this stand-in has not: buffering info and
    // status codes, touch gestures, advertisements, questions, teasers, subtitles, a marquee and
    // the controller's own wiring.

    @Override
    public void setOnInfoListener(IPolyvOnInfoListener2 listener) {
    }

    public void setOnVideoStatusListener(IPolyvOnVideoStatusListener listener) {
    }

    public void setViewerId(String viewerId) {
    }

    public void setAutoContinue(boolean autoContinue) {
    }

    public void setOpenPreload(boolean openPreload, int preloadCount) {
    }

    public void setOpenAd(boolean openAd) {
    }

    public void setOpenMarquee(boolean openMarquee) {
    }

    public void setOpenSRT(boolean openSRT) {
    }

    public void setOpenTeaser(boolean openTeaser) {
    }

    public void setNeedGestureDetector(boolean needGestureDetector) {
    }

    public void setPlayerBufferingIndicator(View indicator) {
    }

    public void setMediaController(PolyvPlayerMediaController mediaController) {
    }

    public void setAuxiliaryVideoView(PolyvAuxiliaryVideoView auxiliaryVideoView) {
    }

    public void setMarqueeView(PolyvMarqueeView marqueeView, PolyvMarqueeItem marqueeItem) {
    }

    public void setOnGestureLeftDownListener(IPolyvOnGestureLeftDownListener listener) {
    }

    public void setOnGestureLeftUpListener(IPolyvOnGestureLeftUpListener listener) {
    }

    public void setOnGestureRightDownListener(IPolyvOnGestureRightDownListener listener) {
    }

    public void setOnGestureRightUpListener(IPolyvOnGestureRightUpListener listener) {
    }

    public void setOnGestureSwipeLeftListener(IPolyvOnGestureSwipeLeftListener listener) {
    }

    public void setOnGestureSwipeRightListener(IPolyvOnGestureSwipeRightListener listener) {
    }

    public void setOnGestureClickListener(IPolyvOnGestureClickListener listener) {
    }

    public void setOnAdvertisementCountDownListener(IPolyvOnAdvertisementCountDownListener listener) {
    }

    public void setOnAdvertisementEventListener(IPolyvOnAdvertisementEventListener2 listener) {
    }

    public void setOnAdvertisementOutListener(IPolyvOnAdvertisementOutListener2 listener) {
    }

    public void setOnQuestionAnswerTipsListener(IPolyvOnQuestionAnswerTipsListener listener) {
    }

    public void setOnQuestionOutListener(IPolyvOnQuestionOutListener2 listener) {
    }

    public void setOnTeaserCountDownListener(IPolyvOnTeaserCountDownListener listener) {
    }

    public void setOnTeaserOutListener(IPolyvOnTeaserOutListener listener) {
    }
}
