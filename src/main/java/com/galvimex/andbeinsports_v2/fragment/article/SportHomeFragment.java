/*
 * Sport variant of NewHomeFragment. It sets mIsSport in onAttach so that the adapter built in
 * onViewCreated gets it, reports its own screen event, and saves no instance state. Its banner and
 * interstitial ids are non-null only when isLSM is set. getLEAGUEId chooses a ribbon id from the
 * item itself, then from the catch-all league of the item's sports, and otherwise falls back to 0.
 */
package com.galvimex.andbeinsports_v2.fragment.article;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.analytics_firebase.base.AnalyticsEvent;
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.menu.NavMenuItem;
import com.galvimex.beinmaster.bo.menu.NavMenuTeam;
import com.galvimex.beinmaster.util.DfpHelper;

public class SportHomeFragment extends NewHomeFragment {

    /**
     * Precedence: a positive ribbon id on the item wins; otherwise, if sports is set, the ribbon
     * id of AppSettings.getAllLeagueBySport is used; otherwise 0. For example, an item with ribbon
     * id 0 and sports set takes its sport's league ribbon.
     */
    private AppSettings.LEAGUES getLEAGUEId() {
        final int ribbonId;
        if (mMenuItem != null) {
            if (mMenuItem.getRibbonId() > 0){
                ribbonId = mMenuItem.getRibbonId();
            } else if (mMenuItem.getSports() != null){
                ribbonId = AppSettings.getAllLeagueBySport(mMenuItem.getSports()).getRibbonId();
            } else {
                ribbonId = 0;
            }
        } else {
            ribbonId = 0;
        }
        return AppSettings.getLeagueFromRibbonId(ribbonId);
    }
    
    @Override
    protected void setSaveInstanceState(Bundle outState) {
        /** no saved instance state for this fragment **/
    }

    @Override
    public String getAdId() {
        // getLEAGUEId runs twice; a null league switches the placement from "highlights" to
        // "other_sports".
        return isLSM ? DfpHelper.getBottomBanner(getLEAGUEId(), getLEAGUEId() != null ? "highlights":"other_sports") : null;
    }

    @Override
    public String getInterstitialAdId() {
        return isLSM ? DfpHelper.getSplashBanner(getLEAGUEId(), getLEAGUEId() != null ? "highlights":"other_sports") : null;
    }

    @Override
    protected boolean isSingleScreen() {
        return false;
    }

    @Override
    protected NavMenuComp getMenuItem() {
        // A competition item is returned as is; any other item resolves to its parent competition.
        return (mMenuItem instanceof NavMenuComp) ? (NavMenuComp) mMenuItem : mMenuItem.getParentItem();
    }


    @Override
    protected String getEasyTrackerSectionTag() {
        return getString(R.string.ga_section_home);
    }

    @Override
    protected AnalyticsEvent getScreenEvent() {
        return MonitoringScreen.SportHomeFragment.INSTANCE.serialize();
    }

    @Override
    public void onAttach(Context context) {
        // onAttach runs before onCreate and onViewCreated, so the flag is set before the adapter
        // reads it.
        super.onAttach(context);
        mIsSport = true;
    }

    public static Fragment newInstance(NavMenuItem menuItem, boolean isLSM) {
        Bundle args = new Bundle();
        // Unlike the parent's newInstance, the item is always put, so it must be a NavMenuComp or
        // a NavMenuTeam; the literal keys match the parent's EXTRA_LEAGUE and EXTRA_IS_LSM.
        args.putParcelable("league", menuItem instanceof NavMenuComp ? (NavMenuComp) menuItem : (NavMenuTeam) menuItem);
        args.putBoolean("is_lsm", isLSM);
        Fragment fragment = new SportHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
