/*
 * Wires ForgotPasswordActivity's annotated fields to views found under a source view and routes
 * submit-button clicks to its onViewClicked through a debouncing listener. The one-argument
 * constructor uses the activity window's decor view as that source. unbind nulls every bound field
 * and removes the button's listener; a second call throws IllegalStateException because target is
 * already null.
 */
package com.nordano.ired.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.nordano.ired.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    private ForgotPasswordActivity target;

    /**
     * Kept only so unbind can detach the click listener from the submit button.
     */
    private View view7f0a0032;

    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw when the view is absent or has another type, and the message
        // names the field, so the layout must contain each of these ids.
        target.edtEmailid = Utils.findRequiredViewAsType(source, R.id.edt_emailid, "field 'edtEmailid'", TextInputEditText.class);
        target.tilEmailid = Utils.findRequiredViewAsType(source, R.id.til_emailid, "field 'tilEmailid'", TextInputLayout.class);
        // The button is looked up once, and the same view serves both the field and the click
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        view7f0a0032 = view;
        // The debouncing listener ignores a click that follows another too closely, so a fast
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", CoordinatorLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a repeated unbind hits the exception above instead of
        // touching already nulled views.
        this.target = null;

        target.edtEmailid = null;
        target.tilEmailid = null;
        target.btnSubmit = null;
        target.toolbar = null;
        target.mRoot = null;
        target.rootLayout = null;

        view7f0a0032.setOnClickListener(null);
        view7f0a0032 = null;
    }
}
