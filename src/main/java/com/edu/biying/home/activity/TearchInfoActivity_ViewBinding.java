/*
 * Binds the eight views of the teacher profile screen onto TearchInfoActivity's fields and nulls
 * them on unbind. The single-argument constructor searches the activity's whole window, and unbind
 * may run only once per instance.
 */
package com.edu.biying.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albemex.base.widget.view.ScaleImageView;
import com.edu.biying.R;

public class TearchInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity. Null marks that unbind has already run.
   */
  private TearchInfoActivity target;

  @UiThread
  public TearchInfoActivity_ViewBinding(TearchInfoActivity target) {
    // The decor view is the window's root, so every id is looked up across the full activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TearchInfoActivity_ViewBinding(TearchInfoActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing from source or the view has the wrong
    // class.
    target.img_top = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'img_top'", ScaleImageView.class);
    // img_dujia is declared as a plain View, so it is looked up without a type check. Any view
    // class with that id is accepted.
    target.img_dujia = Utils.findRequiredView(source, R.id.img_dujia, "field 'img_dujia'");
    target.tv_tearch_name = Utils.findRequiredViewAsType(source, R.id.tv_tearch_name, "field 'tv_tearch_name'", TextView.class);
    target.tv_brief = Utils.findRequiredViewAsType(source, R.id.tv_brief, "field 'tv_brief'", TextView.class);
    target.tv_bright_spot = Utils.findRequiredViewAsType(source, R.id.tv_bright_spot, "field 'tv_bright_spot'", TextView.class);
    target.tv_bright_spot_brief = Utils.findRequiredViewAsType(source, R.id.tv_bright_spot_brief, "field 'tv_bright_spot_brief'", TextView.class);
    target.tv_learn_count = Utils.findRequiredViewAsType(source, R.id.tv_learn_count, "field 'tv_learn_count'", TextView.class);
    target.ll_course_root = Utils.findRequiredViewAsType(source, R.id.ll_course_root, "field 'll_course_root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied before the field is cleared, so a repeated unbind throws at the null
    // check.
    TearchInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_top = null;
    target.img_dujia = null;
    target.tv_tearch_name = null;
    target.tv_brief = null;
    target.tv_bright_spot = null;
    target.tv_bright_spot_brief = null;
    target.tv_learn_count = null;
    target.ll_course_root = null;
  }
}
