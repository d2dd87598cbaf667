/*
 * Extends the state-saving fragment pager adapter so that subclasses build pages through
 * getFragmentItem and refresh live pages through updateFragmentItem. Each fragment that getItem
 * creates is stored in a map keyed by its position, and destroyItem removes it again, so the map
 * holds only pages the pager has instantiated. getItemPosition looks fragments up in that map to
 * keep them at their index or drop them once the count shrinks. notifyDataSetChanged walks the
 * same map to push new data into each page that still fits.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.WeakHashMap;

/**
 * This class is extended from FragmentStatePagerAdapter and remembers the Fragment for a specific position.
 */

public abstract class FragmentAdvanceStatePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Keys are boxed positions; the map holds its keys weakly, not the fragment values.
     */
    private WeakHashMap<Integer, Fragment> mFragments = new WeakHashMap<>();
    public FragmentAdvanceStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Removing the entry stops later lookups and update passes from reaching a page the pager
        // has torn down.
        if (mFragments.containsKey(position)) {
            mFragments.remove(position);
        }
    }

    /**
     * Reverse lookup by identity (==), not equals; returns -1 when the fragment is untracked,
     * which sends getItemPosition to the default result.
     */
    protected int findFragmentPositionHashMap(Fragment fragment) {
        for (Integer position : mFragments.keySet()) {
            if (position != null && mFragments.get(position) != null && mFragments.get(position) == fragment) {
                return position;
            }
        }
        return -1;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = getFragmentItem(position);
        // Records the page after creation; a later getItem for the same position overwrites the
        // earlier entry.
        mFragments.put(position, fragment);
        return fragment;
    }

    /**
     * Subclasses build the page here; getItem wraps this call so the result gets tracked.
     */
    public abstract Fragment getFragmentItem(int position);

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof Fragment) {
            int position = findFragmentPositionHashMap((Fragment) object);
            if (position >= 0) {
                // A tracked fragment keeps its index unless the count now ends at or before it:
                // position 4 with getCount() 3 returns POSITION_NONE, so the pager removes the
                // page.
                return position >= getCount() ? PagerAdapter.POSITION_NONE : position;
            }
        }
        return super.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        for (Integer position : mFragments.keySet()) {
            // Positions at or past the new getCount() are skipped, so updateFragmentItem reaches
            // only pages that still exist.
            if (position != null && mFragments.get(position) != null && position < getCount()) {
                updateFragmentItem(position, mFragments.get(position));
            }
        }
    }

    /**
     * Receives the live fragment instance for each tracked position still inside the count after a
     * data change.
     */
    public abstract void updateFragmentItem(int position, Fragment fragment);
}
