/*
 * Connects CourseDescFragment's view fields to views in its inflated layout and releases them
 * again. The constructor looks up each view by id inside source and writes it straight into the
 * fragment's fields, which therefore cannot be private. unbind reverses this exactly once, nulling
 * the same fields so the fragment keeps no references to its views after teardown.
 */
package com.edu.biying.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.edu.biying.R;

public class CourseDescFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private CourseDescFragment target;

  @UiThread
  public CourseDescFragment_ViewBinding(CourseDescFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type; the quoted field name is used in that message.
    target.tv_course_name = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tv_course_name'", TextView.class);
    target.tv_course_desc = Utils.findRequiredViewAsType(source, R.id.tv_course_desc, "field 'tv_course_desc'", TextView.class);
    target.tv_activity_price = Utils.findRequiredViewAsType(source, R.id.tv_activity_price, "field 'tv_activity_price'", TextView.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_learn_count = Utils.findRequiredViewAsType(source, R.id.tv_learn_count, "field 'tv_learn_count'", TextView.class);
    target.tv_name_sp = Utils.findRequiredViewAsType(source, R.id.tv_name_sp, "field 'tv_name_sp'", TextView.class);
    target.tv_name_jc = Utils.findRequiredViewAsType(source, R.id.tv_name_jc, "field 'tv_name_jc'", TextView.class);
    target.tv_name_yxq = Utils.findRequiredViewAsType(source, R.id.tv_name_yxq, "field 'tv_name_yxq'", TextView.class);
    target.ll_coupon_list_root = Utils.findRequiredViewAsType(source, R.id.ll_coupon_list_root, "field 'll_coupon_list_root'", LinearLayout.class);
    // Looked up without a type check, since the field is declared as a plain View.
    target.tv_dujia_shouquan = Utils.findRequiredView(source, R.id.tv_dujia_shouquan, "field 'tv_dujia_shouquan'");
    target.img_teacher_head = Utils.findRequiredViewAsType(source, R.id.img_teacher_head, "field 'img_teacher_head'", ImageView.class);
    target.tv_teacher_name = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tv_teacher_name'", TextView.class);
    target.tv_teacher_source = Utils.findRequiredViewAsType(source, R.id.tv_teacher_source, "field 'tv_teacher_source'", TextView.class);
    target.tv_teacher_desc = Utils.findRequiredViewAsType(source, R.id.tv_teacher_desc, "field 'tv_teacher_desc'", TextView.class);
    target.tv_course_count = Utils.findRequiredViewAsType(source, R.id.tv_course_count, "field 'tv_course_count'", TextView.class);
    target.tv_use_day = Utils.findRequiredViewAsType(source, R.id.tv_use_day, "field 'tv_use_day'", TextView.class);
    target.tv_book_count = Utils.findRequiredViewAsType(source, R.id.tv_book_count, "field 'tv_book_count'", TextView.class);
    target.list_course_info = Utils.findRequiredViewAsType(source, R.id.list_course_info, "field 'list_course_info'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDescFragment target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what makes the check above fail on every later
    // call.
    this.target = null;

    // Every field assigned in the constructor is nulled here; a newly bound field needs a line in
    // both places.
    target.tv_course_name = null;
    target.tv_course_desc = null;
    target.tv_activity_price = null;
    target.tv_original_price = null;
    target.tv_learn_count = null;
    target.tv_name_sp = null;
    target.tv_name_jc = null;
    target.tv_name_yxq = null;
    target.ll_coupon_list_root = null;
    target.tv_dujia_shouquan = null;
    target.img_teacher_head = null;
    target.tv_teacher_name = null;
    target.tv_teacher_source = null;
    target.tv_teacher_desc = null;
    target.tv_course_count = null;
    target.tv_use_day = null;
    target.tv_book_count = null;
    target.list_course_info = null;
  }
}
