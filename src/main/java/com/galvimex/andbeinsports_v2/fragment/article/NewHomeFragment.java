/*
 * Shows a home feed of article blocks in a RecyclerView for an optional menu item (a competition
 * or a team) and an LSM flag, both read from the arguments in onCreate. onViewCreated builds the
 * competition control, the adapter, swipe-to-refresh and an optional live-score child fragment. It
 * then either restores the adapter's keys and data from the saved bundle or calls getLayouts.
 * getLayouts asks SmileContentManager for a map from block id to list, feeds each block into the
 * adapter, and then updates the empty view and the spinner. The request's Disposable is kept in
 * mLayoutsDisposable so it can be released before a new request and when the view is destroyed.
 */
package com.galvimex.andbeinsports_v2.fragment.article;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager;
import com.galvimex.andbeinsports_v2.analytics_firebase.base.AnalyticsEvent;
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen;
import com.galvimex.andbeinsports_v2.fragment.BaseSnackbarFragment;
import com.galvimex.andbeinsports_v2.fragment.article.adapters.HomeRecyclerAdapter;
import com.galvimex.andbeinsports_v2.fragment.lsm.LSMOptaFragment;
import com.galvimex.andbeinsports_v2.ui.article.view.CompItemsControl;
import com.galvimex.andbeinsports_v2.view.DividerWhiteSpaceDecoration;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.api.smile.SmileContentManager;
import com.galvimex.beinmaster.bo.ArticleEventType;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.menu.NavMenuItem;
import com.galvimex.beinmaster.bo.menu.NavMenuTeam;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.bo.smile.ContentCluster;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.util.DfpHelper;
import com.galvimex.beinmaster.util.InterstitialManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

public class NewHomeFragment extends BaseSnackbarFragment {

    /**
     * Bundle keys for the adapter's data map and its ordered key list; they are written by
     * setSaveInstanceState and read back in onViewCreated.
     */
    private static final String EXTRA_DATA = "extra_data";
    private static final String EXTRA_KEYS = "extra_keys";

    /**
     * Keys of the map returned by getNewHomeLayout; onSuccess looks up each block by one of these
     * strings.
     */
    private static final String CLUSTERS_BLOCK    = "5";
    private static final String LATEST_NEWS_BLOCK = "8";
    private static final String LATEST_VIDEOS_BLOCK = "6";
    private static final String LATEST_PHOTOS_BLOCK = "7";
    private static final String CONTENT_CATEGORY    = "10";

    /**
     * Copied into the adapter in onViewCreated; SportHomeFragment sets it to true in onAttach,
     * which runs earlier, so the adapter sees the final value.
     */
    boolean mIsSport = false;

    private HomeRecyclerAdapter mHomeAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private View mEmptyData;
    /**
     * Subscription of the layout request in flight, or null before the first request.
     */
    private Disposable mLayoutsDisposable;

    /**
     * Menu item from the arguments; it is null when newInstance received null, so each use below
     * checks it or goes through getRibbonId behind a check.
     */
    protected
    NavMenuItem mMenuItem;

    protected
    boolean isLSM = false;

    /**
     * Argument keys; SportHomeFragment.newInstance writes the same literal strings, so both
     * classes share this onCreate.
     */
    static final String EXTRA_LEAGUE = "league";
    static final String EXTRA_IS_LSM = "is_lsm";

    private ArrayList<Pair<ContentCluster, ArrayList<Article>>> highlights;

    @Override
    protected String getEasyTrackerSectionTag() {
        return getString(R.string.ga_section_home);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Resolves the league from the menu item's ribbon id, or from -1 when there is no item, and
     * asks for that league's bottom banner under the "highlights" placement.
     */
    @Override
    public String getAdId() {
        final AppSettings.LEAGUES league;
        if (mMenuItem != null){
            league = AppSettings.getLeagueFromRibbonId(getRibbonId());
        } else {
            league = AppSettings.getLeagueFromRibbonId(-1);
        }
        return DfpHelper.getBottomBanner(league, "highlights");
    }

    @Override
    public String getInterstitialAdId() {
        return null;
    }

    /**
     * Dereferences mMenuItem, so every caller in this class checks it for null first.
     */
    protected int getRibbonId() {
        return mMenuItem.getRibbonId();
    }

    @Override
    protected boolean isSingleScreen() {
        return true;
    }

    protected AnalyticsEvent getScreenEvent() {
        return MonitoringScreen.NewHomeFragment.INSTANCE.serialize();
    }

    /**
     * The screen event is tracked only when the analytics instance exists; getScreenEvent is
     * overridable so a subclass reports its own screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsManager manager = AnalyticsManager.INSTANCE;
        if (manager.getInstance() != null) {
            manager.getInstance().track(getScreenEvent());
        }
        // Arguments are always set by newInstance; a missing league key yields a null mMenuItem.
        mMenuItem = getArguments().getParcelable(EXTRA_LEAGUE);
        isLSM = getArguments().getBoolean(EXTRA_IS_LSM);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Adapter contents are written to the bundle only below API 24; on newer versions nothing
        // is saved, so onViewCreated finds no keys and fetches again.
        if (Build.VERSION.SDK_INT < 24) {
            setSaveInstanceState(outState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final AppSettings.LEAGUES league;
        if (mMenuItem != null){
            league = AppSettings.getLeagueFromRibbonId(getRibbonId());
        } else {
            league = AppSettings.getLeagueFromRibbonId(-1);
        }
        // Preloads the interstitial for the splash banner of the same league that getAdId uses.
        InterstitialManager.getInstance().showPreloadAdByTag(getActivity(), DfpHelper.getSplashBanner(league, "highlights"));
        CompItemsControl compItemsControl = (CompItemsControl) view.findViewById(R.id.compControl);
        // The competition strip is shown only when the menu item has a non-empty child list;
        // otherwise it is hidden.
        if (mMenuItem != null) {
            if (compItemsControl != null) {
                if (mMenuItem.getChildren() != null && !mMenuItem.getChildren().isEmpty()) {
                    compItemsControl.setData(mMenuItem.getChildren());
                    compItemsControl.setVisibility(View.VISIBLE);
                } else {
                    compItemsControl.setVisibility(View.GONE);
                }
            }
        } else {
            compItemsControl.setVisibility(View.GONE);
        }
        mEmptyData = view.findViewById(R.id.emptyData);

        mHomeAdapter = new HomeRecyclerAdapter();
        mHomeAdapter.setIsSport(mIsSport);
        mHomeAdapter.setMenuItem(mMenuItem);

        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(mHomeAdapter);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.epg_program_text_selected));
        // Pull-to-refresh clears the adapter before refetching, because the add methods below only
        // append to it.
        mRefreshLayout.setOnRefreshListener(() -> {
            mHomeAdapter.clearData();
            getLayouts();
        });
        // A grid with one span lays the items out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.addItemDecoration(new DividerWhiteSpaceDecoration(getResources().getDimensionPixelOffset(R.dimen.m1)));
        recyclerView.setAdapter(mHomeAdapter);
        // The live-score child is requested only when isLSM is set, and addLiveScoreFragment adds
        // it only on tablets; when isLSM is false the container is hidden.
        if(isLSM) {
            addLiveScoreFragment();
        } else {
            View lsmFragment = view.findViewById(R.id.lsmFragment);
            if (lsmFragment != null) {
                lsmFragment.setVisibility(View.GONE);
            }
        }
        // The adapter receives the restored values even when they are null; the fetch is skipped
        // only when both the key list and the data map are non-empty.
        if (savedInstanceState != null) {
            ArrayList<Integer> keys = (ArrayList<Integer>) savedInstanceState.getSerializable(EXTRA_KEYS);
            HashMap<Integer, ArrayList<Article>> data = (HashMap<Integer, ArrayList<Article>>) savedInstanceState.getSerializable(EXTRA_DATA);
            mHomeAdapter.setData(keys, data);
            if (keys != null && !keys.isEmpty() && data != null && !data.isEmpty()) {
                return;
            }
        }
        setRefreshing(true);
        getLayouts();
    }

    @Override
    public void onDestroyView() {
        // Released before super so that a late callback, which touches mRefreshLayout and
        // mEmptyData, is not delivered for a destroyed view.
        AppHelper.releaseDisposable(mLayoutsDisposable);
        super.onDestroyView();
    }

    private void setRefreshing(final boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * The int is passed straight through as the adapter's block argument; onSuccess supplies 100,
     * 200 or 300 depending on the block. Empty lists add nothing.
     */
    private void addArticlesToAdapter(ArrayList<Article> articles, int size) {
        if (!articles.isEmpty()) {
            mHomeAdapter.addData(size, articles);
        }
    }
    /**
     * Adds each non-empty category as adapter blocks, then adds all of their articles to the
     * adapter's all-news or all-videos lists.
     */
    private void addCategoriesToAdapter(List<Pair<String, ArrayList<Article>>> categories) {
        if (!categories.isEmpty()) {
            ArrayList<Article> articles = new ArrayList<>();
            for (Pair<String, ArrayList<Article>> category : categories) {
                if (category.second != null && !category.second.isEmpty()) {
                    // Categories longer than 8 are cut into blocks of 8, and only the first block
                    // carries the title. For 20 articles: i=0 adds 0–8 with the title, i=8 adds
                    // 8–16, and at i=16, since 24 is not below 20, the last 4 are added. For
                    // exactly 16, i=8 falls into the remainder branch and adds 8.
                    if (category.second.size() > 8) {
                        for(int i = 0; i<category.second.size(); i = i + 8){
                            if (i + 8 < category.second.size()) {
                                if ( i == 0) {
                                    mHomeAdapter.addData(8, category.first, new ArrayList<>(category.second.subList(i, i + 8)));
                                } else {
                                    mHomeAdapter.addData(8, new ArrayList<>(category.second.subList(i, i + 8)));
                                }
                            } else {
                                mHomeAdapter.addData(category.second.size() - i, new ArrayList<>(category.second.subList(i, category.second.size() )));
                            }
                        }
                    } else {
                        mHomeAdapter.addData(category.second.size(), category.first, category.second);
                    }
                    articles.addAll(category.second);
                }
            }
            // Any article whose type is not VIDEO_TYPE counts as news.
            ArrayList<Article> news = new ArrayList<>(), videos = new ArrayList<>();
            for (Article article : articles){
                if (article.contentType == Article.ContentType.VIDEO_TYPE){
                    videos.add(article);
                } else {
                    news.add(article);
                }
            }
            mHomeAdapter.addToAllNews(news);
            mHomeAdapter.addToAllVideos(videos);
        }
    }
    /**
     * Each cluster pair is added whole, with a block type that ArticleEventType.getType picks from
     * its article count; then its articles are split into videos and news as for categories.
     */
    private void addClustersToAdapter(List<Pair<ContentCluster, ArrayList<Article>>> highlights) {
        if (!highlights.isEmpty()) {
            ArrayList<Article> articles = new ArrayList<>();
            for (Pair<ContentCluster, ArrayList<Article>> entry : highlights) {
                mHomeAdapter.addData(ArticleEventType.getType(entry.second.size()), entry);
                articles.addAll(entry.second);
            }
            ArrayList<Article> news = new ArrayList<>(), videos = new ArrayList<>();
            for (Article article : articles){
                if (article.contentType == Article.ContentType.VIDEO_TYPE){
                    videos.add(article);
                } else {
                    news.add(article);
                }
            }
            mHomeAdapter.addToAllNews(news);
            mHomeAdapter.addToAllVideos(videos);
        }
    }

    /**
     * Tablet only. commitAllowingStateLoss lets the commit go through even after the state has
     * been saved, at the cost of this change possibly being missing on restore.
     */
    private void addLiveScoreFragment() {
        if (AppHelper.isTablet()) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.lsmFragment, LSMOptaFragment.newInstance(true, true));
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Hook called only from onSaveInstanceState below API 24; it writes nothing before the adapter
     * exists, and SportHomeFragment overrides it to save nothing.
     */
    protected void setSaveInstanceState(Bundle outState) {
        if (mHomeAdapter != null) {
            outState.putSerializable(EXTRA_KEYS, mHomeAdapter.getKeys());
            outState.putSerializable(EXTRA_DATA, mHomeAdapter.getData());
        }
    }

    /**
     * The previous request is released first, so a refresh during loading leaves only the newest
     * request attached to this fragment.
     */
    private void getLayouts() {
        AppHelper.releaseDisposable(mLayoutsDisposable);
        mLayoutsDisposable = SmileContentManager.getInstance().getNewHomeLayout(mMenuItem, new SmileContentManager.SmileContentListener<Map<String, ArrayList>>() {

            @Override
            public void onError(Throwable throwable) {
                // On failure the empty view reflects whatever the adapter already holds, and the
                // spinner stops.
                refreshEmptyState();
                getRefreshLayout().setRefreshing(false);
            }

            @Override
            public void onSuccess(Map<String, ArrayList> result) {
                // Blocks reach the adapter in this order: clusters, categories, latest news (100),
                // photos (200), videos (300).
                forwardClusters(result.get(CLUSTERS_BLOCK));
                forwardCategories(result.get(CONTENT_CATEGORY));
                forwardArticles(result.get(LATEST_NEWS_BLOCK), 100);
                forwardArticles(result.get(LATEST_PHOTOS_BLOCK), 200);
                forwardArticles(result.get(LATEST_VIDEOS_BLOCK), 300);
                refreshEmptyState();
                getRefreshLayout().setRefreshing(false);
            }
        });
    }

    /**
     * The empty view is shown only when the adapter exists and is empty; the adapter then gets a
     * full redraw after the handlers have added their blocks.
     */
    private void checkEmptyDataAdapter() {
        if (null != mHomeAdapter && mHomeAdapter.isEmpty()) {
            mEmptyData.setVisibility(View.VISIBLE);
        } else {
            mEmptyData.setVisibility(View.GONE);
        }
        if (null != mHomeAdapter) {
            mHomeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null item leaves the league key unset; a non-null item must be a NavMenuComp or a
     * NavMenuTeam for the cast to succeed.
     */
    public static Fragment newInstance(NavMenuItem menuItem, boolean isLSM) {
        Bundle args = new Bundle();
        if (menuItem != null){
            args.putParcelable(EXTRA_LEAGUE, menuItem instanceof NavMenuComp ? (NavMenuComp) menuItem : (NavMenuTeam)menuItem);
        }
        args.putBoolean(EXTRA_IS_LSM, isLSM);
        Fragment fragment = new NewHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private SwipeRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    /**
     * Raw-typed wrappers pass the untyped map values from onSuccess to the typed add methods.
     */
    private void forwardArticles(ArrayList articles, int type) {
        addArticlesToAdapter(articles, type);
    }

    private void forwardCategories(List categories) {
        addCategoriesToAdapter(categories);
    }

    private void forwardClusters(List highlights) {
        addClustersToAdapter(highlights);
    }

    private void refreshEmptyState() {
        checkEmptyDataAdapter();
    }
}
