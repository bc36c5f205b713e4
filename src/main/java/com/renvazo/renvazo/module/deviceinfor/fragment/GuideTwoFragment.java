package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.module.common.activity.BaseFragment;

/**
 * The second page of the guide shown once a robot has been added.
 */
public class GuideTwoFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide_two, container, false);
    }
}
