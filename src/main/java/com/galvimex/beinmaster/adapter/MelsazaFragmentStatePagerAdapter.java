/*
 * Tracks the fragment at each page position in a SparseArray. instantiateItem records whatever the
 * base returns, whether new or restored. destroyItem drops the entry before the base removes the
 * fragment, so getFragment sees only pages that currently exist.
 */
package com.galvimex.beinmaster.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Fragment state pager adapter that remembers the fragment it holds at each position, so the
 * fragment of a page (e.g. the current one) can be looked up.
 */
public abstract class MelsazaFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private final SparseArray<Fragment> mFragments = new SparseArray<>();

    public MelsazaFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Recorded on every call, so a re-instantiated page replaces the earlier entry for that
        // position.
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * The fragment shown at the position, or null while that page is not instantiated.
     */
    public Fragment getFragment(int position) {
        return mFragments.get(position);
    }
}
