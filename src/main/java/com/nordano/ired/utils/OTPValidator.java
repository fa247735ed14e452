package com.nordano.ired.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import com.nordano.ired.language.Language;

/**
 * Checks the one-time code on the device: the server sends the code with its forgot password
 * reply, and the code typed must be the same.
 */
public class OTPValidator {

    private final Context mContext;

    public OTPValidator(Context context) {
        mContext = context;
    }

    /**
     * blankMessage is shown when nothing is typed; a wrong code gets its own message.
     */
    public boolean IsValid(EditText otpEditText, String expectedOtp, String blankMessage, boolean showMessage) {
        String otp = otpEditText.getText().toString().trim();
        String message;
        if (TextUtils.isEmpty(otp)) {
            message = blankMessage;
        } else if (!otp.equals(expectedOtp)) {
            message = Language.getInstance().get("OTPNotValid", "The code you entered is not valid");
        } else {
            return true;
        }
        if (showMessage) {
            Utils.showToast(mContext, message, Toast.LENGTH_LONG,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL, Utils.getActionBarHeight(mContext));
        }
        return false;
    }
}
