/*
 * Connects ActivationActivity's code input and submit view to its layout and releases them on
 * unbind.
 */
package com.edu.biying.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.edu.biying.R;

public class ActivationActivity_ViewBinding implements Unbinder {
  private ActivationActivity target;

  @UiThread
  public ActivationActivity_ViewBinding(ActivationActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be attached to
    // the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivationActivity_ViewBinding(ActivationActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws at bind time instead of leaving the field
    // null.
    target.activation_code_et = Utils.findRequiredViewAsType(source, R.id.et_activation_code, "field 'activation_code_et'", EditText.class);
    target.submit_tv = Utils.findRequiredViewAsType(source, R.id.submit_activation_tv, "field 'submit_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any later unbind throw the exception above.
    this.target = null;

    target.activation_code_et = null;
    target.submit_tv = null;
  }
}
