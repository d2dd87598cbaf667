package com.galvimex.andbeinsports_v2.adapter;

import androidx.viewpager.widget.ViewPager;

/**
 * Gives empty versions of all three ViewPager page-change callbacks, so a subclass overrides only
 * the ones it needs.
 */
public abstract class OnViewPagerPageListenerAdapter implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {}

    @Override
    public void onPageScrollStateChanged(int state) {}
}
