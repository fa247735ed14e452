package com.nordano.ired.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.UUID;

/**
 * Static helpers of the screens. Where CommonUtils already does the same thing, these call it.
 */
public class Utils {

    /**
     * A new random UUID, used as the uid of sessions, scenes and images made on the device.
     */
    public static String getGUID() {
        return UUID.randomUUID().toString();
    }

    public static int getActionBarHeight(Context context) {
        return CommonUtils.getActionBarHeight(context);
    }

    /**
     * Share of part in total as a whole percent, rounded down. A total of 0 gives 0.
     */
    public static int getPercentage(int part, int total) {
        if (total <= 0) {
            return 0;
        }
        return part * 100 / total;
    }

    /**
     * Shows a two-button dialog. The positive button runs positiveListener; the negative one only
     * closes the dialog.
     */
    public static void displayAlertDialog(Context context, boolean isCancelable, String title,
                                          String message, String positiveText,
                                          DialogInterface.OnClickListener positiveListener,
                                          String negativeText) {
        new AlertDialog.Builder(context)
                .setCancelable(isCancelable)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Hides the keyboard of the focused view, or of the window when nothing has focus.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        CommonUtils.hideSoftKeyboard(view);
    }

    public static void hideSoftKeyboard(View view) {
        CommonUtils.hideSoftKeyboard(view);
    }

    /**
     * A yOffset of 1 or less keeps the default toast placement, as in CommonUtils.ShowToast.
     */
    public static void showToast(Context context, String message, int duration, int gravity, int yOffset) {
        CommonUtils.ShowToast(context, message, duration, gravity, yOffset);
    }
}
