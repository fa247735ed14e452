package com.nordano.ired.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nordano.ired.R;
import com.nordano.ired.activity.LoginActivity;
import com.nordano.ired.common.manager.PreferenceManager;
import com.nordano.ired.language.Language;
import com.nordano.ired.uploadManager.Constant;
import com.nordano.ired.utils.Utils;
import com.nordano.ired.utils.location.GetLocationUtils;
import com.insigmainc.permissionutil.CPCallback;
import com.insigmainc.permissionutil.CheckPermission;

import java.io.IOException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import okhttp3.internal.http2.ConnectionShutdownException;
import okhttp3.internal.http2.StreamResetException;

import retrofit2.Response;

/**
 * Common base for activities. It handles the permission check, location updates, connectivity
 * changes, the progress overlay and network error toasts. As the CPCallback, it gets isGranted()
 * and onStopApp() from CheckPermission.
 */
public abstract class BaseActivity extends AppCompatActivity implements CPCallback {

    /**
     * use for location interface
     */
    protected GetLocationUtils mGetLocationUtils;
    /**
     * Subclasses assign this. While it is null, showProgressBar() does nothing.
     */
    protected View mProgressBar;
    protected Language mLanguage;
    private ConnectivityManager mConnectivityManager;
    /**
     * use it for permission manager
     */
    private CheckPermission mCheckPermission;

    /*
     * BroadReceiver which informs
     * the application that network state
     * has been changed, if internet available
     * or not
     * */
    private BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Exceptions thrown by a subclass handler are printed, not rethrown, so a failing
            // handler does not crash the receiver.
            try {
                handleInternetChange();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mGetLocationUtils is created only in isGranted(). Until then, every location call in
        // this class is skipped.
        mCheckPermission = new CheckPermission(this, null, this);
        /* Check permissions when user open app*/
        mCheckPermission.IsPermissionsGranted();
        // Initialize language object
        mLanguage = Language.getInstance();
        // Initialize connectivity manager
        mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Register connectivity receiver
        registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onResume() {
        super.onResume();
        /* Request for updating the current location*/
        if (mGetLocationUtils != null) {
            mGetLocationUtils.LocationUpdateRequest();
        }
    }

    /**
     * This method response for communication with toolbar of the activity
     * It sets toolbar and sets whether to show
     * Home button or not
     *
     * @param toolbar    which needs to be controlled
     * @param isHomeBack decides whether to show home button or not
     */
    public void setToolBar(Toolbar toolbar, boolean isHomeBack) {
        setSupportActionBar(toolbar);

        if (isHomeBack && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver registered in onCreate is unregistered here. Its field is set at
        // declaration, so the null check always passes.
        super.onDestroy();
        /* Stop location update requests if Activity is destroyed*/
        if (mGetLocationUtils != null) {
            mGetLocationUtils.onDestroy();
        }
        // Hide progress bar, if being shown
        hideProgressBar();
        /* Destroy broadcast receiver*/
        if (mConnectivityReceiver != null) unregisterReceiver(mConnectivityReceiver);
    }

    /**
     * This method response for show progress bar at the time of
     * webservice calling, so users can identify the process
     * has been started
     */
    public void showProgressBar() {
        if (mProgressBar != null) {
            // FLAG_NOT_TOUCHABLE blocks every touch on the window while the progress view shows,
            // so no second request can start. Input stays blocked until hideProgressBar().
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This method response for hide progress bar once
     * webservice calling finished
     */
    public void hideProgressBar() {
        // The flag is cleared even when mProgressBar is null, so this always restores touch input.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * This method check whether progress bar has been shown or not
     *
     * @return boolean value
     */
    public boolean isProgessShown() {
        // isShown() is false when the view or any ancestor is not visible.
        return mProgressBar != null && mProgressBar.isShown();
    }

    /**
     * This method response for showing a toast on the screen
     *
     * @param message which needs to shown in the toast
     */
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void clearPreferenceAndStopServiceIfRequired() {
        // Clear all the Selected Preferences regarding
        // Login and other user related stuff
        PreferenceManager.getInstance(this).clearSelectedPreferenceData();
    }

    /*Catches server related errors*/
    protected void displayRetrofitError(Throwable throwable, String tag) {
        // Connection-level failures get one generic message; the details go only to the log.
        if (throwable instanceof ConnectionShutdownException
                || throwable instanceof SSLException
                || throwable instanceof UnknownHostException
                || throwable instanceof StreamResetException) {
            Log.e(tag, throwable.getMessage());
            showToast(getString(R.string.connection_interrupted_msg));
        } else {
            // "Failed to connect" gets a fixed text. "Canceled" and "Socket closed" (any case) are
            // logged but not shown, so cancelled calls stay silent. Other messages are shown as
            // they are, and a null throwable or message falls to the generic text.
            if (throwable != null && throwable.getMessage() != null && throwable.getMessage().contains("Failed to connect")) {
                showToast("Server connection error, Please try later");
            } else if (throwable != null && throwable.getMessage() != null) {
                Log.e(tag, throwable.getMessage());
                if (!throwable.getMessage().equalsIgnoreCase("Canceled")) {
                    if (!throwable.getMessage().equalsIgnoreCase("Socket closed"))
                        showToast(throwable.getMessage());
                }
            } else {
                Log.e(tag, getString(R.string.something_went_wrong));
                showToast(getString(R.string.something_went_wrong));
            }
        }
    }

    public void displayRetrofitHttpError(Response response, String tag) {
        String errorBody = null;
        // 401 counts as an expired session: a toast, then Login with the task cleared. 500 shows
        // fixed text, and other codes show the code with the error body.
        if (response.code() == Constant.UNAUTHORIZE) {
            showToast(getString(R.string.session_timeout));
            clearHistoryAndStartAppAgain();
        } else if (response.code() == Constant.INTERNAL_SERVER_ERROR) {
            String internalServerError = getString(R.string.internal_server_error);
            showToast(getString(R.string.http_error_msg, "" + response.code(), internalServerError));
        } else {
            try {
                if (response.errorBody() != null) {
                    // string() consumes the body, so it can be read only once.
                    errorBody = response.errorBody().string();
                } else {
                    // A literal "null" keeps the format string supplied with a value.
                    errorBody = "null";
                }

                Log.e(tag, getString(R.string.http_error_msg, "" + response.code(), errorBody));

                // The error is always logged, but the toast appears only for positive codes. An
                // IOException while reading skips both.
                if (response.code() > 0) {
                    showToast(getString(R.string.http_error_msg, "" + response.code(), errorBody));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the 401 path, this also asks the service to stop.
     */
    public void forceLogout() {
        // Show session timeout toast
        showToast(getString(R.string.session_timeout));
        // Clear activity history and open login screen
        clearHistoryAndStartAppAgain();
        // Send broadcast to stop service
        sendStopServiceBroadcast();
    }

    private void sendStopServiceBroadcast() {
        /*Ask the service to stop*/
        Intent broadcastIntent = new Intent("stop_service");
        // Reaches only receivers registered through LocalBroadcastManager in this process for
        // "stop_service".
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
    }

    /*Clears activity history and redirects user to login page*/
    private void clearHistoryAndStartAppAgain() {
        Intent startAppIntent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK takes effect only with NEW_TASK. Together they drop the whole back stack, so
        // Back cannot return to signed-in screens.
        startAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startAppIntent);
        finish();
    }

  /*Hide keyboard when click outside edittext*/
    protected void hideKeyboardWhenUserClickOutsideEditText(View view) {
        // Walks the whole view tree. Every view that is not an EditText, containers included, gets
        // a touch listener that replaces any existing one. It returns false so the touch still
        // reaches normal handling.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                Utils.hideSoftKeyboard(BaseActivity.this);
                return false;
            });
        }

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                hideKeyboardWhenUserClickOutsideEditText(innerView);
            }
        }
    }

    /**
     * This method display the dialog for confirmation regarding any action
     *
     * @param message the dialog message displayed to the user.
     */
    public void confirmationDialog(String message) {
        // Both buttons only dismiss; the dialog carries no action.
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    break;
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener).show();
    }

    @Override
    public void onStopApp() { /*No need to do any changes here*/
    }

    /*Triggered when required permission granted*/
    @Override
    public void isGranted() {
        Log.i(BaseActivity.class.getSimpleName(), "isGranted");
        // This is the only place the location helper is created.
        mGetLocationUtils = new GetLocationUtils(this, null, true, false, true);
        /* Start location update services*/
        mGetLocationUtils.onCreate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to both helpers, since either may have started the request.
        if (mGetLocationUtils != null) {
            mGetLocationUtils.onActivityResult(requestCode, resultCode, data);
        }
        if (mCheckPermission != null) {
            mCheckPermission.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded to both helpers for the same reason as activity results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mGetLocationUtils != null) {
            mGetLocationUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (mCheckPermission != null) {
            mCheckPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // Send broadcast to service Restart if it has been stopped
    protected synchronized void sendRestartBroadcast() {
        // Synchronized on this activity instance.
        Intent broadcastIntent = new Intent("restart");
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
    }

    /**
     * Default no-op for subclasses to override. CONNECTIVITY_ACTION is sticky, so this also runs
     * right after registration in onCreate.
     */
    protected void handleInternetChange() {
        /*Need not to implement in this activity*/
    }
}
