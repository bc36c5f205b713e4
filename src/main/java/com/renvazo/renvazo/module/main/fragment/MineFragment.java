/*
 * Shows fragment_mine and nothing else, keeping the inflated view in a field. Inflating with a
 * null root means the root element's layout_ attributes are ignored rather than applied against
 * the container.
 */
package com.renvazo.renvazo.module.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvazo.renvazo.R;

public class MineFragment extends Fragment {
    private View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine, null);
        return view;
    }
}
