/*
 * Lets a user request a password reset: the email field is split by UrlPrefixUtils into a prefix
 * index, which picks the Retrofit client, and a bare user name, which is validated and sent to the
 * forgot-password call. checkValidation must run before forgotPassword, because it fills
 * Prefix_Index and UserNameText, which both the request and the follow-up intent read. On a
 * successful response a non-cancelable dialog shows the server message. Its OK button opens
 * ResetPasswordActivity with the name, the returned OTP and the prefix index, then finishes this
 * screen. Unsuccessful responses and failures only show a toast.
 */
package com.nordano.ired.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.nordano.ired.R;
import com.nordano.ired.common.base.BaseActivity;
import com.nordano.ired.common.model.UserForgotPasswordModel;
import com.nordano.ired.common.network.GetDataService;
import com.nordano.ired.common.network.RetrofitClientInstance;
import com.nordano.ired.common.network.UrlPrefixUtils;
import com.nordano.ired.utils.EmailValidator;
import com.nordano.ired.utils.NetworkUtils;
import com.nordano.ired.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends BaseActivity {

    @BindView(R.id.edt_emailid)
    TextInputEditText edtEmailid;
    @BindView(R.id.til_emailid)
    TextInputLayout tilEmailid;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.root)
    CoordinatorLayout mRoot;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    private EmailValidator emailValidator = null;
    /**
     * Derived from the typed text by UrlPrefixUtils in checkValidation; it selects the Retrofit
     * client and is also handed on to the reset screen.
     */
    private int Prefix_Index = 0;
    /**
     * Typed text with its prefix removed; it stays empty until checkValidation has run once.
     */
    private String UserNameText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
        // Points the inherited progress bar field at this layout's view, which showProgressBar and
        // hideProgressBar in forgotPassword then toggle.
        mProgressBar = findViewById(R.id.progress_bar);
        setToolBar(toolbar, true);
        setTitle(mLanguage.get("ForgotPassword", "Forgot Password"));
        emailValidator = new EmailValidator(this);
        // The keyboard's search or done key validates and submits like the button, but without the
        // internet check that onViewClicked makes. Returning true consumes the action, and any
        // other action returns false so default handling applies.
        edtEmailid.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                Utils.hideSoftKeyboard(v);
                if (checkValidation()) {
                    forgotPassword();
                }
                return true;
            }

            return false;
        });

        hideKeyboardWhenUserClickOutsideEditText(rootLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // The toolbar home arrow closes the screen, and the call still falls through to the
            // superclass.
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.btn_submit})
    public void onViewClicked(View view) {
        Utils.hideSoftKeyboard(view);
        if (view.getId() == R.id.btn_submit) {
            // Validation and the request run only when NetworkUtils reports a connection;
            // otherwise the tap does nothing more than hide the keyboard.
            if (NetworkUtils.isInternetConnected(this, null)) {
                if (checkValidation()) {
                    forgotPassword();
                }
            }
        }
    }


    private void setLocalisedText() {
        edtEmailid.setHint(mLanguage.get("EmailID", "Email"));
        btnSubmit.setText(mLanguage.get("Submit", "Submit"));
    }

    private void forgotPassword() {
        showProgressBar();
        // The client is picked by the prefix index that checkValidation has just stored.
        GetDataService apiService = RetrofitClientInstance.getClient(Prefix_Index).create(GetDataService.class);
        Call<UserForgotPasswordModel> call = apiService.userForgotPasswprd(UserNameText);
        call.enqueue(new Callback<UserForgotPasswordModel>() {
            @Override
            public void onResponse(Call<UserForgotPasswordModel> call, Response<UserForgotPasswordModel> response) {
                hideProgressBar();
                // There are three outcomes. A body with success true opens the dialog, a body with
                // success false shows its own message, and a missing body (Retrofit gives none for
                // non-2xx replies) shows the generic string.
                if (response.body() != null && response.body().getSuccess()) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(ForgotPasswordActivity.this);
                    builder.setMessage(response.body().getMessage())
                            .setCancelable(false)
                            .setPositiveButton(mLanguage.get("OK", "OK"), (dialog, id) -> {
                                Intent intent = new Intent(ForgotPasswordActivity.this, ResetPasswordActivity.class);
                                // UserNameText is read when OK is pressed, not when the response
                                // arrived, and the prefix index is passed alongside it as a
                                // separate extra.
                                intent.putExtra("key_emailid", "" + UserNameText);
                                intent.putExtra("key_otp", response.body().getOtpPassword());
                                intent.putExtra("key_prefix_index", Prefix_Index);
                                startActivity(intent);
                                finish();
                            });
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else if (response.body() != null) {
                    showToast(response.body().getMessage());
                } else {
                    showToast(getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<UserForgotPasswordModel> call, Throwable t) {
                hideProgressBar();
                showToast(getString(R.string.something_went_wrong));
            }
        });
    }

    private boolean checkValidation() {

        // Both fields are recomputed from the current text on every validation, so an edit made
        // after a failed attempt is picked up before the next request.
        Prefix_Index = UrlPrefixUtils.getValidPrefixIndex(edtEmailid.getText().toString());
        UserNameText = UrlPrefixUtils.getUserNameWithoutPrefix(edtEmailid.getText().toString());
        boolean valid = true;
        // The unprefixed name is what must pass as an email, so the prefix part is never checked.
        // On failure the whole input layout shakes and false is returned.
        if (!emailValidator.IsValid(UserNameText, edtEmailid.getHint().toString(), true)) {
            valid = false;
            tilEmailid.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
        }
        return valid;
    }
}
