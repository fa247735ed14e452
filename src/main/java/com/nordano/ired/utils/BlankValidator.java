package com.nordano.ired.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import com.nordano.ired.language.Language;

/**
 * Refuses a field that is empty or holds only spaces. The message goes in a toast at the top of
 * the screen, below the action bar.
 */
public class BlankValidator {

    private final Context mContext;

    public BlankValidator(Context context) {
        mContext = context;
    }

    /**
     * The message names the field by its hint, for example "You need to enter Password".
     */
    public boolean IsValid(EditText editText, boolean showMessage) {
        if (!isBlank(editText)) {
            return true;
        }
        if (showMessage) {
            showMessage(getBlankMessage(editText));
        }
        return false;
    }

    public boolean IsValid(EditText editText, String message, boolean showMessage) {
        if (!isBlank(editText)) {
            return true;
        }
        if (showMessage) {
            showMessage(message);
        }
        return false;
    }

    private boolean isBlank(EditText editText) {
        return TextUtils.isEmpty(editText.getText().toString().trim());
    }

    /**
     * A plain EditText inside a TextInputLayout hands its hint to the layout and has none left,
     * so such a field gets the general message.
     */
    private String getBlankMessage(EditText editText) {
        Language language = Language.getInstance();
        CharSequence hint = editText.getHint();
        if (TextUtils.isEmpty(hint)) {
            return language.get("PleaseFillBlankRecord", "Please fill blank record");
        }
        return String.format("%s %s", language.get("YouNeedToEnter", "You need to enter"), hint);
    }

    private void showMessage(String message) {
        Utils.showToast(mContext, message, Toast.LENGTH_LONG,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL, Utils.getActionBarHeight(mContext));
    }
}
