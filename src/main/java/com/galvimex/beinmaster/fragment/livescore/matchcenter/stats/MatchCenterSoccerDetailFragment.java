/*
 * Hosts the soccer match-detail screen as a ViewPager of tabs whose pages come from a phone or a
 * tablet pager adapter, both given the match id. newInstance stores the id and a lineup flag in
 * the arguments, and onCreate reads them back. onViewCreated then builds the adapter, attaches it,
 * sets up the tabs and, when the flag is set, selects page 2 on tablets or page 4 on phones.
 * AppHelper.isTablet() decides the adapter, the offscreen page limit and that page index.
 */
package com.galvimex.beinmaster.fragment.livescore.matchcenter.stats;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.RtlTabLayout;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.fragment.BaseFragment;
import com.galvimex.beinmaster.fragment.livescore.matchcenter.stats.adapters.PhoneMatchCenterSoccerDetailPagerAdapter;
import com.galvimex.beinmaster.fragment.livescore.matchcenter.stats.adapters.TabletMatchCenterSoccerDetailPagerAdapter;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.util.AppTabUtils;

public class MatchCenterSoccerDetailFragment extends BaseFragment {
    /**
     * Argument key for the lineup flag; "ID" is the other key, written as a literal in both
     * newInstance and onCreate, so the two must match.
     */
    public static final String IS_LINEUP = "is_lineup";
    private FragmentPagerAdapter mAdapter;
    private long mMatchId;
    protected boolean isLineup = false;

    /**
     * @param matchId - match ID.
     * @param isLineup - whether the lineup tab is pre-selected
     * @return MatchCenterSoccerDetailFragment.
     */
    public static MatchCenterSoccerDetailFragment newInstance(long matchId, boolean isLineup) {
        MatchCenterSoccerDetailFragment fragment = new MatchCenterSoccerDetailFragment();
        Bundle args = new Bundle();
        args.putLong("ID", matchId);
        args.putBoolean(IS_LINEUP, isLineup);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_center_soccer_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is read without a null check, so the fragment is expected to be built
        // through newInstance.
        mMatchId = getArguments().getLong("ID");
        isLineup = getArguments().getBoolean(IS_LINEUP);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RtlTabLayout tabLayout = (RtlTabLayout) view.findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        mAdapter = getPagerAdapter();
        viewPager.setAdapter(mAdapter);
        // Keeps this many pages on each side of the current one alive, so switching tabs does not
        // recreate their fragments.
        if (AppHelper.isTablet()) {
            viewPager.setOffscreenPageLimit(3);
        } else {
            viewPager.setOffscreenPageLimit(5);
        }
        // Called after setAdapter, so the pager already has its pages when the tabs are updated.
        AppTabUtils.updateTabs(viewPager, tabLayout, R.layout.tab_custom_view);
        // Selection happens after the adapter is attached, because the pager needs its pages
        // before an index can be chosen.
        if (isLineup) {
            if (AppHelper.isTablet()) {
                viewPager.setCurrentItem(2);
            } else {
                viewPager.setCurrentItem(4);
            }
        }
    }

    /**
     * The child fragment manager is used because the pages are fragments nested in this one.
     */
    private FragmentPagerAdapter getPagerAdapter() {
        if (AppHelper.isTablet()) {
            return new TabletMatchCenterSoccerDetailPagerAdapter(getContext(), getChildFragmentManager(), mMatchId);
        } else {
            return new PhoneMatchCenterSoccerDetailPagerAdapter(getContext(), getChildFragmentManager(), mMatchId);
        }
    }
}
