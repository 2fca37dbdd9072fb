/*
 * Fills the three view fields of an AboutActivity from its layout and clears them again on unbind.
 */
package com.edu.biying.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.edu.biying.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's layout must
    // already be attached to the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Required lookups throw if an id is absent, and the AsType variants also check that the view
    // is a TextView.
    target.tv_version_number = Utils.findRequiredViewAsType(source, R.id.tv_version_number, "field 'tv_version_number'", TextView.class);
    target.rl_check_version = Utils.findRequiredView(source, R.id.rl_check_version, "field 'rl_check_version'");
    target.tv_version_status = Utils.findRequiredViewAsType(source, R.id.tv_version_status, "field 'tv_version_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws instead of passing silently, because target was set to null the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version_number = null;
    target.rl_check_version = null;
    target.tv_version_status = null;
  }
}
