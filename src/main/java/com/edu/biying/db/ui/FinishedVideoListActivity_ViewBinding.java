/*
 * Butter Knife binding for FinishedVideoListActivity. The constructor looks up three views by id
 * in source, which is the window's decor view by default, and stores them in the activity's
 * fields, so the content view must be set first. A missing id, or a tv_delete that is not a
 * TextView, throws IllegalStateException. unbind nulls those fields and may run only once.
 */
package com.edu.biying.db.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.edu.biying.R;

public class FinishedVideoListActivity_ViewBinding implements Unbinder {
  private FinishedVideoListActivity target;

  @UiThread
  public FinishedVideoListActivity_ViewBinding(FinishedVideoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinishedVideoListActivity_ViewBinding(FinishedVideoListActivity target, View source) {
    this.target = target;

    target.ll_top_root = Utils.findRequiredView(source, R.id.ll_top_root, "field 'll_top_root'");
    target.tv_select_all = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tv_select_all'");
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishedVideoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_top_root = null;
    target.tv_select_all = null;
    target.tv_delete = null;
  }
}
