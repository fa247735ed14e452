package com.nordano.ired.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.nordano.ired.language.Language;

/**
 * Refuses a blank e-mail address and one that android.util.Patterns.EMAIL_ADDRESS does not
 * match. It takes the text rather than the field, because the screens check the user name left
 * after the server prefix is cut off.
 */
public class EmailValidator {

    private final Context mContext;

    public EmailValidator(Context context) {
        mContext = context;
    }

    /**
     * fieldName names the field in the blank message, for example "You need to enter Email".
     */
    public boolean IsValid(String email, String fieldName, boolean showMessage) {
        Language language = Language.getInstance();
        String message;
        if (TextUtils.isEmpty(email.trim())) {
            message = String.format("%s %s", language.get("YouNeedToEnter", "You need to enter"), fieldName);
        } else if (!CommonUtils.isEmailValid(email)) {
            message = String.format(language.get("EmailIdNotValid",
                    "Sorry, your email id (%s) is not valid like.\nmyemail@xyz.com"), email);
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
