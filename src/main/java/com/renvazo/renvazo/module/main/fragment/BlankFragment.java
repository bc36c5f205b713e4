/*
 * Shows fragment_blank with two tappable views wired through ButterKnife. test_text adds a fresh
 * BlueFragment into this fragment's own child container, and text_close calls finish from
 * BaseToMainFragment. onPause and onResume only log the class name.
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
import com.renvazo.renvazo.utils.YRLog;

public class BlankFragment extends BaseToMainFragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blank, container, false);
        // Binding must follow inflation because it looks the clicked views up by id inside the
        // inflated view; the returned Unbinder is not kept.
        ButterKnife.bind(this, view);
        YRLog.e("2222","===Name=="+getClass().getName());
        return view;
    }

    @OnClick({R.id.test_text, R.id.text_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_close:
                finish();
                break;
            case R.id.test_text:
                // Uses the child manager, so the new BlueFragment lives inside this one; its own
                // test_text adds a BlankFragment in turn, each tap nesting one level deeper.
                FragmentUtils.addWithDefaultAnim(getChildFragmentManager(),new BlueFragment(),R.id.container);
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        YRLog.e("2222","==onPause=Name=="+getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        YRLog.e("2222","==onResume=Name=="+getClass().getName());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
