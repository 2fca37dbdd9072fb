/*
 * Connects PracticeActivity's @BindView fields to views in its layout. The one-argument
 * constructor searches the window's decor view and the two-argument one searches any given root.
 * Each lookup by id throws if the view is missing or of the wrong type. unbind nulls every bound
 * field and drops the activity reference, and a second call throws IllegalStateException.
 */
package com.edu.biying.practice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.edu.biying.R;

public class PracticeActivity_ViewBinding implements Unbinder {
  private PracticeActivity target;

  @UiThread
  public PracticeActivity_ViewBinding(PracticeActivity target) {
    // Searches the whole window, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticeActivity_ViewBinding(PracticeActivity target, View source) {
    this.target = target;

    target.tv_select_practice = Utils.findRequiredViewAsType(source, R.id.tv_select_practice, "field 'tv_select_practice'", TextView.class);
    target.tv_sort_practice = Utils.findRequiredViewAsType(source, R.id.tv_sort_practice, "field 'tv_sort_practice'", TextView.class);
    target.tv_other_practice = Utils.findRequiredViewAsType(source, R.id.tv_other_practice, "field 'tv_other_practice'", TextView.class);
    target.tv_translate_practice = Utils.findRequiredViewAsType(source, R.id.tv_translate_practice, "field 'tv_translate_practice'", TextView.class);
    target.gap_1 = Utils.findRequiredView(source, R.id.gap_1, "field 'gap_1'");
    target.gap_2 = Utils.findRequiredView(source, R.id.gap_2, "field 'gap_2'");
    target.gap_3 = Utils.findRequiredView(source, R.id.gap_3, "field 'gap_3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeActivity target = this.target;
    // The reference is cleared just below, so a second unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_select_practice = null;
    target.tv_sort_practice = null;
    target.tv_other_practice = null;
    target.tv_translate_practice = null;
    target.gap_1 = null;
    target.gap_2 = null;
    target.gap_3 = null;
  }
}
