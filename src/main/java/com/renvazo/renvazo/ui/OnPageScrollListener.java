package com.renvazo.renvazo.ui;

/**
 * Page changes of a ViewPager bound with ViewPagerUtil.
 */
public interface OnPageScrollListener {

    /**
     * While scrolling: the page on the left, the page on the right, and how far (0 to 1) the
     * right page has come in.
     */
    void onPageScroll(int leftPos, int rightPos, float roundPos);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
