/*
 * Container fragment for basketball standings. onCreate reads the league nav item from the local
 * cache, and onViewCreated puts a standings pager adapter for that league on the ViewPager and
 * starts the first request. The response is not given to the pager directly; it is broadcast
 * through BaseStandingBasketFragment.changeGroups, so the list pages that are resumed update
 * themselves. Every request first releases the previous subscription, and refresh starts a new
 * request only when a nav item exists. An error switches the view switcher to child 0 and shows
 * the no-results state.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.basket.standing;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.sports.basket.standing.adapters.StandingsBasketPagerAdapter;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.opta.basket_table.BasketTabeGroup;
import com.galvimex.beinmaster.cache.LocalCacheVariableManager;
import com.galvimex.beinmaster.fragment.BaseRefreshFragment;
import com.galvimex.beinmaster.helpers.ActivityHelper;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.util.DfpHelper;
import com.galvimex.beinmaster.util.HomeTabletViewManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;

public class StandingsBasketFragment extends BaseRefreshFragment {

    private NavMenuComp mNavItem;
    /**
     * Holds the current request so the next one can release it.
     */
    private Disposable mPostsSubscription;

    /**
     * Stores the nav item under "league", but onCreate takes the nav item from the cache and not
     * from these arguments.
     */
    @Deprecated
    public static Fragment newInstance(NavMenuComp navItem) {
        Bundle args = new Bundle();
        args.putParcelable("league", navItem);
        Fragment fragment = new StandingsBasketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static Fragment newInstance() {
        return new StandingsBasketFragment();
    }

    @Override
    public String getAdId() {
        // Ribbon id 0 is used when there is no nav item.
        return DfpHelper.getStandingResults(AppSettings.getLeagueFromRibbonId(mNavItem != null ? mNavItem.getRibbonId() : 0),
                "standings");
    }

    @Override
    protected String getEasyTrackerSectionTag() {
        return getString(R.string.ga_section_standing);
    }

    @Override
    protected int getLayoutId() {
        if (HomeTabletViewManager.getInstance().isHome()) {
            return R.layout.fragment_standings_phone;
        }
        return R.layout.fragment_standings;
    }

    @Override
    protected NavMenuComp getMenuItem() {
        return mNavItem;
    }

    @Override
    public String getInterstitialAdId() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null; onViewCreated and refresh both check it before requesting.
        mNavItem = LocalCacheVariableManager.getInstance().getStandingsCacheItem().getLeague();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager viewPager = (ViewPager) view.findViewById(com.zalvara.andcontent.R.id.viewPager);
        // With no nav item or no matching league, no adapter is set and no request is made; the
        // no-results state is shown instead.
        AppSettings.LEAGUES league = mNavItem != null ? AppSettings.getLeagueFromRibbonId(mNavItem.getRibbonId()) : null;
        if (league != null) {
            StandingsBasketPagerAdapter adapter = new StandingsBasketPagerAdapter(getContext(), getChildFragmentManager(), league);
            viewPager.setAdapter(adapter);

            // The loader animation runs until the request callback switches the view switcher.
            ActivityHelper.startLoaderAnimation(getView());
            makeRequest();
        } else {
            AppHelper.setNoResults(StandingsBasketFragment.this);
        }
    }

    @Override
    protected void refresh() {
        super.refresh();
        if (mNavItem != null){
            makeRequest();
        }
    }

    private void makeRequest(){
        // Releasing first stops a slower earlier response from arriving after a newer one.
        AppHelper.releaseDisposable(mPostsSubscription);
        mPostsSubscription =  BeinApi.getOptaSportsApiManager().getBasketballStandings(String.valueOf(mNavItem.getOptaId())).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new DisposableSingleObserver<ArrayList<BasketTabeGroup>> (){

                    @Override
                    public void onSuccess(ArrayList<BasketTabeGroup> value) {
                        // Shows view switcher child 1 and then hands the groups to every resumed
                        // standings list page.
                        AppHelper.switchViewSwitcher(StandingsBasketFragment.this, 1);
                        BaseStandingBasketFragment.changeGroups(getContext(), value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppHelper.switchViewSwitcher(StandingsBasketFragment.this, 0);
                        AppHelper.setNoResults(StandingsBasketFragment.this);
                    }
                });
    }
}
