/*
 * Shows a league's standings as pages of a ViewPager. onCreate takes the league from the shared
 * standings cache. onViewCreated builds a StandingsSoccerPagerAdapter for that league with the
 * child fragment manager and attaches it, so each page is a child fragment owned by this one. The
 * banner and interstitial ad ids and the analytics section are derived from the same league.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.football.standing;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.sports.football.standing.adapters.StandingsSoccerPagerAdapter;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.adapter.MelsazaFragmentStatePagerAdapter;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.cache.LocalCacheVariableManager;
import com.galvimex.beinmaster.fragment.BaseAdsFragment;
import com.galvimex.beinmaster.util.DfpHelper;
import com.galvimex.beinmaster.util.HomeTabletViewManager;

public class StandingsSoccerLeagueFragment extends BaseAdsFragment {

    protected NavMenuComp mLeague;
    protected ViewPager mViewPager;
    protected MelsazaFragmentStatePagerAdapter mPagerAdapter;

    @Deprecated
    public static Fragment newInstance(NavMenuComp menuItem) {
        Fragment fragment = new StandingsSoccerLeagueFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("league", menuItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Fragment newInstance() {
        Fragment fragment = new StandingsSoccerLeagueFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The league may be null here; getInterstitialAdId checks for that case.
        mLeague = LocalCacheVariableManager.getInstance().getStandingsCacheItem().getLeague();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = (ViewPager) view.findViewById(com.zalvara.andcontent.R.id.viewPager);

        // A new adapter is built on every view creation, since the recreated ViewPager starts
        // without one.
        mPagerAdapter = getPhoneStandingsAdapter();

        mViewPager.setAdapter(mPagerAdapter);

        // Below Android N, up to five pages on each side of the current one are kept alive, so
        // swiping among them does not rebuild their fragments.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mViewPager.setOffscreenPageLimit(5);
        }
    }

    @Override
    public String getAdId() {
        return DfpHelper.getStandingResults(AppSettings.getLeagueFromRibbonId(mLeague.getRibbonId()), "standings");
    }

    @Override
    public String getInterstitialAdId() {
        // A null league falls back to ribbon id 0.
        final int ribbonId = mLeague == null ? 0 : mLeague.getRibbonId();
        return DfpHelper.getSplashBanner(AppSettings.getLeagueFromRibbonId(ribbonId), "standings");
    }

    @Override
    protected int getLayoutId() {
        // The home view gets the phone layout; any other case gets the regular league layout.
        if (HomeTabletViewManager.getInstance().isHome()) {
            return R.layout.fragment_standings_football_league_phone;
        }
        return R.layout.fragment_standings_football_league;
    }

    protected MelsazaFragmentStatePagerAdapter getPhoneStandingsAdapter() {
        // Using the child fragment manager ties the page fragments to this fragment's lifecycle.
        return new StandingsSoccerPagerAdapter(getChildFragmentManager(),
                getContext(), mLeague);
    }

    @Override
    protected NavMenuComp getMenuItem() {
        return mLeague;
    }

    @Override
    protected String getEasyTrackerSectionTag() {
        return getString(R.string.ga_section_standing);
    }

}
