/*
 * Tablet version of the tennis standings, showing the men's list in the left container and the
 * women's list in the right. onViewCreated reads the selected league from the standings cache and
 * then adds each list only when no child fragment with its tag exists. That tag check stops a
 * recreated screen from duplicating lists the child FragmentManager has already restored. getAdId
 * reads mLeague, so it depends on onViewCreated having run first.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.tennis.standing;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.cache.LocalCacheVariableManager;
import com.galvimex.beinmaster.fragment.BaseAdsFragment;
import com.galvimex.beinmaster.util.DfpHelper;

public class TabletStandingsTennisFragment extends BaseAdsFragment {

    /**
     * Tags that identify the two child lists in the child FragmentManager; they only need to
     * differ from each other.
     */
    public static final String WOMEN = "WOMEN";
    public static final String MEN = "Men";

    /**
     * League taken from the standings cache, used only to pick the ad unit.
     */
    private NavMenuComp mLeague;

    public static Fragment newInstance() {
        return new TabletStandingsTennisFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_standings_tennis_tablet;
    }

    @Override
    public String getAdId() {
        // Builds the ad unit from the league matching the cached item's ribbon id, with the
        // "standings" placement; it throws if mLeague is still unset.
        return DfpHelper.getStandingResults(AppSettings.getLeagueFromRibbonId(mLeague.getRibbonId()), "standings");
    }

    @Override
    public String getInterstitialAdId() {
        // Null here means no interstitial ad for this screen.
        return null;
    }

    @Override
    protected String getEasyTrackerSectionTag() {
        return getString(R.string.ga_section_standing);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLeague = LocalCacheVariableManager.getInstance().getStandingsCacheItem().getLeague();

        FragmentManager fm = getChildFragmentManager();
        // Each list is added only when its tag is missing, so restored children are kept as they
        // are.
        if (fm.findFragmentByTag(MEN) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.containerLeft, StandingsTennisListFragment.newInstance(true), MEN);
            ft.commit();
        }
        if (fm.findFragmentByTag(WOMEN) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.containerRight, StandingsTennisListFragment.newInstance(false), WOMEN);
            ft.commit();
        }
    }
}
