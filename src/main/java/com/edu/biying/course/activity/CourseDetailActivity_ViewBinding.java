/*
 * Wires the views of a course detail screen into fields of CourseDetailActivity and clears them
 * again. The one-argument constructor searches the activity's window decor view, and the
 * two-argument form searches a given root. Each lookup goes through Butter Knife's Utils, which
 * throws IllegalStateException if a required id is absent or, for typed lookups, if the view has
 * another class. unbind() nulls the same twelve fields and may run only once per binding.
 */
package com.edu.biying.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albemex.base.widget.view.ScaleImageView;
import com.androidkun.xtablayout.XTabLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.edu.biying.R;
import com.edu.biying.widget.BannerIndicatorView;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind(); null afterwards marks the binding as spent.
   */
  private CourseDetailActivity target;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // Uses the decor view as the root, so the activity's content must already be in place before
    // this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target, View source) {
    this.target = target;

    // Untyped lookups like this one leave the field as a plain View; the quoted field name appears
    // only in the exception message.
    target.toolbar_layout = Utils.findRequiredView(source, R.id.toolbar_layout, "field 'toolbar_layout'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", XTabLayout.class);
    target.img_top = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'img_top'", ScaleImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.ll_bottom_collect = Utils.findRequiredView(source, R.id.ll_bottom_collect, "field 'll_bottom_collect'");
    target.img_collect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'img_collect'", ImageView.class);
    target.btn_buy_now = Utils.findRequiredViewAsType(source, R.id.btn_buy_now, "field 'btn_buy_now'", TextView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.banner_indicator = Utils.findRequiredViewAsType(source, R.id.banner_indicator, "field 'banner_indicator'", BannerIndicatorView.class);
    target.banner_root = Utils.findRequiredView(source, R.id.banner_root, "field 'banner_root'");
    target.ll_bottom_bar = Utils.findRequiredView(source, R.id.ll_bottom_bar, "field 'll_bottom_bar'");
    target.ll_bottom_ask = Utils.findRequiredView(source, R.id.ll_bottom_ask, "field 'll_bottom_ask'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity target = this.target;
    // A second unbind() throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above trips on any later call.
    this.target = null;

    target.toolbar_layout = null;
    target.mTabLayout = null;
    target.img_top = null;
    target.mViewPager = null;
    target.ll_bottom_collect = null;
    target.img_collect = null;
    target.btn_buy_now = null;
    target.convenientBanner = null;
    target.banner_indicator = null;
    target.banner_root = null;
    target.ll_bottom_bar = null;
    target.ll_bottom_ask = null;
  }
}
