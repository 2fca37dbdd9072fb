/*
 * Binds the twelve tab-bar views of HomeTabbarActivity onto its fields and clears them again on
 * unbind. There are four LinearLayout roots, four ImageViews and four TextViews. The
 * single-argument constructor searches the activity's whole window. The two-argument constructor
 * searches any given view tree. unbind works once per instance.
 */
package com.edu.biying.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.edu.biying.R;

public class HomeTabbarActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity. It is null after unbind, which marks the bindings as cleared.
   */
  private HomeTabbarActivity target;

  @UiThread
  public HomeTabbarActivity_ViewBinding(HomeTabbarActivity target) {
    // The decor view is the root of the window, so every id below is looked up in the full
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeTabbarActivity_ViewBinding(HomeTabbarActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is absent from source or the view is
    // not of the given class, so the layout must contain all twelve ids with these types.
    target.ll_home_tab = Utils.findRequiredViewAsType(source, R.id.ll_home_tab, "field 'll_home_tab'", LinearLayout.class);
    target.ll_my_course_tab = Utils.findRequiredViewAsType(source, R.id.ll_my_course_tab, "field 'll_my_course_tab'", LinearLayout.class);
    target.ll_consult_tab = Utils.findRequiredViewAsType(source, R.id.ll_consult_tab, "field 'll_consult_tab'", LinearLayout.class);
    target.ll_user_tab = Utils.findRequiredViewAsType(source, R.id.ll_user_tab, "field 'll_user_tab'", LinearLayout.class);
    target.img_home_tab = Utils.findRequiredViewAsType(source, R.id.img_home_tab, "field 'img_home_tab'", ImageView.class);
    target.img_my_course_tab = Utils.findRequiredViewAsType(source, R.id.img_my_course_tab, "field 'img_my_course_tab'", ImageView.class);
    target.img_consult_tab = Utils.findRequiredViewAsType(source, R.id.img_consult_tab, "field 'img_consult_tab'", ImageView.class);
    target.img_user_tab = Utils.findRequiredViewAsType(source, R.id.img_user_tab, "field 'img_user_tab'", ImageView.class);
    target.tv_home_tab = Utils.findRequiredViewAsType(source, R.id.tv_home_tab, "field 'tv_home_tab'", TextView.class);
    target.tv_my_course_tab = Utils.findRequiredViewAsType(source, R.id.tv_my_course_tab, "field 'tv_my_course_tab'", TextView.class);
    target.tv_consult_tab = Utils.findRequiredViewAsType(source, R.id.tv_consult_tab, "field 'tv_consult_tab'", TextView.class);
    target.tv_user_tab = Utils.findRequiredViewAsType(source, R.id.tv_user_tab, "field 'tv_user_tab'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity is copied to a local before the field is nulled, so a second unbind fails at
    // the null check instead of touching the activity again.
    HomeTabbarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field is nulled so the activity no longer references the views after unbinding.
    target.ll_home_tab = null;
    target.ll_my_course_tab = null;
    target.ll_consult_tab = null;
    target.ll_user_tab = null;
    target.img_home_tab = null;
    target.img_my_course_tab = null;
    target.img_consult_tab = null;
    target.img_user_tab = null;
    target.tv_home_tab = null;
    target.tv_my_course_tab = null;
    target.tv_consult_tab = null;
    target.tv_user_tab = null;
  }
}
