/*
 * Binds VerifyInfoActivity's annotated view fields to views found by id, and clears them on
 * unbind. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given root. Each Utils.findRequiredView call throws if its id is
 * missing and names the field in the message. unbind nulls every field and the target reference,
 * and a second unbind throws IllegalStateException.
 */
package com.edu.biying.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.edu.biying.R;

public class VerifyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private VerifyInfoActivity target;

  @UiThread
  public VerifyInfoActivity_ViewBinding(VerifyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyInfoActivity_ViewBinding(VerifyInfoActivity target, View source) {
    this.target = target;

    target.tv_next = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
    target.ll_first_step_root = Utils.findRequiredView(source, R.id.ll_first_step_root, "field 'll_first_step_root'");
    target.ll_second_step_root = Utils.findRequiredView(source, R.id.ll_second_step_root, "field 'll_second_step_root'");
    target.ll_third_step_root = Utils.findRequiredView(source, R.id.ll_third_step_root, "field 'll_third_step_root'");
    target.tv_back = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
    // findRequiredViewAsType also checks the view's class, so the view with id img_info must be an
    // ImageView.
    target.img_info = Utils.findRequiredViewAsType(source, R.id.img_info, "field 'img_info'", ImageView.class);
    target.img_verify = Utils.findRequiredViewAsType(source, R.id.img_verify, "field 'img_verify'", ImageView.class);
    target.img_finish = Utils.findRequiredViewAsType(source, R.id.img_finish, "field 'img_finish'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind call hits the null check
    // above.
    this.target = null;

    target.tv_next = null;
    target.ll_first_step_root = null;
    target.ll_second_step_root = null;
    target.ll_third_step_root = null;
    target.tv_back = null;
    target.img_info = null;
    target.img_verify = null;
    target.img_finish = null;
    target.tv_name = null;
    target.tv_number = null;
    target.tv_id = null;
  }
}
