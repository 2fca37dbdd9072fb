/*
 * Butter Knife binding for ConfirmOrderActivity. The constructor finds fourteen views by id in
 * source, the decor view when none is given, and writes them into the activity's fields, so the
 * activity's content view must be in place first. Each lookup throws IllegalStateException when
 * its id is missing or, for typed lookups, when the view is not of the stated class. unbind nulls
 * every field it set and throws if called twice.
 */
package com.edu.biying.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.edu.biying.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  private ConfirmOrderActivity target;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target, View source) {
    this.target = target;

    // address_rootview is the only view here bound without a type, so any View subclass in the
    // layout satisfies it.
    target.address_rootview = Utils.findRequiredView(source, R.id.address_rootview, "field 'address_rootview'");
    target.tv_person_and_phone = Utils.findRequiredViewAsType(source, R.id.tv_person_and_phone, "field 'tv_person_and_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.img_modify = Utils.findRequiredViewAsType(source, R.id.img_modify, "field 'img_modify'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tv_course_name = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tv_course_name'", TextView.class);
    target.tv_valid_time = Utils.findRequiredViewAsType(source, R.id.tv_valid_time, "field 'tv_valid_time'", TextView.class);
    target.tv_special_price = Utils.findRequiredViewAsType(source, R.id.tv_special_price, "field 'tv_special_price'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    // tv_total_price and tv_total_price2 are two separate TextViews with their own ids, so filling
    // one does not update the other.
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_total_price2 = Utils.findRequiredViewAsType(source, R.id.tv_total_price2, "field 'tv_total_price2'", TextView.class);
    target.tv_final_pay = Utils.findRequiredViewAsType(source, R.id.tv_final_pay, "field 'tv_final_pay'", TextView.class);
    target.tv_submit_order = Utils.findRequiredViewAsType(source, R.id.tv_submit_order, "field 'tv_submit_order'", TextView.class);
    target.ll_coupon_list_root = Utils.findRequiredViewAsType(source, R.id.ll_coupon_list_root, "field 'll_coupon_list_root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before the fields, so a second call finds null and throws
    // instead of nulling the fields again.
    ConfirmOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.address_rootview = null;
    target.tv_person_and_phone = null;
    target.tv_address = null;
    target.img_modify = null;
    target.imageView = null;
    target.tv_course_name = null;
    target.tv_valid_time = null;
    target.tv_special_price = null;
    target.tv_price = null;
    target.tv_total_price = null;
    target.tv_total_price2 = null;
    target.tv_final_pay = null;
    target.tv_submit_order = null;
    target.ll_coupon_list_root = null;
  }
}
