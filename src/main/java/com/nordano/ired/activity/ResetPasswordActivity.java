/*
 * Lets a user set a new password by entering an emailed code, a new password and its confirmation,
 * then sends the reset to the server chosen by a prefix index. onCreate reads the email, the
 * expected code and the prefix index from the intent extras; both the submit button and the
 * keyboard's done or search action run checkValidation and, only if it passes, userResetPassword.
 * Validation stops at the first failing field and shakes its layout. The server's answer is shown
 * in a dialog that closes the screen on success, or in a toast otherwise.
 */
package com.nordano.ired.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.nordano.ired.R;
import com.nordano.ired.common.base.BaseActivity;
import com.nordano.ired.common.model.UserResetPasswordModel;
import com.nordano.ired.common.network.GetDataService;
import com.nordano.ired.common.network.RetrofitClientInstance;
import com.nordano.ired.utils.BlankValidator;
import com.nordano.ired.utils.ConfirmPasswordValidator;
import com.nordano.ired.utils.Constants;
import com.nordano.ired.utils.OTPValidator;
import com.nordano.ired.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordActivity extends BaseActivity {
  private static final String TAG = ResetPasswordActivity.class.getName();

  /**
   * Callers must put a String under KEY_EMAILID and ints under KEY_OTP and KEY_PREFIX_INDEX; other
   * types fall back to the defaults below.
   */
  public static final String KEY_OTP = "key_otp";
  public static final String KEY_EMAILID = "key_emailid";
  public static final String KEY_PREFIX_INDEX = "key_prefix_index";

  /**
   * Defaults apply when extras are missing: an empty email, code 0 and prefix 0, so the code check
   * then compares against the text "0".
   */
  private String EmailId = "";
  private int OTP = 0;
  private int Prefix_Index = 0;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.edt_otp) EditText edtOtp;
  @BindView(R.id.til_otp) TextInputLayout tilOtp;
  @BindView(R.id.edt_new_password) EditText edtNewPassword;
  @BindView(R.id.til_new_password) TextInputLayout tilNewPassword;
  @BindView(R.id.edt_confirm_password) EditText edtConfirmPassword;
  @BindView(R.id.til_confirm_password) TextInputLayout tilConfirmPassword;
  @BindView(R.id.txt_submit) Button txtSubmit;

  private OTPValidator mOTPValidator;
  private BlankValidator mBlankValidator;
  private ConfirmPasswordValidator mConfirmPasswordValidator;

  /**
   * The Up arrow closes the screen, but the item is still passed to the superclass, whose result
   * is returned.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reset_password);

    // Binding must come before the toolbar is used, and mProgressBar must be set before
    // showProgressBar runs in userResetPassword.
    ButterKnife.bind(this);
    mProgressBar = findViewById(R.id.progress_bar);
    setToolBar(toolbar, true);
    setTitle(getString(R.string.reset_password_title));

    // Extras can be null even when the intent exists, so both are checked before reading.
    if (getIntent() != null && getIntent().getExtras() != null) {
      EmailId = getIntent().getExtras().getString(KEY_EMAILID, "");
      OTP = getIntent().getExtras().getInt(KEY_OTP, 0);
      Prefix_Index = getIntent().getExtras().getInt(KEY_PREFIX_INDEX, 0);
    }

    mBlankValidator = new BlankValidator(this);
    mOTPValidator = new OTPValidator(this);
    mConfirmPasswordValidator = new ConfirmPasswordValidator(this);

    // Submit straight from the keyboard's search or done action
    edtConfirmPassword.setOnEditorActionListener((v, actionId, event) -> {
      Log.d(TAG, "onEditorAction actionId = > " + actionId);
      if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
        Utils.hideSoftKeyboard(v);
        if (checkValidation()) {
          userResetPassword();
        }
        return true;
      }
      return false;
    });
  }

  /**
   * The only case is the submit button, the one view bound to this handler.
   */
  @OnClick(R.id.txt_submit) public void onViewClicked(View view) {
    Utils.hideSoftKeyboard(view);
    switch (view.getId()) {
      case R.id.txt_submit:
        if (checkValidation()) {
          userResetPassword();
        }
        break;
    }
  }

  /**
   * The client is built per call from Prefix_Index, so the server reached depends on the value
   * received in the intent.
   */
  private void userResetPassword() {
    showProgressBar();
    GetDataService mService =
        RetrofitClientInstance.getClient(Prefix_Index).create(GetDataService.class);
    // The code typed goes with the reset, so that the server checks it too: a check on the
    // device alone stops no one who calls the endpoint directly.
    Call<UserResetPasswordModel> mCall =
        mService.userResetPassword(EmailId, edtNewPassword.getText().toString(),
            edtOtp.getText().toString().trim());
    // The call runs in the background; Retrofit on Android delivers these callbacks on the main
    // thread, so they can touch views, and each first hides the progress bar.
    mCall.enqueue(new Callback<UserResetPasswordModel>() {

      @Override
      public void onResponse(@NonNull Call<UserResetPasswordModel> call,
          @NonNull Response<UserResetPasswordModel> response) {
        hideProgressBar();
        // Retrofit leaves body() null for an error response, which then falls to the generic
        // message.
        if (response.body() != null && response.body().getSuccess()) {
          AlertDialog.Builder builder = new AlertDialog.Builder(ResetPasswordActivity.this);
          builder.setMessage(response.body().getMessage())
              .setCancelable(false)
              .setPositiveButton(mLanguage.get("OK", "OK"), (dialog, id) -> finish());
          AlertDialog alert = builder.create();
          alert.show();
        } else {
          showToast(response.body() != null ? response.body().getMessage()
              : getString(R.string.something_went_wrong));
        }
      }

      @Override
      public void onFailure(@NonNull Call<UserResetPasswordModel> call, @NonNull Throwable t) {
        hideProgressBar();
        showToast(getString(R.string.something_went_wrong));
      }
    });
  }

  /**
   * Checks run in a fixed order and stop at the first failure; for example an empty confirmation
   * is caught by the blank check before the length check, so the length toast only appears for
   * short, non-empty input.
   */
  private boolean checkValidation() {
    boolean IsValid = false;

    // The typed code is checked against the int received in the extras, turned into text.
    if (!mOTPValidator.IsValid(edtOtp, String.valueOf(OTP),
        getString(R.string.reset_password_blank_otp), true)) {
      tilOtp.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
    } else if (!mBlankValidator.IsValid(edtNewPassword,
        getString(R.string.reset_password_blank_new_password), true)) {
      tilNewPassword.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
    } else if (edtNewPassword.getText().length() < Constants.MIN_CHAR_LENGTH_FOR_PASSWORD) {
      Utils.showToast(this, getString(R.string.password_length_should_be_4_char),
          Toast.LENGTH_LONG, Gravity.TOP | Gravity.CENTER_HORIZONTAL, Utils.getActionBarHeight(this));
      tilNewPassword.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
    } else if (!mBlankValidator.IsValid(edtConfirmPassword,
        getString(R.string.reset_password_blank_confirm_password), true)) {
      tilConfirmPassword.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
    } else if (edtConfirmPassword.getText().length() < Constants.MIN_CHAR_LENGTH_FOR_PASSWORD) {
      Utils.showToast(this, getString(R.string.password_length_should_be_4_char),
          Toast.LENGTH_LONG, Gravity.TOP | Gravity.CENTER_HORIZONTAL, Utils.getActionBarHeight(this));
      tilConfirmPassword.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
    } else if (!mConfirmPasswordValidator.IsValid(edtNewPassword,
        edtConfirmPassword.getText().toString(), true)) {
      tilConfirmPassword.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
    } else {
      IsValid = true;
    }

    return IsValid;
  }
}
