/*
 * Connects ForgetPawdActivity's four EditText and two TextView fields to the views with the
 * matching ids under a root view, and clears those fields again in unbind. The ids do not always
 * match the field names: et_phone comes from R.id.et_phone_reg, and btn_forgetpwd is a TextView
 * found at R.id.forgetpwd_btn.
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

public class ForgetPawdActivity_ViewBinding implements Unbinder {
  private ForgetPawdActivity target;

  @UiThread
  public ForgetPawdActivity_ViewBinding(ForgetPawdActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPawdActivity_ViewBinding(ForgetPawdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails immediately if the id is missing or the view has the wrong
    // type, and the quoted field name is used in that error.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone_reg, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_reg_code, "field 'et_code'", EditText.class);
    target.et_passd = Utils.findRequiredViewAsType(source, R.id.et_reg_password, "field 'et_passd'", EditText.class);
    target.et_end_password = Utils.findRequiredViewAsType(source, R.id.et_pasww_end, "field 'et_end_password'", EditText.class);
    target.tv_get_mobile_code = Utils.findRequiredViewAsType(source, R.id.tv_forget_code, "field 'tv_get_mobile_code'", TextView.class);
    target.btn_forgetpwd = Utils.findRequiredViewAsType(source, R.id.forgetpwd_btn, "field 'btn_forgetpwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPawdActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_code = null;
    target.et_passd = null;
    target.et_end_password = null;
    target.tv_get_mobile_code = null;
    target.btn_forgetpwd = null;
  }
}
