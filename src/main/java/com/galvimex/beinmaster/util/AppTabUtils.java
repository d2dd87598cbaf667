/*
 * Links an RtlTabLayout to a ViewPager, gives every tab the same custom layout, and starts with
 * the first tab selected.
 */
package com.galvimex.beinmaster.util;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.RtlTabLayout;
import androidx.viewpager.widget.ViewPager;

public class AppTabUtils {

    public static void updateTabs(@NonNull ViewPager viewPager, @NonNull RtlTabLayout tabLayout, @LayoutRes int customView) {
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            final RtlTabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(customView);
                // The first tab's custom view is also marked selected, so its visual state matches
                // the tab's selection.
                if (i == 0) {
                    tab.select();
                    tab.getCustomView().setSelected(true);
                }
            }
        }
    }
}
