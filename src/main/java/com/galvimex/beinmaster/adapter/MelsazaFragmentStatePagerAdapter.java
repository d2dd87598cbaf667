package com.galvimex.beinmaster.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * State pager adapter that remembers the page fragments it has placed, so callers can reach the
 * live page of a position (getFragment gives null for a page not made yet or destroyed).
 */
public abstract class MelsazaFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private final SparseArray<Fragment> mFragments = new SparseArray<>();

    public MelsazaFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            mFragments.put(position, (Fragment) item);
        }
        return item;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (mFragments.get(position) == object) {
            mFragments.remove(position);
        }
        super.destroyItem(container, position, object);
    }

    public Fragment getFragment(int position) {
        return mFragments.get(position);
    }
}
