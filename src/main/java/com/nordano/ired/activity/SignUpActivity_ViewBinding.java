/*
 * Connects SignUpActivity's form fields, sign-up button, toolbar and root layout to views in its
 * layout, and sends button clicks to the activity's onViewClicked. The constructor looks up each
 * required view by id, casts it to the field's type and assigns it on the activity. unbind
 * reverses this once: it clears every field and detaches the click listener, and a second call
 * throws.
 */
package com.nordano.ired.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.nordano.ired.R;

public class SignUpActivity_ViewBinding implements Unbinder {
    private SignUpActivity target;

    /**
     * Keeps the sign-up button so unbind can remove its click listener after the activity fields
     * are cleared.
     */
    private View view7f0a0031;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set or
     * the required-view lookups fail.
     */
    public SignUpActivity_ViewBinding(SignUpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
        this.target = target;

        View view;
        target.edtFirstname = Utils.findRequiredViewAsType(source, R.id.edt_firstname, "field 'edtFirstname'", EditText.class);
        target.tilFirstname = Utils.findRequiredViewAsType(source, R.id.til_firstname, "field 'tilFirstname'", TextInputLayout.class);
        target.edtLastname = Utils.findRequiredViewAsType(source, R.id.edt_lastname, "field 'edtLastname'", EditText.class);
        target.tilLastname = Utils.findRequiredViewAsType(source, R.id.til_lastname, "field 'tilLastname'", TextInputLayout.class);
        target.edtEmailid = Utils.findRequiredViewAsType(source, R.id.edt_emailid, "field 'edtEmailid'", EditText.class);
        target.tilEmailid = Utils.findRequiredViewAsType(source, R.id.til_emailid, "field 'tilEmailid'", TextInputLayout.class);
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
        target.tilPassword = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'tilPassword'", TextInputLayout.class);
        target.edtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edt_confirm_password, "field 'edtConfirmPassword'", EditText.class);
        target.tilConfirmPassword = Utils.findRequiredViewAsType(source, R.id.til_confirm_password, "field 'tilConfirmPassword'", TextInputLayout.class);
        // Looked up as a plain view first because it serves both as the button field and as the
        // click target; the description names both for the error message.
        view = Utils.findRequiredView(source, R.id.btn_signup, "field 'btnSignup' and method 'onViewClicked'");
        target.btnSignup = Utils.castView(view, R.id.btn_signup, "field 'btnSignup'", Button.class);
        view7f0a0031 = view;
        // The debouncing listener drops rapid repeat taps, so one quick double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SignUpActivity target = this.target;
        // target is nulled below, so a repeated unbind is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtFirstname = null;
        target.tilFirstname = null;
        target.edtLastname = null;
        target.tilLastname = null;
        target.edtEmailid = null;
        target.tilEmailid = null;
        target.edtPassword = null;
        target.tilPassword = null;
        target.edtConfirmPassword = null;
        target.tilConfirmPassword = null;
        target.btnSignup = null;
        target.toolbar = null;
        target.rootLayout = null;

        // The anonymous listener captures the activity, so it is detached to drop that reference.
        view7f0a0031.setOnClickListener(null);
        view7f0a0031 = null;
    }
}
