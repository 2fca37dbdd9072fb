/*
 * Connects the fragment's annotated view fields to views found in an inflated layout, and clears
 * them again. The constructor looks up each id under source and fails when a required view is
 * absent or has the wrong type. unbind nulls the same fields, so the fragment keeps no view
 * references afterwards.
 */
package com.edu.biying.practice.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.edu.biying.R;
import com.edu.biying.widget.SelectPracticeIndicatorView;

public class BasePracticeFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the bindings as cleared.
   */
  private BasePracticeFragment target;

  @UiThread
  public BasePracticeFragment_ViewBinding(BasePracticeFragment target, View source) {
    this.target = target;

    target.tv_correct_count = Utils.findRequiredViewAsType(source, R.id.tv_correct_count, "field 'tv_correct_count'", TextView.class);
    target.tv_error_count = Utils.findRequiredViewAsType(source, R.id.tv_error_count, "field 'tv_error_count'", TextView.class);
    target.tv_current_number = Utils.findRequiredViewAsType(source, R.id.tv_current_number, "field 'tv_current_number'", TextView.class);
    target.tv_total_number = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'tv_total_number'", TextView.class);
    target.mSelectPracticeIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'mSelectPracticeIndicatorView'", SelectPracticeIndicatorView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // Looked up as a plain View with no type check, matching the field's declared type.
    target.ll_answer_count_root = Utils.findRequiredView(source, R.id.ll_answer_count_root, "field 'll_answer_count_root'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePracticeFragment target = this.target;
    // A second call to unbind fails here instead of clearing the fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv_correct_count = null;
    target.tv_error_count = null;
    target.tv_current_number = null;
    target.tv_total_number = null;
    target.mSelectPracticeIndicatorView = null;
    target.viewpager = null;
    target.ll_answer_count_root = null;
  }
}
