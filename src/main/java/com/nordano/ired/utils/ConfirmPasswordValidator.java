package com.nordano.ired.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import com.nordano.ired.language.Language;

/**
 * Refuses a confirmation that differs from the password. Blank fields and the length are checked
 * by the screens before this.
 */
public class ConfirmPasswordValidator {

    private final Context mContext;

    public ConfirmPasswordValidator(Context context) {
        mContext = context;
    }

    public boolean IsValid(EditText passwordEditText, String confirmPassword, boolean showMessage) {
        if (passwordEditText.getText().toString().equals(confirmPassword)) {
            return true;
        }
        if (showMessage) {
            Utils.showToast(mContext,
                    Language.getInstance().get("ConfirmPasswordNotMatch", "Password and confirm password do not match"),
                    Toast.LENGTH_LONG, Gravity.TOP | Gravity.CENTER_HORIZONTAL, Utils.getActionBarHeight(mContext));
        }
        return false;
    }
}
