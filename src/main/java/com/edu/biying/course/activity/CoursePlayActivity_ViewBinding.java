/*
 * Binds twenty-three views of a course playback screen into fields of CoursePlayActivity and
 * clears them in unbind(). It covers the Polyv player views, ll_bitrate and its four text views,
 * the course text and price views, the bottom bar, ll_share_watch_root and ll_share_watch. Unlike
 * the CoursePlayActivity2 binding, every lookup here is required, tv_course_name included, and
 * there is no tv_course_tip, study_progress_bar or tv_study_progress. Any missing id or mismatched
 * class makes the constructor throw IllegalStateException from Butter Knife's Utils, and the
 * fields assigned before that point stay set.
 */
package com.edu.biying.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easefun.polyvsdk.marquee.PolyvMarqueeView;
import com.easefun.polyvsdk.player.PolyvPlayerMediaController;
import com.easefun.polyvsdk.player.PolyvPlayerPreviewView;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.edu.biying.R;

public class CoursePlayActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value means the fields were already
   * released.
   */
  private CoursePlayActivity target;

  @UiThread
  public CoursePlayActivity_ViewBinding(CoursePlayActivity target) {
    // Delegates with the decor view as the root, so the activity's layout must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursePlayActivity_ViewBinding(CoursePlayActivity target, View source) {
    this.target = target;

    // The player is found by the videoView id here, not by polyv_video_view as in
    // CoursePlayActivity2_ViewBinding.
    target.mPolyvVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mPolyvVideoView'", PolyvVideoView.class);
    target.view_layout = Utils.findRequiredViewAsType(source, R.id.view_layout, "field 'view_layout'", RelativeLayout.class);
    target.polyv_player_media_controller = Utils.findRequiredViewAsType(source, R.id.polyv_player_media_controller, "field 'polyv_player_media_controller'", PolyvPlayerMediaController.class);
    target.polyv_marquee_view = Utils.findRequiredViewAsType(source, R.id.polyv_marquee_view, "field 'polyv_marquee_view'", PolyvMarqueeView.class);
    target.polyv_player_first_start_view = Utils.findRequiredViewAsType(source, R.id.polyv_player_first_start_view, "field 'polyv_player_first_start_view'", PolyvPlayerPreviewView.class);
    target.ll_bitrate = Utils.findRequiredViewAsType(source, R.id.ll_bitrate, "field 'll_bitrate'", LinearLayout.class);
    target.tv_chaoqing = Utils.findRequiredViewAsType(source, R.id.tv_chaoqing, "field 'tv_chaoqing'", TextView.class);
    target.tv_gaoqing = Utils.findRequiredViewAsType(source, R.id.tv_gaoqing, "field 'tv_gaoqing'", TextView.class);
    target.tv_liuchang = Utils.findRequiredViewAsType(source, R.id.tv_liuchang, "field 'tv_liuchang'", TextView.class);
    target.tv_zidong = Utils.findRequiredViewAsType(source, R.id.tv_zidong, "field 'tv_zidong'", TextView.class);
    // Required here, so a layout without tv_course_name fails at bind time instead of leaving the
    // field null.
    target.tv_course_name = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tv_course_name'", TextView.class);
    target.tv_course_desc = Utils.findRequiredViewAsType(source, R.id.tv_course_desc, "field 'tv_course_desc'", TextView.class);
    target.tv_special_price = Utils.findRequiredViewAsType(source, R.id.tv_special_price, "field 'tv_special_price'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_learn_count = Utils.findRequiredViewAsType(source, R.id.tv_learn_count, "field 'tv_learn_count'", TextView.class);
    target.ll_bottom_bar = Utils.findRequiredView(source, R.id.ll_bottom_bar, "field 'll_bottom_bar'");
    target.ll_bottom_ask = Utils.findRequiredView(source, R.id.ll_bottom_ask, "field 'll_bottom_ask'");
    target.ll_bottom_collect = Utils.findRequiredView(source, R.id.ll_bottom_collect, "field 'll_bottom_collect'");
    target.img_collect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'img_collect'", ImageView.class);
    target.btn_buy_now = Utils.findRequiredViewAsType(source, R.id.btn_buy_now, "field 'btn_buy_now'", TextView.class);
    target.ll_videos_root = Utils.findRequiredViewAsType(source, R.id.ll_videos_root, "field 'll_videos_root'", LinearLayout.class);
    // These two containers are bound last, so when any earlier lookup throws they are left
    // unassigned.
    target.ll_share_watch_root = Utils.findRequiredViewAsType(source, R.id.ll_share_watch_root, "field 'll_share_watch_root'", LinearLayout.class);
    target.ll_share_watch = Utils.findRequiredViewAsType(source, R.id.ll_share_watch, "field 'll_share_watch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursePlayActivity target = this.target;
    // Guards against a second call; a binding cannot be reused once it has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here; the order matches binding order but
    // does not affect the result.
    target.mPolyvVideoView = null;
    target.view_layout = null;
    target.polyv_player_media_controller = null;
    target.polyv_marquee_view = null;
    target.polyv_player_first_start_view = null;
    target.ll_bitrate = null;
    target.tv_chaoqing = null;
    target.tv_gaoqing = null;
    target.tv_liuchang = null;
    target.tv_zidong = null;
    target.tv_course_name = null;
    target.tv_course_desc = null;
    target.tv_special_price = null;
    target.tv_price = null;
    target.tv_learn_count = null;
    target.ll_bottom_bar = null;
    target.ll_bottom_ask = null;
    target.ll_bottom_collect = null;
    target.img_collect = null;
    target.btn_buy_now = null;
    target.ll_videos_root = null;
    target.ll_share_watch_root = null;
    target.ll_share_watch = null;
  }
}
