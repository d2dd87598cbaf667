/*
 * Shows a paged, pull-to-refresh list of video articles for a competition or team menu item,
 * choosing a tablet or phone adapter once in onCreate. onViewCreated builds the adapter and
 * RecyclerView, then settles a taxonomy key before calling loadFirstItems. The key is parsed from
 * the item's taxonomy, fetched from the API, or left null. loadFirstItems resets to page 1, clears
 * the adapter and calls loadData, which picks the competition or team query and appends results on
 * the main thread. Later pages come from the adapter's pagination callback and reloads from the
 * swipe layout; one stored subscription is disposed before each new request and when the view is
 * destroyed.
 */
package com.galvimex.andbeinsports_v2.fragment.article;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.adapter.sport_video.ArticleListAdapter;
import com.galvimex.andbeinsports_v2.adapter.sport_video.TabletVideoListAdapter;
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager;
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen;
import com.galvimex.andbeinsports_v2.fragment.BaseSnackbarFragment;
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

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SportVideoListFragment extends BaseSnackbarFragment {

    /**
     * Bundle key for the menu item; newInstance leaves it out when the item is null, so mMenuItem
     * can be null afterwards.
     */
    public static final String EXTRA_LEAGUE = "league";
    private static final String EXTRA_CATEGORIES = "categories";
    protected NavMenuItem mMenuItem;
    protected boolean mIsSport;
    private BaseAdapterWithLoader mAdapter;
    private String mCatId = null;
    private String mTaxonomyKey = null;
    /**
     * One-based page number: loadFirstItems resets it to 1 and the pagination listener
     * pre-increments it, so the first pagination request after a fresh load asks for page 2.
     */
    private int mCurrentPage = 1;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Disposable mPostsSubscription;
    private boolean isTablet = false;
    private View mEmptyData;
    private ArrayList<String> mCategories;
    /**
     * A swipe updates the snackbar info for the video worker, then discards the list and reloads
     * from page 1.
     */
    protected SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            setSnackbarInfo(getMenuItem(), true, SmileApiManager.WorkerType.SMILE_GET_VIDEOS);
            loadFirstItems();
        }
    };
    private BaseAdapterWithLoader.OnPaginationListener mOnPaginationListener = new BaseAdapterWithLoader.OnPaginationListener() {
        @Override
        public void onPagination() {
            // The page size for later pages comes from the adapter, while the first page uses the
            // fixed counts in loadFirstItems.
            int refreshCount = mAdapter.getItemsPerPageCount();
            loadData(++mCurrentPage, refreshCount);
        }
    };

    /**
     * The empty view is shown only when an adapter exists and holds no items; with no adapter it
     * is hidden.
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

    private void loadData(int page, int refreshCount) {
        setRefreshing(true);

        Single<ArrayList<Article>> single;
        // A competition item queries by article type and taxonomy key only; any other item is cast
        // to NavMenuTeam, so it must be a team.
        if (mMenuItem instanceof NavMenuComp) {
            single = BeinApi.getSmileApiManager().getArticlesByType(SmileApiManager.ArticleType.TYPE_VIDEOS, refreshCount, page,
                    PreferenceHelper.getSiteId(), mTaxonomyKey);
        } else {
            // With no categories passed in, the parent competition's taxonomy number is added
            // once; because the list keeps it, later pages skip this step. If the parent is not
            // found, the list stays empty and the lookup repeats on the next load.
            if (mCategories.isEmpty()) {
                //here we can fill categories if they are empty
                NavMenuItem menuItem = NavMenuManager.getInstance().getCompById(((NavMenuTeam) mMenuItem).parentId);
                if (menuItem != null) {
                    mCategories.add(AppHelper.getNumberFromString(menuItem.getTaxonomy()));
                }
            }
            single = BeinApi.getSmileApiManager().getTeamArticlesByType(SmileApiManager.ArticleType.TYPE_VIDEOS, refreshCount, page,
                    PreferenceHelper.getSiteId(), mCategories, mTaxonomyKey);
        }
        // mPostsSubscription holds only the latest request; starting a new load disposes the
        // previous one first, and the stored subscription is released in onDestroyView.
        AppHelper.releaseDisposable(mPostsSubscription);
        // Results are observed on the main thread because the callbacks change the adapter and
        // views; the thread the request runs on is left to the Single.
        mPostsSubscription = single
                .observeOn(AndroidSchedulers.mainThread())

                .subscribeWith(new DisposableSingleObserver<List<Article>>() {
                    @Override
                    public void onSuccess(List<Article> posts) {
                        // The empty view is hidden up front. A non-empty page is appended and
                        // stamps the last update time, while an empty page only re-checks the
                        // adapter, so items from earlier pages keep the view hidden.
                        mEmptyData.setVisibility(View.GONE);
                        if (posts != null && !posts.isEmpty()) {
                            PreferenceHelper.setLastUpdateTime(SmileApiManager.WorkerType.SMILE_GET_VIDEOS, getMenuItem());
                            if (isTablet) {
                                ((TabletVideoListAdapter) mAdapter).addData(posts);
                            } else {
                                ((ArticleListAdapter) mAdapter).addData(posts);
                            }
                        } else {
                            checkEmptyDataAdapter();
                        }
                        setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable error) {
                        setRefreshing(false);
                        checkEmptyDataAdapter();
                    }
                });
    }

    /**
     * The first page asks for 21 items on tablets and 14 on phones, after clearing the adapter so
     * a refresh does not append to old data.
     */
    private void loadFirstItems() {
        mCurrentPage = 1;
        if (isTablet) {
            ((TabletVideoListAdapter) mAdapter).clearData();
            loadData(mCurrentPage, 21);
        } else {
            ((ArticleListAdapter) mAdapter).clearData();
            loadData(mCurrentPage, 14);
        }
    }

    /**
     * The ternary casts a non-competition item to NavMenuTeam, so only those two types can be
     * passed. Null categories are allowed; onCreate replaces them with an empty list.
     */
    public static SportVideoListFragment newInstance(ArrayList<String> categories, NavMenuItem menuItem) {
        SportVideoListFragment fragment = new SportVideoListFragment();

        Bundle bundle = new Bundle();
        if (menuItem != null) {
            bundle.putParcelable(EXTRA_LEAGUE, menuItem instanceof NavMenuComp ?
                    (NavMenuComp) menuItem : (NavMenuTeam) menuItem);
        }
        bundle.putStringArrayList(EXTRA_CATEGORIES, categories);

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * The change is posted to the view's message queue rather than applied directly, so it runs on
     * the UI thread after work already queued for that view.
     */
    private void setRefreshing(final boolean refreshing) {
        mSwipeRefreshLayout.post(new Runnable() {

            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public String getAdId() {
        // A missing item maps to ribbon id -1; the banner section is "videos" only for a positive
        // ribbon id, otherwise "other_sports".
        final NavMenuItem item = mMenuItem;
        final AppSettings.LEAGUES league = AppSettings.getLeagueFromRibbonId(item != null ? item.getRibbonId() : -1);
        final NavMenuItem navMenuItem = mMenuItem;
        return DfpHelper.getBottomBanner(league, navMenuItem != null && navMenuItem.getRibbonId() > 0 ? "videos" : "other_sports");
    }

    @Override
    protected String getEasyTrackerSectionTag() {
        return getString(R.string.ga_section_videos);
    }

    @Override
    public String getInterstitialAdId() {
        // Same league and section choice as getAdId, but for the splash banner.
        final NavMenuItem item = mMenuItem;
        final AppSettings.LEAGUES league = AppSettings.getLeagueFromRibbonId(item != null ? item.getRibbonId() : -1);
        final NavMenuItem navMenuItem = mMenuItem;
        return DfpHelper.getSplashBanner(league, navMenuItem != null && navMenuItem.getRibbonId() > 0 ? "videos" : "other_sports");
    }

    @Override
    protected NavMenuComp getMenuItem() {
        // A team item resolves to its parent competition, which the adapters, snackbar and update
        // time all use.
        return mMenuItem instanceof NavMenuComp ? (NavMenuComp) mMenuItem : mMenuItem.getParentItem();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_articles_list;
    }

    @Override
    protected boolean isSingleScreen() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Screen tracking is skipped when no analytics instance exists.
        if (AnalyticsManager.INSTANCE.getInstance() != null) {
            AnalyticsManager.INSTANCE.getInstance().track(MonitoringScreen.SportVideoListFragment.INSTANCE.serialize());
        }

        isTablet = AppHelper.isTablet();
        mMenuItem = getArguments().getParcelable(EXTRA_LEAGUE);
        mIsSport = true;
        mCategories = getArguments().getStringArrayList(EXTRA_CATEGORIES);
        if (mCategories == null) {
            mCategories = new ArrayList<>();
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing before the view goes away stops a late callback from touching the empty view,
        // adapter or swipe layout.
        AppHelper.releaseDisposable(mPostsSubscription);

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The taxonomy string decides below how the taxonomy key is obtained; without an item it
        // stays null.
        if (mMenuItem != null) {
            mCatId = mMenuItem.getTaxonomy();
        }

        mEmptyData = view.findViewById(R.id.emptyData);
        if (isTablet) {
            mAdapter = new TabletVideoListAdapter(getMenuItem());
            ((TabletVideoListAdapter) mAdapter).setSport(mIsSport);
        } else {
            mAdapter = new ArticleListAdapter(getMenuItem());
            ((ArticleListAdapter) mAdapter).setSport(mIsSport);
        }

        // A vertical linear list with white-space dividers sized from the m4 dimension.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new DividerWhiteSpaceDecoration(getResources().getDimensionPixelOffset(R.dimen.m4)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setPaginationListener(mOnPaginationListener);
        // The swipe layout id comes from another package's R class, so the layout must contain
        // that id.
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(com.zalvara.andcontent.R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.epg_program_text_selected));

        // Ids with a "taxonomy_" or "/taxonomies" prefix are parsed locally; other ids are
        // resolved through the API; a null id loads without a key.
        if (mCatId != null) {
            if (mCatId.startsWith("taxonomy_") || mCatId.startsWith("/taxonomies")) {
                mTaxonomyKey = AppHelper.getNumberFromString(mCatId);
                loadFirstItems();
            } else {
                setRefreshing(true);
                // Stored in mPostsSubscription so onDestroyView can dispose it; loadData disposes
                // it again before replacing it. With no observeOn, the callbacks run on whatever
                // thread the Single emits on. On error the list still loads, with a null taxonomy
                // key.
                mPostsSubscription = BeinApi.getSmileApiManager().getTaxonomyKey(mCatId).
                        subscribeWith(new DisposableSingleObserver<String>() {
                            @Override
                            public void onSuccess(String taxonomyKey) {
                                mTaxonomyKey = taxonomyKey;
                                loadFirstItems();
                            }

                            @Override
                            public void onError(Throwable error) {
                                loadFirstItems();
                            }
                        });
            }
        } else {
            loadFirstItems();
        }
    }
}
