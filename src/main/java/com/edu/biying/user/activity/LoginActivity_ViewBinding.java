/*
 * Binds the login screen's views into LoginActivity's fields, and later clears them. The
 * one-argument constructor searches from the activity window's decor view. The two-argument
 * constructor looks up each field by resource id and casts it where a type is given. ButterKnife's
 * required lookups throw if a view is missing, so every id must exist in the layout in use. unbind
 * nulls the same fields and works only once per binding.
 */
package com.edu.biying.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.edu.biying.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind runs; a null value then marks this binding as cleared, which the guard in
   * unbind checks.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The whole window's decor view becomes the search root, so the activity's content view must
    // be set before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The string names the field so a missing or wrongly typed view produces a readable error; the
    // odd field names are used as they stand.
    target.loging_account_tv = Utils.findRequiredViewAsType(source, R.id.tv_account_log, "field 'loging_account_tv'", TextView.class);
    target.loging_code_tv = Utils.findRequiredViewAsType(source, R.id.tv_code_log, "field 'loging_code_tv'", TextView.class);
    // The two line views are bound as plain View with no cast, so any view type in the layout is
    // accepted.
    target.loging_account_line = Utils.findRequiredView(source, R.id.line_account_log, "field 'loging_account_line'");
    target.loging_code_line = Utils.findRequiredView(source, R.id.line_code_log, "field 'loging_code_line'");
    target.loging_ll_password = Utils.findRequiredViewAsType(source, R.id.ll_password_loging, "field 'loging_ll_password'", LinearLayout.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account_login, "field 'et_account'", EditText.class);
    target.et_passd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_passd'", EditText.class);
    target.iv_see_password = Utils.findRequiredViewAsType(source, R.id.see_password_iv, "field 'iv_see_password'", ImageView.class);
    target.loging_ll_code = Utils.findRequiredViewAsType(source, R.id.ll_loging_code, "field 'loging_ll_code'", LinearLayout.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone_login, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.login_code_et, "field 'et_code'", EditText.class);
    target.tv_get_mobile_code = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_mobile_code'", TextView.class);
    target.remeber_ck = Utils.findRequiredViewAsType(source, R.id.ck_remember, "field 'remeber_ck'", CheckBox.class);
    target.forget_tv = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'forget_tv'", TextView.class);
    target.get_register_tv = Utils.findRequiredViewAsType(source, R.id.tv_get_register, "field 'get_register_tv'", TextView.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.loging_btn, "field 'btn_login'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a failure while nulling fields still leaves the binding
    // marked as done.
    this.target = null;

    // Nulls exactly the sixteen fields the constructor set, so the activity stops holding the
    // views after unbinding.
    target.loging_account_tv = null;
    target.loging_code_tv = null;
    target.loging_account_line = null;
    target.loging_code_line = null;
    target.loging_ll_password = null;
    target.et_account = null;
    target.et_passd = null;
    target.iv_see_password = null;
    target.loging_ll_code = null;
    target.et_phone = null;
    target.et_code = null;
    target.tv_get_mobile_code = null;
    target.remeber_ck = null;
    target.forget_tv = null;
    target.get_register_tv = null;
    target.btn_login = null;
  }
}
