/*
 * Binds BannerIndicatorView's ten img fields. The constructor looks up each required ImageView id
 * in the source view and assigns it to the target, and fails if an id is missing or has the wrong
 * type. unbind clears those fields and can run only once. The view's own array is filled
 * separately in initView, so these fields are set only when a binding is created.
 */
package com.edu.biying.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.edu.biying.R;

public class BannerIndicatorView_ViewBinding implements Unbinder {
  private BannerIndicatorView target;

  @UiThread
  public BannerIndicatorView_ViewBinding(BannerIndicatorView target) {
    // The one-argument form searches the target view itself for the child ids.
    this(target, target);
  }

  @UiThread
  public BannerIndicatorView_ViewBinding(BannerIndicatorView target, View source) {
    this.target = target;

    target.img_1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img_1'", ImageView.class);
    target.img_2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img_2'", ImageView.class);
    target.img_3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'img_3'", ImageView.class);
    target.img_4 = Utils.findRequiredViewAsType(source, R.id.img_4, "field 'img_4'", ImageView.class);
    target.img_5 = Utils.findRequiredViewAsType(source, R.id.img_5, "field 'img_5'", ImageView.class);
    target.img_6 = Utils.findRequiredViewAsType(source, R.id.img_6, "field 'img_6'", ImageView.class);
    target.img_7 = Utils.findRequiredViewAsType(source, R.id.img_7, "field 'img_7'", ImageView.class);
    target.img_8 = Utils.findRequiredViewAsType(source, R.id.img_8, "field 'img_8'", ImageView.class);
    target.img_9 = Utils.findRequiredViewAsType(source, R.id.img_9, "field 'img_9'", ImageView.class);
    target.img_10 = Utils.findRequiredViewAsType(source, R.id.img_10, "field 'img_10'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerIndicatorView target = this.target;
    // Target is nulled on the first unbind, so a second call throws instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_1 = null;
    target.img_2 = null;
    target.img_3 = null;
    target.img_4 = null;
    target.img_5 = null;
    target.img_6 = null;
    target.img_7 = null;
    target.img_8 = null;
    target.img_9 = null;
    target.img_10 = null;
  }
}
