/*
 * Adapts a ViewPager's page-change callbacks to an OnPageScrollListener. Selection and
 * scroll-state changes pass through unchanged, and each scroll is reported as a move between two
 * neighbouring pages.
 */
package com.renvazo.renvazo.ui;

import android.support.v4.view.ViewPager;

/**
 * Passes a ViewPager's page changes to an OnPageScrollListener.
 */
public class ViewPagerUtil {

    public static void bind(ViewPager viewPager, final OnPageScrollListener listener) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The pager reports the leftmost visible page, so the pair is always position and
                // position + 1. For example, halfway from page 2 to page 3 gives (2, 3, 0.5).
                listener.onPageScroll(position, position + 1, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }
}
