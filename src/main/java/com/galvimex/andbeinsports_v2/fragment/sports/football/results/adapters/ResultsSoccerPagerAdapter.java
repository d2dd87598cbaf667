/*
 * Supplies one pager page per MatchDay of a league, titled with that MatchDay's name. The MatchDay
 * list and the league are written into the shared cache of LocalCacheVariableManager both on
 * construction and on every setData call. Each page fragment is created from its position and
 * flags only, not from the MatchDay itself. setData refreshes the cache before
 * notifyDataSetChanged, so pages rebuilt after the change are created with the new list already
 * cached.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.football.results.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galvimex.andbeinsports_v2.fragment.sports.football.results.ResultsSoccerMatchDayFragment;
import com.galvimex.beinmaster.adapter.MelsazaFragmentStatePagerAdapter;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.opta.f1.MatchDay;
import com.galvimex.beinmaster.cache.LocalCacheVariableManager;
import com.galvimex.beinmaster.cache.MatchDayVariableCache;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

public class ResultsSoccerPagerAdapter extends MelsazaFragmentStatePagerAdapter {
    protected Context mContext;
    protected NavMenuComp mLeague;
    protected Disposable mPostsSubscription;
    private ArrayList<MatchDay> mMatchDays;
    private boolean isFromScore;
    private boolean isLsm;

    public ResultsSoccerPagerAdapter(Context context, FragmentManager fm, ArrayList<MatchDay> matchDays, NavMenuComp league, boolean isLsm, boolean isFromScore) {
        super(fm);
        mMatchDays = matchDays;
        mLeague = league;
        mContext = context;
        this.isLsm = isLsm;
        this.isFromScore = isFromScore;
        LocalCacheVariableManager.getInstance().initCache(new MatchDayVariableCache(mMatchDays, mLeague));
    }

    @Override
    public int getCount() {
        if (mMatchDays != null) {
            return mMatchDays.size();
        }

        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Passes the page position, a constant true and the two flags given to the constructor.
        return ResultsSoccerMatchDayFragment.newInstance(position, true, isLsm, isFromScore);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title = null;

        // The title is null when the list is null or empty; otherwise it is the name of the
        // MatchDay at this position.
        if (mMatchDays != null && mMatchDays.size() != 0) {
            title = mMatchDays.get(position).name;
        }
        return title;
    }

    public void setData(ArrayList<MatchDay> matchDays) {
        mMatchDays = matchDays;
        LocalCacheVariableManager.getInstance().initCache(new MatchDayVariableCache(mMatchDays, mLeague));
        notifyDataSetChanged();
    }

}
