/*
 * Butter Knife binding for RegisterActivity. The constructor finds nine views by id in source, the
 * decor view by default, so it must run after the content view is set, and stores them in the
 * activity's fields. A missing id or a view of the wrong class throws IllegalStateException.
 * unbind nulls the fields once and throws on a second call.
 */
package com.edu.biying.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.edu.biying.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Several field names differ from their ids (et_phone from et_phone_reg, et_passd from
    // et_reg_password, et_end_password from et_pasww_end, tv_get_mobile_code from
    // tv_reg_get_code), so a renamed layout id must be matched here, not by field name.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone_reg, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_reg_code, "field 'et_code'", EditText.class);
    target.et_passd = Utils.findRequiredViewAsType(source, R.id.et_reg_password, "field 'et_passd'", EditText.class);
    target.et_end_password = Utils.findRequiredViewAsType(source, R.id.et_pasww_end, "field 'et_end_password'", EditText.class);
    target.tv_get_mobile_code = Utils.findRequiredViewAsType(source, R.id.tv_reg_get_code, "field 'tv_get_mobile_code'", TextView.class);
    target.tv_hyxy = Utils.findRequiredViewAsType(source, R.id.tv_hyxy, "field 'tv_hyxy'", TextView.class);
    target.cb_hyxy = Utils.findRequiredViewAsType(source, R.id.cb_hyxy, "field 'cb_hyxy'", CheckBox.class);
    target.rl_hyxy = Utils.findRequiredViewAsType(source, R.id.rl_hyxy, "field 'rl_hyxy'", RelativeLayout.class);
    // btn_register is bound as a TextView from register_btn, so that element must be a TextView or
    // a subclass of it.
    target.btn_register = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'btn_register'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_code = null;
    target.et_passd = null;
    target.et_end_password = null;
    target.tv_get_mobile_code = null;
    target.tv_hyxy = null;
    target.cb_hyxy = null;
    target.rl_hyxy = null;
    target.btn_register = null;
  }
}
