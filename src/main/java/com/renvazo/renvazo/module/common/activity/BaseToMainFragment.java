package com.renvazo.renvazo.module.common.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * A fragment added on a back stack over its parent's content, which can close itself.
 */
public class BaseToMainFragment extends Fragment {

    /**
     * Pops this fragment from the back stack it was added to.
     */
    public void finish() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.popBackStack();
        }
    }
}
