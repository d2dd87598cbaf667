/*
 * Static helpers that add, hide and show fragments in R.id.fragmentLayout, tagging each fragment
 * by its class name plus the HomeActivity simple name. replaceFragment and addFragment both remove
 * every SmileResultStandingFragment in the same transaction before adding. addBackStackFragment
 * either adds the fragment anew or reveals an existing one with the same tag through
 * hideAndShowFragment.
 */
package com.galvimex.andbeinsports_v2.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.activity.HomeActivity;
import com.galvimex.andbeinsports_v2.fragment.sports.SmileResultStandingFragment;

import java.util.List;

public class FragmentManagingHelper {

    public static void replaceFragment(FragmentManager manager, Fragment fragment) {
        // A fragment of class com.example.FooFragment gets the tag
        // "com.example.FooFragmentHomeActivity", so a second instance of the same class replaces
        // the first.
        String fragmentTag = fragment.getClass().getName() + HomeActivity.class.getSimpleName();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragmentToDelete = manager.findFragmentByTag(fragmentTag);
        if (fragmentToDelete != null)
            transaction.remove(fragmentToDelete);
        removeSportFragments(manager, transaction);
        transaction.add(R.id.fragmentLayout, fragment, fragmentTag);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The change is not put on the back stack, so Back does not undo it. Allowing state loss
        // lets the commit run after the state is saved, but the change may then be dropped on
        // restore.
        transaction.commitAllowingStateLoss();
    }

    public static void addFragment(FragmentManager manager, Fragment fragment) {
        String fragmentTag = fragment.getClass().getName() + HomeActivity.class.getSimpleName();
        FragmentTransaction transaction = manager.beginTransaction();
        removeSportFragments(manager, transaction);
        transaction.add(R.id.fragmentLayout, fragment, fragmentTag);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The back stack entry is named by the tag. Unlike replaceFragment, this does not first
        // remove an older fragment with the same tag.
        transaction.addToBackStack(fragmentTag);
        transaction.commitAllowingStateLoss();
    }

    //removes all SmileResultStandingFragment instances within the given transaction
    public static void removeSportFragments(FragmentManager manager, FragmentTransaction transaction) {
        List<Fragment> allFragments = manager.getFragments();
        for (Fragment f : allFragments) {
            if (f instanceof SmileResultStandingFragment) {
                transaction.remove(f);
            }
        }
    }

    public static void addBackStackFragment(FragmentManager manager, Fragment fragment) {
        String fragmentTag = fragment.getClass().getName() + HomeActivity.class.getSimpleName();
        // When a fragment with this tag already exists, the passed instance is ignored and the
        // existing one is shown instead.
        Fragment existFragment = manager.findFragmentByTag(fragmentTag);
        if (existFragment == null) {
            addFragment(manager, fragment);
        } else {
            hideAndShowFragment(manager, existFragment);
        }
    }

    public static void hideAndShowFragment(FragmentManager manager, Fragment showFragment) {
        List<Fragment> allFragments = manager.getFragments();
        for (Fragment f : allFragments) {
            FragmentTransaction transaction = manager.beginTransaction();
            // Each visible fragment is hidden in its own committed transaction. The fragment to
            // show may be hidden here too, and the final show undoes that.
            if (f != null && !f.isHidden()) {
                transaction.hide(f);
                transaction.commit();
            }
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.show(showFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns the first visible fragment in the manager's list order, or null when none is
     * visible.
     */
    public static Fragment getVisibleFragment(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible())
                    return fragment;
            }
        }
        return null;
    }
}
