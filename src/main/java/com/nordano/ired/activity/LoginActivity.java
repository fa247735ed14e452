/*
 * Signs a user in: the email field is split by UrlPrefixUtils into a prefix index, which picks the
 * Retrofit client, and a bare user name, which is validated with the password and sent to the
 * login call. On success the credentials, app info, auth token and logged-in flag go to
 * PreferenceManager, and a restart broadcast is sent when a network is available. The scene and
 * sub-scene list is then fetched, and HomeActivity opens whatever that fetch returns. A language
 * spinner rewrites the visible texts through mLanguage, and a remember-me checkbox decides whether
 * stored credentials prefill the form. The sign-up and forgot-password entries are disabled on tap
 * and re-enabled in onStart and onResume.
 */
package com.nordano.ired.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bugfender.sdk.Bugfender;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nordano.ired.R;
import com.nordano.ired.common.base.BaseActivity;
import com.nordano.ired.common.manager.PreferenceManager;
import com.nordano.ired.common.model.LoginResponse;
import com.nordano.ired.common.network.GetDataService;
import com.nordano.ired.common.network.RetrofitClientInstance;
import com.nordano.ired.common.network.UrlPrefixUtils;
import com.nordano.ired.feedback.FeedbackRepository;
import com.nordano.ired.feedback.model.SubSceneListResponse;
import com.nordano.ired.home.HomeActivity;
import com.nordano.ired.home.model.LocationModel2;
import com.nordano.ired.utils.AppInfoUtils;
import com.nordano.ired.utils.BlankValidator;
import com.nordano.ired.utils.EmailValidator;
import com.nordano.ired.utils.NetworkUtils;
import com.nordano.ired.utils.Utils;

import io.realm.Realm;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();
    @BindView(R.id.edt_emailid)
    TextInputEditText edtEmailid;
    @BindView(R.id.edt_password)
    TextInputEditText edtPassword;
    @BindView(R.id.til_emailid)
    TextInputLayout tilEmailid;
    @BindView(R.id.til_password)
    TextInputLayout tilPassword;
    @BindView(R.id.checkbox_remember_me)
    AppCompatCheckBox mRemembermeCheckbox;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.txt_forgot_password)
    TextView txtForgotPassword;
    @BindView(R.id.btn_signup)
    Button btnSignup;
    @BindView(R.id.sp_language)
    Spinner spLanguage;
    @BindView(R.id.root)
    ConstraintLayout mRoot;
    @BindView(R.id.txt_powere_by_ebest_iot)
    TextView txtPowereByEbestIot;
    /**
     * Unprefixed user name and prefix index, both written by checkValidation and read by
     * UserLogin, so validation has to precede each request.
     */
    private String mEmailId;
    private int mPrefixIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mProgressBar = findViewById(R.id.progress_bar);

        // The keyboard's done or search key on the password field logs in like the button, but it
        // does not disable the login button during the request.
        edtPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                Utils.hideSoftKeyboard(v);
                if (NetworkUtils.isInternetConnected(this, null)) {
                    if (checkValidation()) {
                        UserLogin();
                    }
                }
                return true;
            }

            return false;
        });


        // Language names come from mLanguage. Spinner normally reports its first item as selected
        // after layout, which applies the localised texts on start as well as on each later
        // choice.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mLanguage.getLanguageNameList());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spLanguage.setAdapter(adapter);
        spLanguage.setOnItemSelectedListener(listener);

        /** Checkbox remember me*/
        mRemembermeCheckbox.setChecked(PreferenceManager.getInstance(this).isRememberUserInfo());
        // Writes back the value just read, so the stored flag and the checkbox agree before the
        // listener below takes over.
        PreferenceManager.getInstance(this).setRememberUserInfo(mRemembermeCheckbox.isChecked());
        mRemembermeCheckbox.setOnCheckedChangeListener((buttonView, isChecked) ->
                PreferenceManager.getInstance(this).setRememberUserInfo(isChecked));


        // Prefill uses the prefixed user name, so the prefix survives into the next
        // checkValidation.
        if (PreferenceManager.getInstance(this).isRememberUserInfo()) {
            edtEmailid.setText(PreferenceManager.getInstance(this).getUsernameWithPrefix());
            edtPassword.setText(PreferenceManager.getInstance(this).getPassword());
        }

        hideKeyboardWhenUserClickOutsideEditText(mRoot);
        // Runs on every creation of the login screen.
        deleteDownloadedSearchOutletsIfRequired();
    }

    /**
     * Deletes stored LocationModel2 rows inside one Realm transaction and resets the
     * outlets-downloaded flag only if rows existed; try-with-resources closes the Realm instance
     * afterwards.
     */
    private void deleteDownloadedSearchOutletsIfRequired() {
        /** Location Outlet Search Db delete*/
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                if (r.where(LocationModel2.class).findAll().size() > 0) {
                    r.delete(LocationModel2.class);
                    PreferenceManager.getInstance(this).setIsOutletsDownloaded(false);
                }
            });
        }
    }

    private void setPoweredByColorText() {

        txtPowereByEbestIot.setText(getString(R.string.login_powere_by_ebest_iot), TextView.BufferType.SPANNABLE);
        Spannable s = (Spannable) txtPowereByEbestIot.getText();
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.ebest_red_color)), 11, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.ebest_blue_color)), 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.ebest_red_color)), 16, txtPowereByEbestIot.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    private AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> view, View v, int posistion, long id) {
            ((TextView) view.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorPrimary)); //hereby changing the color of selected items
            // Stores the chosen name in mLanguage with the application context, then reapplies the
            // labels in the new language.
            mLanguage.setCurrentLanguageName(getApplicationContext(), spLanguage.getSelectedItem().toString());
            setLocalisedText();
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };

    private void setLocalisedText() {
        edtEmailid.setHint(mLanguage.get("EmailID", "Email"));
        edtPassword.setHint(mLanguage.get("Password", "Password"));
        btnLogin.setText(mLanguage.get("Login", "Login"));
        txtForgotPassword.setText(mLanguage.get("ForgotPasswordQ", "Forgot PasswordQ"));
        btnSignup.setText(mLanguage.get("Sign_Up", "Sign Up"));
        txtPowereByEbestIot.setText(mLanguage.get("POWEREDBYeBestIOT", "POWEREDBYAcmeIOT"));
    }

    /**
     * Sends mEmailId and the current password text through the client for mPrefixIndex. Both
     * values come from fields set by checkValidation, so it must have just run.
     */
    private void UserLogin() {
        showProgressBar();
        Bugfender.d(TAG, "Login API request");
        Bugfender.d(TAG, mEmailId + " " + edtPassword);
        GetDataService apiService = RetrofitClientInstance.getClient(mPrefixIndex).create(GetDataService.class);
        Call<LoginResponse> call = apiService.login(mEmailId, edtPassword.getText().toString());
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // The button is re-enabled on every response, but on success the progress bar
                // stays up until the scene list call ends.
                setEnableLoginButton(true);
                if (response.body() != null && response.body().getSuccess()) {

                    Bugfender.d(TAG, "" + String.valueOf(response.body()));
                    PreferenceManager preferenceManager = PreferenceManager.getInstance(LoginActivity.this);

                    // Both the prefixed text, used for the remember-me prefill, and the bare name
                    // are stored, with the prefix index beside them.
                    preferenceManager.setPrefixIndex(mPrefixIndex);
                    preferenceManager.setUsernameWithPrefix(edtEmailid.getText().toString());
                    preferenceManager.setUsername(mEmailId);
                    preferenceManager.setPassword(edtPassword.getText().toString());
                    preferenceManager.setAppInfo(AppInfoUtils.getJsonString(getApplicationContext(), mGetLocationUtils));
                    preferenceManager.setIsLoggedIn(true);
                    preferenceManager.setAuthtoken(response.body().getAuthToken());

                    // The broadcast needs a network; the scene list fetch below runs either way.
                    if (NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
                        sendRestartBroadcast();
                    }

                    getSceneAndSuSceneList();
                } else {
                    hideProgressBar();
                    // Message priority is the body's message, then the error body parsed as a
                    // LoginResponse with a non-null getMessage, then the raw error body text, then
                    // the generic string. Example: a 401 reply has no body, so the error body is
                    // read; if it parses with a message, that message is shown. When both the
                    // body's message and the error body are null, the generic string remains.
                    try {
                        String strError = getString(R.string.something_went_wrong);
                        if (response.body() != null && response.body().getMessage() != null) {
                            strError = response.body().getMessage();
                        } else if (response.errorBody() != null) {
                            // string() consumes the error body, so it is read once into strError
                            // and parsed from that copy.
                            strError = response.errorBody().string();
                            LoginResponse mError = new Gson().fromJson(strError, LoginResponse.class);
                            if (mError != null && mError.getMessage() != null)
                                strError = mError.getMessage();
                        }
                        showToast(strError);
                    } catch (IOException | JsonSyntaxException e) {
                        // An unreadable error body, or one that is no JSON (a proxy's HTML error
                        // page), still tells the user that the login failed.
                        e.printStackTrace();
                        showToast(getString(R.string.something_went_wrong));
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // On a transport failure the button comes back and displayRetrofitError reports
                // the throwable.
                setEnableLoginButton(true);
                displayRetrofitError(t, TAG);
                hideProgressBar();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        btnSignup.setEnabled(true);
        txtForgotPassword.setEnabled(true);
    }

    @OnClick({R.id.btn_login, R.id.btn_signup, R.id.txt_forgot_password})
    public void onViewClicked(View view) {
        Utils.hideSoftKeyboard(view);
        switch (view.getId()) {
            case R.id.btn_login:
                // Disabled before validation to block repeat taps. Each branch that sends no
                // request re-enables it, and the request's callbacks re-enable it otherwise.
                setEnableLoginButton(false);
                if (NetworkUtils.isInternetConnected(this, null)) {
                    if (checkValidation()) {
                        UserLogin();
                    } else {
                        setEnableLoginButton(true);
                    }
                } else {
                    setEnableLoginButton(true);
                }
                break;
            case R.id.btn_signup:
                // Disabled so a quick second tap cannot start another SignUpActivity.
                btnSignup.setEnabled(false);
                Intent intent = new Intent(this, SignUpActivity.class);
                startActivity(intent);
                break;
            case R.id.txt_forgot_password:
                // Same guard as sign-up; both entries are re-enabled when this screen starts or
                // resumes again.
                txtForgotPassword.setEnabled(false);
                Intent intent2 = new Intent(this, ForgotPasswordActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    private void setEnableLoginButton(boolean isEnable) {
        btnLogin.setEnabled(isEnable);
    }

    /**
     * The email is checked first, and the password only when the email passes, so at most one
     * field shakes per attempt.
     */
    private boolean checkValidation() {
        mPrefixIndex = UrlPrefixUtils.getValidPrefixIndex(edtEmailid.getText().toString());
        mEmailId = UrlPrefixUtils.getUserNameWithoutPrefix(edtEmailid.getText().toString());
        boolean valid = true;
        BlankValidator blankValidator = new BlankValidator(this);
        EmailValidator emailValidator = new EmailValidator(this);
        if (!emailValidator.IsValid(mEmailId, edtEmailid.getHint().toString(), true)) {
            valid = false;
            edtEmailid.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
        } else if (!blankValidator.IsValid(edtPassword, true)) {
            valid = false;
            edtPassword.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
        }

        return valid;
    }

    /**
     * Called only after a successful login. Success and failure both end in HomeActivity, so a
     * failed list fetch never blocks sign-in.
     */
    private void getSceneAndSuSceneList() {
        new FeedbackRepository(this).getSceneAndSubSceneList(new Callback<SubSceneListResponse>() {
            @Override
            public void onResponse(Call<SubSceneListResponse> call, Response<SubSceneListResponse> response) {
                hideProgressBar();
                redirectToHomePage();
            }

            @Override
            public void onFailure(Call<SubSceneListResponse> call, Throwable t) {
                hideProgressBar();
                redirectToHomePage();
            }
        });
    }

    private void redirectToHomePage() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // finish drops the login screen so it is not left beneath HomeActivity.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Undoes the disabling done when these entries were tapped, once the user comes back to
        // this screen.
        btnSignup.setEnabled(true);
        txtForgotPassword.setEnabled(true);
    }
}
