/*
 * Wires a LoginActivity's view fields to views looked up by id under a root view, and routes
 * clicks on the login button, the forgot-password text and the sign-up button to the activity's
 * single onViewClicked handler. The constructor has to run after the activity's layout is in
 * place, because every lookup is required and fails if the id is missing or the view has another
 * type. unbind undoes all of it: it clears each bound field, detaches the three click listeners
 * and may be called only once.
 */
package com.nordano.ired.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.nordano.ired.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared, which unbind checks.
   */
  private LoginActivity target;

  /**
   * Kept apart from the typed field so unbind can still remove this view's listener after the
   * activity's fields are nulled; the next two fields serve the same purpose for their views.
   */
  private View view2131361840;

  private View view2131362172;

  private View view2131361841;

  /**
   * Searches from the window's decor view, so the whole activity hierarchy is covered; the content
   * view must already be set.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.spLanguage = Utils.findRequiredViewAsType(source, R.id.sp_language, "field 'spLanguage'", Spinner.class);
    target.edtEmailid = Utils.findRequiredViewAsType(source, R.id.edt_emailid, "field 'edtEmailid'", TextInputEditText.class);
    target.tilEmailid = Utils.findRequiredViewAsType(source, R.id.til_emailid, "field 'tilEmailid'", TextInputLayout.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", TextInputEditText.class);
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'tilPassword'", TextInputLayout.class);
    // Looking up the plain view first lets the same instance be stored as a typed field, kept for
    // unbinding and given the listener; the description text only feeds the error message if the
    // lookup fails.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131361840 = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled; all three views call the same onViewClicked, so the activity has to tell them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_forgot_password, "field 'txtForgotPassword' and method 'onViewClicked'");
    target.txtForgotPassword = Utils.castView(view, R.id.txt_forgot_password, "field 'txtForgotPassword'", TextView.class);
    view2131362172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signup, "field 'btnSignup' and method 'onViewClicked'");
    target.btnSignup = Utils.castView(view, R.id.btn_signup, "field 'btnSignup'", Button.class);
    view2131361841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtPowereByEbestIot = Utils.findRequiredViewAsType(source, R.id.txt_powere_by_ebest_iot, "field 'txtPowereByEbestIot'", TextView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", ConstraintLayout.class);
    target.mRemembermeCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox_remember_me, "field 'mRemembermeCheckbox'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of silently passing, so each binding must be released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spLanguage = null;
    target.edtEmailid = null;
    target.tilEmailid = null;
    target.edtPassword = null;
    target.tilPassword = null;
    target.btnLogin = null;
    target.txtForgotPassword = null;
    target.btnSignup = null;
    target.txtPowereByEbestIot = null;
    target.mRoot = null;
    target.mRemembermeCheckbox = null;

    // Listeners are removed through the saved views because the activity's own fields were nulled
    // just above.
    view2131361840.setOnClickListener(null);
    view2131361840 = null;
    view2131362172.setOnClickListener(null);
    view2131362172 = null;
    view2131361841.setOnClickListener(null);
    view2131361841 = null;
  }
}
