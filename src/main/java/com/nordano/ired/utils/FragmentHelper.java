package com.nordano.ired.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Fragment transactions of the screens.
 */
public class FragmentHelper {

    /**
     * Adds fragment into containerViewId under tag, so the screen can find it again with
     * findFragmentByTag.
     */
    public static void addFragment(FragmentActivity activity, int containerViewId, String tag, Fragment fragment) {
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(containerViewId, fragment, tag)
                .commit();
    }
}
