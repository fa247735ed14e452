/*
 * Rotates a view between 0 and 90 degrees over 250 ms with an ObjectAnimator on its "rotation"
 * property, one method for each direction.
 */
package com.nordano.ired.utils;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimUtils {

    public static void rotateAt90AntiClock(View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", 90f, 0f);
        objectAnimator.setDuration(250);
        objectAnimator.start();
    }
    public static void rotateAt90Clock(View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 90f);
        objectAnimator.setDuration(250);
        objectAnimator.start();
    }

}
