/*
 * Shows a paged, pull-to-refresh list of articles for one team menu item. newInstance packs the
 * team and a category list into the arguments. onCreate reads them back, and when no categories
 * are given it falls back to the parent competition's taxonomy number. onViewCreated builds a
 * phone or tablet adapter, wires the RecyclerView and swipe layout, then loads page one. Each
 * loadData call fetches one page, appends it on the main thread and toggles the empty view.
 * Pagination moves mCurrentPage forward, refresh resets it to 1, and onDestroyView hands the
 * subscription to AppHelper.releaseDisposable.
 */
package com.galvimex.andbeinsports_v2.fragment.article;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager;
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen;
import com.galvimex.andbeinsports_v2.fragment.BaseSnackbarFragment;
import com.galvimex.andbeinsports_v2.fragment.article.adapters.HomeTeamAdapter;
import com.galvimex.andbeinsports_v2.fragment.article.adapters.TabletHomeTeamAdapter;
import com.galvimex.andbeinsports_v2.manager.NavMenuManager;
import com.galvimex.andbeinsports_v2.view.DividerWhiteSpaceDecoration;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.adapter.BaseAdapterWithLoader;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.api.smile.SmileApiManager;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.menu.NavMenuItem;
import com.galvimex.beinmaster.bo.menu.NavMenuTeam;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;
import com.galvimex.beinmaster.util.DfpHelper;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class HomeTeamFragment extends BaseSnackbarFragment {
    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private static final String EXTRA_CATEGORIES = "categories";
    private static final String EXTRA_TEAM = "team";

    // Adapters
    private BaseAdapterWithLoader mAdapter;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Numeric part of the team's taxonomy, set in onViewCreated and sent with every page request.
     */
    private String mTaxonomyKey = null;
    /**
     * One-based page index: loadFirstItems resets it to 1 and the pagination listener increments
     * it before each further request.
     */
    private int mCurrentPage = 1;

    /**
     * Decides which adapter subclass mAdapter holds; the casts in loadData and loadFirstItems
     * depend on this flag matching the adapter built in onViewCreated.
     */
    private boolean isTablet;
    private NavMenuItem mMenuItem;
    private ArrayList<String> mCategories;
    /**
     * Each loadData call overwrites this, so only the most recent page request is kept for release
     * in onDestroyView.
     */
    private Disposable mPostsSubscription;
    private View mEmptyData;

    private boolean mIsSport;

    public HomeTeamFragment() {
    }

    /**
     * Shows the empty view only when an adapter exists and has no items, so a failed or empty
     * later page leaves earlier results visible and the view hidden.
     */
    private void checkEmptyDataAdapter() {
        if (isTablet) {
            if (mAdapter != null && mAdapter.isEmpty()) {
                mEmptyData.setVisibility(View.VISIBLE);
            } else {
                mEmptyData.setVisibility(View.GONE);
            }
        } else {
            if (mAdapter != null && mAdapter.isEmpty()) {
                mEmptyData.setVisibility(View.VISIBLE);
            } else {
                mEmptyData.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getAdId() {
        // Banner id is keyed on the resolved league, with "highlights" when a league is found and
        // "other_sports" when the lookup returns null.
        return DfpHelper.getBottomBanner(getLEAGUEId(), (getLEAGUEId() != null) ? "highlights" : "other_sports");
    }

    /**
     * Ribbon id comes from the item's own positive ribbon id, else from the all-league entry for
     * its sports value, else stays 0; a null menu item therefore looks up ribbon 0.
     */
    private AppSettings.LEAGUES getLEAGUEId() {
        int ribbonId = 0;
        if (mMenuItem != null) {
            if (mMenuItem.getRibbonId() > 0) {
                ribbonId = mMenuItem.getRibbonId();
            } else if (mMenuItem.getSports() != null) {
                ribbonId = AppSettings.getAllLeagueBySport(mMenuItem.getSports()).getRibbonId();
            }
        }
        return AppSettings.getLeagueFromRibbonId(ribbonId);
    }

    @Override
    protected String getEasyTrackerSectionTag() {
        return getString(R.string.ga_section_home);
    }

    @Override
    public String getInterstitialAdId() {
        return DfpHelper.getBottomBanner(getLEAGUEId(), (getLEAGUEId() != null) ? "highlights" : "other_sports");
    }

    @Override
    protected NavMenuComp getMenuItem() {
        // Returns the item itself when it is a competition, otherwise its parent; mMenuItem must
        // already be set from the arguments.
        return (mMenuItem instanceof NavMenuComp ? ((NavMenuComp) mMenuItem) : mMenuItem.getParentItem());
    }

    /**
     * Requests one page of team articles for the site, categories and taxonomy key, and handles
     * the result on the main thread so the adapter and views can be touched directly.
     */
    private void loadData(final int page, final int per_page) {
        setRefreshing(true);
        mPostsSubscription = BeinApi.getSmileApiManager().getTeamArticlesByType(per_page,
                page, PreferenceHelper.getSiteId(), mCategories, mTaxonomyKey).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<List<Article>>() {
            @Override
            public void onSuccess(List<Article> posts) {
                // Hidden first; an empty page shows it again through checkEmptyDataAdapter, but
                // only if nothing was loaded before.
                mEmptyData.setVisibility(View.GONE);
                if (posts != null && !posts.isEmpty()) {
                    // The last-update time is recorded only when a non-empty page arrives.
                    PreferenceHelper.setLastUpdateTime(SmileApiManager.WorkerType.SMILE_GET_VIDEOS, getMenuItem());
                    if (isTablet) ((TabletHomeTeamAdapter) mAdapter).addData(posts);
                    else ((HomeTeamAdapter) mAdapter).addData(posts);
                } else {
                    checkEmptyDataAdapter();
                }

                setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the spinner stops, and the empty view appears only if the list holds
                // nothing yet.
                setRefreshing(false);
                checkEmptyDataAdapter();
            }
        });
    }

    /**
     * Clears the adapter before loading so a refresh replaces the list instead of appending to it;
     * the first page asks for 21 items on tablets and 14 on phones.
     */
    private void loadFirstItems() {
        mCurrentPage = 1;
        if (isTablet) {
            ((TabletHomeTeamAdapter) mAdapter).clearData();
            loadData(mCurrentPage, 21);
        } else {
            ((HomeTeamAdapter) mAdapter).clearData();
            loadData(mCurrentPage, 14);
        }
    }

    public static HomeTeamFragment newInstance(final ArrayList<String> categories, final NavMenuTeam team) {
        final HomeTeamFragment fragment = new HomeTeamFragment();
        Bundle bundle = new Bundle();
        if (team != null) bundle.putParcelable(EXTRA_TEAM, team);
        bundle.putStringArrayList(EXTRA_CATEGORIES, categories);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsManager analyticsManager = AnalyticsManager.INSTANCE;
        if (analyticsManager.getInstance() != null) {
            analyticsManager
                    .getInstance()
                    .track(MonitoringScreen.HomeTeamFragment.INSTANCE.serialize());
        }
        isTablet = AppHelper.isTablet();

        // The team item drives taxonomy, ad league and menu lookups.
        mMenuItem = getArguments().getParcelable(EXTRA_TEAM);

        mCategories = getArguments().getStringArrayList(EXTRA_CATEGORIES);

        // A missing category list becomes empty, so the fallback below can still fill it.
        if (mCategories == null) {
            mCategories = new ArrayList<>();
        }

        if (mCategories.isEmpty()) {
            // The item is cast to NavMenuTeam to read parentId; the parent competition's taxonomy
            // number becomes the only category.
            NavMenuItem cat = NavMenuManager.getInstance().getCompById(((NavMenuTeam) mMenuItem).parentId);
            if (cat != null) {
                mCategories.add(AppHelper.getNumberFromString(cat.getTaxonomy()));
            }
        }

        mIsSport = true;
    }

    @Override
    public void onDestroyView() {
        // Releases the pending request before the view goes away, so its callbacks do not run
        // against a destroyed view.
        AppHelper.releaseDisposable(mPostsSubscription);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Recomputed each time the view is created, before the first load uses it.
        mTaxonomyKey = AppHelper.getNumberFromString(mMenuItem.getTaxonomy());

        mEmptyData = view.findViewById(R.id.emptyData);

        if (isTablet) {
            mAdapter = new TabletHomeTeamAdapter(getMenuItem());
            ((TabletHomeTeamAdapter) mAdapter).setSport(mIsSport);
        } else {
            mAdapter = new HomeTeamAdapter(getMenuItem());
            ((HomeTeamAdapter) mAdapter).setSport(mIsSport);
        }

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new DividerWhiteSpaceDecoration(
                getResources().getDimensionPixelOffset(R.dimen.m4)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        // Later pages are requested through this listener rather than here.
        mAdapter.setPaginationListener(mOnPaginationListener);

        // The swipe layout id comes from the com.zalvara.andcontent resource class, not this app's
        // R.
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(com.zalvara.andcontent.R.id.swipe_refresh_layout);
        AppHelper.initSwipeRefreshLayout(mSwipeRefreshLayout, mOnRefreshListener);

        loadFirstItems();
    }

    /**
     * A pull shows the snackbar info for this menu item, then reloads from page one.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> {
        setSnackbarInfo(getMenuItem(), true, SmileApiManager.WorkerType.SMILE_GET_VIDEOS);
        loadFirstItems();
    };

    private void setRefreshing(final boolean refresh) {
        // Posting runs the change on the layout's message queue, so it works from onViewCreated
        // before layout and from the request callbacks.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refresh);
            }
        });
    }

    private BaseAdapterWithLoader.OnPaginationListener mOnPaginationListener =
            new BaseAdapterWithLoader.OnPaginationListener() {
                @Override
                public void onPagination() {
                    // Later pages use the adapter's own page size instead of the fixed 21 or 14;
                    // for example, after the first load mCurrentPage goes from 1 to 2 before the
                    // request.
                    int everyPageCount = mAdapter.getItemsPerPageCount();
                    mCurrentPage++;

                    loadData(mCurrentPage, everyPageCount);
                }
            };

    @Override
    protected boolean isSingleScreen() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the emptyData, recycler_view and swipe_refresh_layout views
        // looked up in onViewCreated.
        return R.layout.fragment_articles_list;
    }
}
