/*
 * Home screen variant for a single sport league, reusing HomeFragment and choosing ad ids from the
 * league. newInstance stores the league under "league", and onAttach marks the fragment as a sport
 * screen. Both ad id getters use fixed highlights keys when AppLeagueUtils flags the league as
 * highlights; otherwise they pass the registry league from getLEAGUEId with "highlights", or with
 * "other_sports" when that lookup gives null.
 */
package com.galvimex.andbeinsports_v2.fragment.sports;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.zalvara.andcontent.R;
import com.galvimex.andbeinsports_v2.fragment.HomeFragment;
import com.galvimex.andbeinsports_v2.utils.AppLeagueUtils;
import com.galvimex.beinmaster.LeagueRegistry;
import com.galvimex.beinmaster.bo.menu.MenuItem;
import com.galvimex.beinmaster.config.AdIds;

public class SportHomeFragment extends HomeFragment {

    public static Fragment newInstance(MenuItem league) {
        final Bundle args = new Bundle();
        args.putParcelable("league", league);

        final Fragment fragment = new SportHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getEasyTrackerSectionTag() {
        return getString(R.string.ga_section_home);
    }

    @Override
    protected MenuItem getLeague() {
        return mLeague;
    }

    @Override
    protected boolean isSingleScreen() {
        return false;
    }

    @Override
    protected void setSaveInstanceState(Bundle outState) {
        // intentionally does nothing
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set on attach, so the flag is already true before onCreate and the later lifecycle
        // callbacks run.
        mIsSport = true;
    }

    @Override
    public String getInterstitialAdId() {
        return AppLeagueUtils.isHighlightsLeague(mLeague) ? AdIds.getAdId("highlights", "splash")
                : AdIds.getAdId(getLEAGUEId(), getLEAGUEId() != null ? "highlights" : "other_sports");
    }

    @Override
    public String getAdId() {
        return AppLeagueUtils.isHighlightsLeague(mLeague) ?
                AdIds.getAdId("highlights", "mobile_news", "mobile_new", "mobile", "news", "banner") :
                AdIds.getAdId(getLEAGUEId(), getLEAGUEId() != null ? "highlights" : "other_sports");
    }

    /**
     * A positive ribbon id wins; otherwise the content type is looked up in LeagueRegistry for its
     * ribbon id; with neither, id 0 is looked up. For example, ribbon id 12 gives getById(12), and
     * ribbon id 0 with a content type gives getById of the matched league's id.
     */
    private LeagueRegistry.League2 getLEAGUEId() {
        int ribbonId = 0;
        if (mLeague != null) {
            if (mLeague.getRibbonId() > 0) {
                ribbonId = mLeague.getRibbonId();
            } else if (mLeague.getContentType() != null) {
                ribbonId = LeagueRegistry.findByContentType(mLeague.getContentType()).getRibbonId();
            }

        }
        return LeagueRegistry.getById(ribbonId);
    }
}
