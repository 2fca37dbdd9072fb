/*
 * Butter Knife binding for PaySuccessActivity. Ten views are looked up by id in source, the decor
 * view by default, and assigned to the activity's fields, so the content view must be set before
 * construction. A missing id, or for typed lookups a view of another class, throws
 * IllegalStateException. unbind sets every bound field back to null and refuses a second call.
 */
package com.edu.biying.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.edu.biying.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tv_course_name = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tv_course_name'", TextView.class);
    target.tv_valid_time = Utils.findRequiredViewAsType(source, R.id.tv_valid_time, "field 'tv_valid_time'", TextView.class);
    target.tv_special_price = Utils.findRequiredViewAsType(source, R.id.tv_special_price, "field 'tv_special_price'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    // tv_person and tv_phone_number are separate views here, unlike the single tv_person_and_phone
    // of the order confirmation binding.
    target.tv_person = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tv_person'", TextView.class);
    target.tv_phone_number = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tv_phone_number'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_final_pay = Utils.findRequiredViewAsType(source, R.id.tv_final_pay, "field 'tv_final_pay'", TextView.class);
    // tv_see_all_course is bound as a plain View, so its layout element may be of any view class.
    target.tv_see_all_course = Utils.findRequiredView(source, R.id.tv_see_all_course, "field 'tv_see_all_course'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before the fields makes any later unbind throw, so the bindings are
    // released only once.
    PaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tv_course_name = null;
    target.tv_valid_time = null;
    target.tv_special_price = null;
    target.tv_price = null;
    target.tv_person = null;
    target.tv_phone_number = null;
    target.tv_address = null;
    target.tv_final_pay = null;
    target.tv_see_all_course = null;
  }
}
