/*
 * Registers a new user: it checks the name, email and password fields, takes a prefix index and a
 * bare user name from the email field, and sends the registration with device location and
 * language to the server picked by that prefix. The button and the keyboard's done or search
 * action both check for a connection first, then validation, and only then call userRegistration.
 * A success message closes the screen from a dialog; any other result shows a toast.
 */
package com.nordano.ired.activity;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.nordano.ired.common.model.UserRegistrationModel;
import com.nordano.ired.common.network.GetDataService;
import com.nordano.ired.common.network.RetrofitClientInstance;
import com.nordano.ired.common.network.UrlPrefixUtils;
import com.nordano.ired.utils.BlankValidator;
import com.nordano.ired.utils.CommonUtils;
import com.nordano.ired.utils.ConfirmPasswordValidator;
import com.nordano.ired.utils.Constants;
import com.nordano.ired.utils.EmailValidator;
import com.nordano.ired.utils.NetworkUtils;
import com.nordano.ired.utils.Utils;

import java.io.File;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpActivity extends BaseActivity {

  private static final String TAG = SignUpActivity.class.getName();

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.root_layout) LinearLayout rootLayout;
  @BindView(R.id.edt_firstname) EditText edtFirstname;
  @BindView(R.id.til_firstname) TextInputLayout tilFirstname;
  @BindView(R.id.edt_lastname) EditText edtLastname;
  @BindView(R.id.til_lastname) TextInputLayout tilLastname;
  @BindView(R.id.edt_emailid) EditText edtEmailid;
  @BindView(R.id.til_emailid) TextInputLayout tilEmailid;
  @BindView(R.id.edt_password) EditText edtPassword;
  @BindView(R.id.til_password) TextInputLayout tilPassword;
  @BindView(R.id.edt_confirm_password) EditText edtConfirmPassword;
  @BindView(R.id.til_confirm_password) TextInputLayout tilConfirmPassword;
  @BindView(R.id.btn_signup) Button btnSignup;

  private String mFilePath;

  private BlankValidator mBlankValidator;
  private EmailValidator mEmailValidator;
  private ConfirmPasswordValidator mConfirmPasswordValidator;
  /**
   * Both are set only inside checkValidation, so userRegistration relies on a passing check having
   * run just before it, as both callers ensure.
   */
  private int Prefix_Index = 0;
  private String UserNameText = "";

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_signup);

    ButterKnife.bind(this);
    mProgressBar = findViewById(R.id.progress_bar);
    setToolBar(toolbar, true);
    setTitle(mLanguage.get("Sign_Up", "Sign Up"));

    mEmailValidator = new EmailValidator(this);
    mBlankValidator = new BlankValidator(this);
    mConfirmPasswordValidator = new ConfirmPasswordValidator(this);
    // Masks the confirmation field in code.
    edtConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
    // Submit straight from the keyboard's search or done action
    edtConfirmPassword.setOnEditorActionListener((v, actionId, event) -> {
      Log.d(TAG, "onEditorAction actionId = > " + actionId);
      if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
        CommonUtils.hideSoftKeyboard(v);
        if (NetworkUtils.isInternetConnected(this, null)) {
          if (checkValidation()) {
            userRegistration();
          }
        }
        return true;
      }
      return false;
    });
    hideKeyboardWhenUserClickOutsideEditText(rootLayout);
  }

  private void setLocalisedText() {
    edtFirstname.setHint(mLanguage.get("FirstName", "First Name"));
    edtLastname.setHint(mLanguage.get("LastName", "Last Name"));
    edtEmailid.setHint(mLanguage.get("EmailID", "Email"));
    edtPassword.setHint(mLanguage.get("Password", "Password"));
    edtConfirmPassword.setHint(mLanguage.get("ConfirmPassword", "ConfirmPassword"));
    btnSignup.setText(mLanguage.get("Sign_Up", "Sign Up"));
  }

  @OnClick(R.id.btn_signup) public void onViewClicked(View view) {
    Utils.hideSoftKeyboard(view);
    switch (view.getId()) {
      case R.id.btn_signup:
        if (NetworkUtils.isInternetConnected(this, null)) {
          if (checkValidation()) {
            userRegistration();
          }
        }
        break;
    }
  }

  private void userRegistration() {
    showProgressBar();
    GetDataService mService =
        RetrofitClientInstance.getClient(Prefix_Index).create(GetDataService.class);

    File file = new File("none");
    MultipartBody.Part imageFile = MultipartBody.Part.createFormData("file", file.getName(),
        RequestBody.create(MediaType.parse("image/*"), file));

    // The bare user name fills two parameters; passwords go untrimmed, and the language is the
    // device's two-letter code, for example "en".
    Call<UserRegistrationModel> mCall = mService.userResetSignUp(edtFirstname.getText() + "",
        edtLastname.getText() + "", UserNameText + "", edtPassword.getText() + "", "IsActive",
        UserNameText, mGetLocationUtils.getLatitudeText() + "",
        mGetLocationUtils.getLongitudeText() + "", Locale.getDefault().getLanguage());
    // Callbacks come back on the main thread; a null body, as Retrofit gives for error responses,
    // falls to the generic message.
    mCall.enqueue(new Callback<UserRegistrationModel>() {

      @Override
      public void onResponse(@NonNull Call<UserRegistrationModel> call,
          @NonNull Response<UserRegistrationModel> response) {
        hideProgressBar();
        if (response.body() != null && response.body().getSuccess()) {
          AlertDialog.Builder builder = new AlertDialog.Builder(SignUpActivity.this);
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
      public void onFailure(@NonNull Call<UserRegistrationModel> call, @NonNull Throwable t) {
        hideProgressBar();
        showToast(getString(R.string.something_went_wrong));
      }
    });
  }

  /**
   * Prefix and user name are recomputed from the current email text on every check, even when the
   * check then fails, so a later submit always uses fresh values.
   */
  private boolean checkValidation() {

    Prefix_Index = UrlPrefixUtils.getValidPrefixIndex(edtEmailid.getText().toString());
    UserNameText = UrlPrefixUtils.getUserNameWithoutPrefix(edtEmailid.getText().toString());

    boolean IsValid = false;

    if (!mBlankValidator.IsValid(edtFirstname, true)) {
      tilFirstname.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
    } else if (!mBlankValidator.IsValid(edtLastname, true)) {
      tilLastname.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
    } else if (!mEmailValidator.IsValid(UserNameText, edtEmailid.getHint().toString(), true)) {
      tilEmailid.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
    } else if (!mBlankValidator.IsValid(edtPassword, true)) {
      tilPassword.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
    } else if (!mBlankValidator.IsValid(edtConfirmPassword, true)) {
      tilConfirmPassword.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
    } else if (edtPassword.getText().length() < Constants.MIN_CHAR_LENGTH_FOR_PASSWORD) {
      Utils.showToast(this, getString(R.string.password_length_should_be_4_char),
          Toast.LENGTH_LONG, Gravity.TOP | Gravity.CENTER_HORIZONTAL, Utils.getActionBarHeight(this));
      tilPassword.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
    } else if (edtConfirmPassword.getText().length() < Constants.MIN_CHAR_LENGTH_FOR_PASSWORD) {
      Utils.showToast(this, getString(R.string.password_length_should_be_4_char),
          Toast.LENGTH_LONG, Gravity.TOP | Gravity.CENTER_HORIZONTAL, Utils.getActionBarHeight(this));
      tilConfirmPassword.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
    } else if (!mConfirmPasswordValidator.IsValid(edtPassword, edtConfirmPassword.getText()
        .toString(), true)) {
      tilConfirmPassword.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
    } else if (mGetLocationUtils != null && !mGetLocationUtils.isLocationAvailable()) {
      CommonUtils.ShowToast(this, getString(R.string.location_services_hang),
          Toast.LENGTH_LONG, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
          getResources().getDimension(R.dimen.yOffset));
    } else {
      IsValid = true;
    }

    return IsValid;
  }
}
