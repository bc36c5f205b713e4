/*
 * Mirrors BlankFragment for fragment_blue. test_text adds a new BlankFragment into this fragment's
 * child container and text_close calls finish, with ButterKnife wiring both taps to onClick after
 * the layout is inflated.
 */
package com.renvazo.renvazo.module.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.module.common.activity.BaseToMainFragment;
import com.renvazo.renvazo.utils.FragmentUtils;

public class BlueFragment extends BaseToMainFragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blue, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.test_text, R.id.text_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_close:
                finish();
                break;
            case R.id.test_text:
                // Tapping here nests a BlankFragment inside this one; since that fragment's
                // test_text adds a BlueFragment back, the two alternate as the nesting grows.
                FragmentUtils.addWithDefaultAnim(getChildFragmentManager(),new BlankFragment(),R.id.container);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
