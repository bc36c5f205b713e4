package com.renvazo.renvazo.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Fragment transactions.
 */
public class FragmentUtils {

    /**
     * Adds fragment over the container with a fade and puts it on the back stack, so
     * popBackStack (or Back) closes it again.
     */
    public static void addWithDefaultAnim(FragmentManager fragmentManager, Fragment fragment, int containerId) {
        fragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                        android.R.anim.fade_in, android.R.anim.fade_out)
                .add(containerId, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}
