/*
 * Shows a three-page device guide in a ViewPager, with three dot images marking the current page.
 * Skip, the back image and the hardware back key all open MainActivity and close this screen.
 * initFragment must fill fragmentList before initViewPager builds the adapter from it.
 * ViewPagerUtil then forwards page changes to switchTabButton.
 */
package com.renvazo.renvazo.module.deviceinfor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.deviceinfor.fragment.GuideOneFragment;
import com.renvazo.renvazo.module.deviceinfor.fragment.GuideThreeFragment;
import com.renvazo.renvazo.module.deviceinfor.fragment.GuideTwoFragment;
import com.renvazo.renvazo.module.main.activity.MainActivity;
import com.renvazo.renvazo.ui.OnPageScrollListener;
import com.renvazo.renvazo.ui.ViewPagerUtil;

/**
 * 设备引导页
 */
public class GuideActivity extends BaseActivity {
    @BindView(R.id.img_one)
    ImageView imgOne;
    @BindView(R.id.img_two)
    ImageView imgTwo;
    @BindView(R.id.img_three)
    ImageView imgThree;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Keyed by page index 0 to 2; the adapter's getItem and getCount read from it directly.
     */
    private SparseArrayCompat<Fragment> fragmentList = new SparseArrayCompat<>();

    public static void launch(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so the layout from getLayoutId and the bound views must
        // already be in place.
        tvTitle.setTypeface(BaoLeApplication.getInstance().getFonts());
        tvTitle.setText(getStringValue("CONGA_CWF_SKIP"));
        initFragment();
        initViewPager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }


    /**
     * Both targets behave the same: they open MainActivity and finish.
     */
    @OnClick({R.id.tv_title, R.id.img_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
                //跳过
                MainActivity.launch(this);
                finish();
                break;
            case R.id.img_back:
                //返回
                MainActivity.launch(this);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                MainActivity.launch(this);
                finish();
                break;
        }
        // Returns false even after handling back, and keys other than back get no super call.
        return false;
    }

    private void initFragment() {
        fragmentList.put(0, new GuideOneFragment());
        fragmentList.put(1, new GuideTwoFragment());
        fragmentList.put(2, new GuideThreeFragment());
    }

    private void initViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // A limit of 3 covers all three pages, so each page's fragment stays attached while the
        // user swipes.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0, false);
        // Syncs the dots with the first page, since onPageSelected is not fired for the initial
        // setCurrentItem.
        switchTabButton(viewpager.getCurrentItem());
        ViewPagerUtil.bind(viewpager, new OnPageScrollListener() {
            @Override
            public void onPageScroll(int arg0, int arg1, float arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                switchTabButton(position);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList != null ? fragmentList.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragmentList != null ? fragmentList.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A position at or beyond the list size wraps by modulo; for example, size 3 and
            // position 4 gives page 1.
            return super.instantiateItem(container, fragmentList.size() <= position ? position % fragmentList.size() : position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager to rebuild every page whenever the adapter is notified
            // of a change.
            return POSITION_NONE;
        }
    }

    /**
     * 设置底部圆点选中的效果
     *
     * @param position
     */
    private void switchTabButton(int position) {
        // Exactly one dot is selected; any position other than 0 or 1 falls to the third dot.
        if (position == 0) {
            imgOne.setSelected(true);
            imgTwo.setSelected(false);
            imgThree.setSelected(false);
        } else if (position == 1) {
            imgOne.setSelected(false);
            imgTwo.setSelected(true);
            imgThree.setSelected(false);
        } else {
            imgOne.setSelected(false);
            imgTwo.setSelected(false);
            imgThree.setSelected(true);
        }
    }
}
