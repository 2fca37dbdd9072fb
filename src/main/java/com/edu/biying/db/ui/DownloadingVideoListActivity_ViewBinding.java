/*
 * Butter Knife binding for DownloadingVideoListActivity. The constructors find the three annotated
 * views by id and store them in the activity's fields, and unbind sets those fields back to null.
 * findRequiredView throws when an id is missing from the layout. unbind works only once, because
 * it clears target.
 */
package com.edu.biying.db.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.edu.biying.R;

public class DownloadingVideoListActivity_ViewBinding implements Unbinder {
  private DownloadingVideoListActivity target;

  @UiThread
  public DownloadingVideoListActivity_ViewBinding(DownloadingVideoListActivity target) {
    // The single-argument form searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadingVideoListActivity_ViewBinding(DownloadingVideoListActivity target,
      View source) {
    this.target = target;

    target.ll_top_root = Utils.findRequiredView(source, R.id.ll_top_root, "field 'll_top_root'");
    target.ll_start_all = Utils.findRequiredView(source, R.id.ll_start_all, "field 'll_start_all'");
    target.ll_pause_all = Utils.findRequiredView(source, R.id.ll_pause_all, "field 'll_pause_all'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingVideoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_top_root = null;
    target.ll_start_all = null;
    target.ll_pause_all = null;
  }
}
