/*
 * Binds ClearAccountActivity's two option views to their layout ids and sets them back to null on
 * unbind.
 */
package com.edu.biying.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.edu.biying.R;

public class ClearAccountActivity_ViewBinding implements Unbinder {
  private ClearAccountActivity target;

  @UiThread
  public ClearAccountActivity_ViewBinding(ClearAccountActivity target) {
    // Uses the window's decor view as the search root when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClearAccountActivity_ViewBinding(ClearAccountActivity target, View source) {
    this.target = target;

    // A missing id or a view that is not a TextView throws, and the message names the field.
    target.tv_only_watch = Utils.findRequiredViewAsType(source, R.id.tv_only_watch, "field 'tv_only_watch'", TextView.class);
    target.tv_clear_account = Utils.findRequiredViewAsType(source, R.id.tv_clear_account, "field 'tv_clear_account'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClearAccountActivity target = this.target;
    // Guards against unbinding twice; target is cleared before the fields, so the guard trips on
    // the next call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_only_watch = null;
    target.tv_clear_account = null;
  }
}
