/*
 * Binds twenty-six views of a course playback screen into fields of CoursePlayActivity2 and nulls
 * them in unbind(). These include the Polyv video, controller, marquee and preview views,
 * ll_bitrate and its four text views, the price and progress views, and the bottom bar. Lookups go
 * through Butter Knife's Utils in field order, so the first missing required view throws and the
 * later fields stay unset. tv_course_name is the one optional lookup, so that field may hold null
 * while the binding is live, and code reading it needs a null check. unbind() is allowed once per
 * binding.
 */
package com.edu.biying.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easefun.polyvsdk.marquee.PolyvMarqueeView;
import com.easefun.polyvsdk.player.PolyvPlayerMediaController;
import com.easefun.polyvsdk.player.PolyvPlayerPreviewView;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.edu.biying.R;

public class CoursePlayActivity2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); clearing it is what makes a second unbind() fail.
   */
  private CoursePlayActivity2 target;

  @UiThread
  public CoursePlayActivity2_ViewBinding(CoursePlayActivity2 target) {
    // Searches the window decor view, which covers the whole layout, so call it only after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursePlayActivity2_ViewBinding(CoursePlayActivity2 target, View source) {
    this.target = target;

    // The id polyv_video_view differs from the videoView id bound to the same field in
    // CoursePlayActivity_ViewBinding, so each activity needs a layout with its own matching id.
    target.mPolyvVideoView = Utils.findRequiredViewAsType(source, R.id.polyv_video_view, "field 'mPolyvVideoView'", PolyvVideoView.class);
    target.tv_course_tip = Utils.findRequiredViewAsType(source, R.id.tv_course_tip, "field 'tv_course_tip'", TextView.class);
    target.view_layout = Utils.findRequiredViewAsType(source, R.id.view_layout, "field 'view_layout'", RelativeLayout.class);
    target.polyv_player_media_controller = Utils.findRequiredViewAsType(source, R.id.polyv_player_media_controller, "field 'polyv_player_media_controller'", PolyvPlayerMediaController.class);
    target.polyv_marquee_view = Utils.findRequiredViewAsType(source, R.id.polyv_marquee_view, "field 'polyv_marquee_view'", PolyvMarqueeView.class);
    target.polyv_player_first_start_view = Utils.findRequiredViewAsType(source, R.id.polyv_player_first_start_view, "field 'polyv_player_first_start_view'", PolyvPlayerPreviewView.class);
    target.ll_share_watch_root = Utils.findRequiredViewAsType(source, R.id.ll_share_watch_root, "field 'll_share_watch_root'", LinearLayout.class);
    target.ll_share_watch = Utils.findRequiredViewAsType(source, R.id.ll_share_watch, "field 'll_share_watch'", LinearLayout.class);
    target.ll_bitrate = Utils.findRequiredViewAsType(source, R.id.ll_bitrate, "field 'll_bitrate'", LinearLayout.class);
    // These four text views are all required, so the layout must contain each of them even if some
    // are hidden at run time.
    target.tv_chaoqing = Utils.findRequiredViewAsType(source, R.id.tv_chaoqing, "field 'tv_chaoqing'", TextView.class);
    target.tv_gaoqing = Utils.findRequiredViewAsType(source, R.id.tv_gaoqing, "field 'tv_gaoqing'", TextView.class);
    target.tv_liuchang = Utils.findRequiredViewAsType(source, R.id.tv_liuchang, "field 'tv_liuchang'", TextView.class);
    target.tv_zidong = Utils.findRequiredViewAsType(source, R.id.tv_zidong, "field 'tv_zidong'", TextView.class);
    // findOptionalViewAsType returns null instead of throwing when the id is missing, but it still
    // throws if a view with that id has a different class.
    target.tv_course_name = Utils.findOptionalViewAsType(source, R.id.tv_course_name, "field 'tv_course_name'", TextView.class);
    target.tv_course_desc = Utils.findRequiredViewAsType(source, R.id.tv_course_desc, "field 'tv_course_desc'", TextView.class);
    target.tv_special_price = Utils.findRequiredViewAsType(source, R.id.tv_special_price, "field 'tv_special_price'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_learn_count = Utils.findRequiredViewAsType(source, R.id.tv_learn_count, "field 'tv_learn_count'", TextView.class);
    // These bottom-bar containers are bound as plain View, so only View methods are available on
    // them without a cast.
    target.ll_bottom_bar = Utils.findRequiredView(source, R.id.ll_bottom_bar, "field 'll_bottom_bar'");
    target.ll_bottom_ask = Utils.findRequiredView(source, R.id.ll_bottom_ask, "field 'll_bottom_ask'");
    target.ll_bottom_collect = Utils.findRequiredView(source, R.id.ll_bottom_collect, "field 'll_bottom_collect'");
    target.img_collect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'img_collect'", ImageView.class);
    target.btn_buy_now = Utils.findRequiredViewAsType(source, R.id.btn_buy_now, "field 'btn_buy_now'", TextView.class);
    target.ll_videos_root = Utils.findRequiredViewAsType(source, R.id.ll_videos_root, "field 'll_videos_root'", LinearLayout.class);
    target.study_progress_bar = Utils.findRequiredViewAsType(source, R.id.study_progress_bar, "field 'study_progress_bar'", ProgressBar.class);
    target.tv_study_progress = Utils.findRequiredViewAsType(source, R.id.tv_study_progress, "field 'tv_study_progress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursePlayActivity2 target = this.target;
    // Reads the field into a local first, so the instance field can be cleared while the fields
    // below are still reached through the local.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the view tree; tv_course_name
    // is nulled too, even if it was never found.
    target.mPolyvVideoView = null;
    target.tv_course_tip = null;
    target.view_layout = null;
    target.polyv_player_media_controller = null;
    target.polyv_marquee_view = null;
    target.polyv_player_first_start_view = null;
    target.ll_share_watch_root = null;
    target.ll_share_watch = null;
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
    target.study_progress_bar = null;
    target.tv_study_progress = null;
  }
}
