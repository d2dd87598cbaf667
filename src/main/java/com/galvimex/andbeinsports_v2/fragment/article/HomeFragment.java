/*
 * Builds a scrollable home feed: the fragment loads content clusters and their articles, then a
 * news row and a video row, and appends each result to a RecyclerView adapter as rows. Loading
 * runs in a fixed order: clusters, then every cluster article (zipped together from Lollipop on,
 * one after another below it), then news, then videos. The refresh spinner is cleared after the
 * video step or when a step fails. The adapter describes its rows with a list of view types plus a
 * map from row position to articles, and below API 24 both are saved and restored when the view is
 * recreated. A card tap finds its row and card index through a view tag, stores the detail data in
 * SmileDataManager and opens a news, photo or video detail screen.
 */
package com.galvimex.andbeinsports_v2.fragment.article;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvara.andcontent.R;
import com.galvimex.andbeinsports_v2.activity.NewsDetailActivity;
import com.galvimex.andbeinsports_v2.activity.PhotosDetailActivity;
import com.galvimex.andbeinsports_v2.activity.TabletNewsDetailActivity;
import com.galvimex.andbeinsports_v2.activity.VideoDetailActivity;
import com.galvimex.andbeinsports_v2.adapter.card.ArticleCardHolder;
import com.galvimex.andbeinsports_v2.fragment.BaseSnackbarFragment;
import com.galvimex.andbeinsports_v2.fragment.lsm.LSMOptaFragment;
import com.galvimex.andbeinsports_v2.view.ItemSpacingDecoration;
import com.galvimex.beinmaster.LeagueHelper;
import com.galvimex.beinmaster.ads.AdsHelper;
import com.galvimex.beinmaster.api.ApiManager;
import com.galvimex.beinmaster.api.smile.SmileApi;
import com.galvimex.beinmaster.api.smile.SmileDataManager;
import com.galvimex.beinmaster.bo.ArticlePosition;
import com.galvimex.beinmaster.bo.menu.MenuItem;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.bo.smile.ArticleDetailData;
import com.galvimex.beinmaster.bo.smile.ContentCluster;
import com.galvimex.beinmaster.bo.smile.PhotoDetailData;
import com.galvimex.beinmaster.helpers.DateHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;
import com.galvimex.beinmaster.helpers.ThemeHelper;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment showing the home feed for an optional league. Its adapter is created in onViewCreated
 * and filled by the request sequence started there or by pull-to-refresh.
 */
public class HomeFragment extends BaseSnackbarFragment {

    /**
     * Argument key for the MenuItem given to newInstance; it is absent when the item is null.
     */
    public static final String EXTRA_LEAGUE = "league";
    /**
     * Bundle keys under which the adapter's row types and position-to-articles map are saved, and
     * from which onViewCreated reads them back.
     */
    public static final String EXTRA_KEYS = "extra_keys";
    public static final String EXTRA_DATA = "extra_data";

    /**
     * Category id sent with the cluster and article requests. It stays null for the plain home
     * feed, which then uses the home cluster endpoint and an article request without a category.
     */
    protected String mCatId = null;
    protected MenuItem mLeague;
    /**
     * Copied into the adapter once, when the view is created, and passed to the video detail
     * screen when a card in the video row is tapped.
     */
    protected boolean mIsSport = false;
    protected HomeAdapter mHomeAdapter;
    private View mEmptyData;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Holds the cluster request first, then the article chain that replaces it once clusters
     * arrive. It is disposed on the next load and in onDestroyView.
     */
    private Disposable mHighlightSubscription;
    private Disposable mArticlesSubscription;
    /**
     * Result list of the highlight chain, shared by its steps: one pair per cluster, filled in
     * place by addArticlesInCluster and recreated at the start of each load.
     */
    private ArrayList<Pair<ContentCluster, ArrayList<Article>>> highlights;

    /**
     * Puts the league into the arguments. A null item leaves the bundle empty, so mLeague is null
     * and the feed loads the home clusters.
     */
    public static Fragment newInstance(final MenuItem item) {
        final Bundle arguments = new Bundle();
        if (item != null) {
            arguments.putParcelable(EXTRA_LEAGUE, item);
        }
        final HomeFragment fragment = new HomeFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Reads the league from the arguments. newInstance always sets a bundle, so getArguments is
     * non-null when the fragment is built through it.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLeague = getArguments().getParcelable(EXTRA_LEAGUE);
    }

    @Override
    protected String getEasyTrackerSectionTag() {
        return getString(R.string.ga_section_home);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEmptyData = view.findViewById(R.id.emptyData);
        // The category id comes from the league's category; with no league or no category it stays
        // null.
        if (mLeague != null && mLeague.category != null) {
            mCatId = mLeague.category != null ? mLeague.category.id : null;
        }
        // A new adapter is built with each view, so rows from an earlier view are kept only when
        // they are restored from the saved bundle below.
        mHomeAdapter = new HomeAdapter();
        mHomeAdapter.setIsSport(mIsSport);
        mHomeAdapter.setMenuItem(mLeague);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(mHomeAdapter);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.epg_program_text_selected));
        // The swipe gesture already shows the spinner, so the listener only empties the rows and
        // starts the full load again, from clusters.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mHomeAdapter.clearData();
                makeRequest();
            }
        });
        // A single span, so every row takes the full width; the decoration adds m1 spacing between
        // rows.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(getResources().getDimensionPixelOffset(R.dimen.m1)));
        recyclerView.setAdapter(mHomeAdapter);
        addLiveScoreFragment(view);
        if (savedInstanceState != null) {
            // On API 24 and above nothing is saved under these keys, so both reads give null.
            // setData then sets the adapter lists to null, and the code falls through to a fresh
            // request.
            final ArrayList<Integer> keys = (ArrayList<Integer>) savedInstanceState.getSerializable(EXTRA_KEYS);
            final HashMap<Integer, ArrayList<Article>> data = (HashMap<Integer, ArrayList<Article>>) savedInstanceState.getSerializable(EXTRA_DATA);
            mHomeAdapter.setData(keys, data);
            // Restored content is shown as is, without a new request
            if (keys != null && !keys.isEmpty() && data != null && !data.isEmpty()) {
                return;
            }
        }
        // The spinner is switched on before the first load; the last step or an error callback
        // switches it off.
        setRefreshing(true);
        makeRequest();
    }

    /**
     * Adds the live score fragment to the lsmFragment container on tablets only, so phones get no
     * child fragment. commitAllowingStateLoss lets the commit proceed even after state has been
     * saved.
     */
    protected void addLiveScoreFragment(final View view) {

        if (ThemeHelper.isTablet()) {
            final FragmentTransaction transation = getChildFragmentManager().beginTransaction();
            final LSMOptaFragment lsmFragment = LSMOptaFragment.newInstance(true);
            transation.replace(R.id.lsmFragment, lsmFragment);
            transation.commitAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Adapter rows are saved only below API 24. On newer versions a recreated view reloads
        // everything from the network.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            setSaveInstanceState(outState);
        }
    }

    /**
     * Stores the adapter's row type list and position map as Serializable values, which
     * onViewCreated reads back with the same keys.
     */
    protected void setSaveInstanceState(final Bundle outState) {
        if (mHomeAdapter != null) {
            outState.putSerializable(EXTRA_KEYS, mHomeAdapter.itemTypes);
            outState.putSerializable(EXTRA_DATA, mHomeAdapter.articlesByPosition);
        }
    }

    /**
     * Starts a full load: clusters, highlight articles, then news and videos.
     */
    protected void makeRequest() {
        retrieveArticlesOrVideos();
    }

    /**
     * Picks the cluster source from mCatId. A null id gives the home clusters. An id that starts
     * with taxonomy_ or /taxonomies is converted with toTaxonomyId and queried directly. Any other
     * id is first resolved to a cluster id by getClusterId and then queried.
     */
    private Single<ArrayList<ContentCluster>> getClusters() {
        if (mCatId == null) {
            return ApiManager.getInstance().getHomeClusters(PreferenceHelper.getUUID());
        }

        if (mCatId.startsWith("taxonomy_") || mCatId.startsWith("/taxonomies")) {
            return ApiManager.getInstance().getClusters(PreferenceHelper.getUUID(), ThemeHelper.toTaxonomyId(mCatId));
        }
        // Two requests in sequence: the cluster id that the first emits feeds the second, and a
        // failure of either ends the Single with that error.
        return ApiManager.getInstance().getClusterId(mCatId).flatMap(new Function<String, SingleSource<ArrayList<ContentCluster>>>() {
            @Override
            public SingleSource<ArrayList<ContentCluster>> apply(String catId) throws Exception {
                return fetchCatClusters(catId);
            }

            public SingleSource<ArrayList<ContentCluster>> fetchCatClusters(String clusterId) throws Exception {
                return ApiManager.getInstance().getClusters(PreferenceHelper.getUUID(), clusterId);
            }
        });
    }

    /**
     * Each load resets the shared highlights list and disposes the previous cluster or chain
     * subscription, so an earlier load stops delivering to its observers.
     */
    private void retrieveArticlesOrVideos() {
        highlights = new ArrayList<>();
        ThemeHelper.dispose(mHighlightSubscription);
        // Clusters arrive on the main thread, where the article chain below is built and
        // subscribed.
        mHighlightSubscription = getClusters().observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<ArrayList<ContentCluster>>() {
            @Override
            public void onSuccess(ArrayList<ContentCluster> clusters) {
                handleClusters(clusters);
            }

            public void handleClusters(final ArrayList<ContentCluster> clusters) {
                // Seed of the zip chain. It emits an empty list, so with no clusters the chain
                // still succeeds and the news request still runs.
                Single<ArrayList<Pair<ContentCluster, ArrayList<Article>>>> chain =
                        Single.create(new SingleOnSubscribe<ArrayList<Pair<ContentCluster, ArrayList<Article>>>>() {
                            @Override
                            public void subscribe(SingleEmitter<ArrayList<Pair<ContentCluster, ArrayList<Article>>>> emitter) throws Exception {
                                emitter.onSuccess(new ArrayList<Pair<ContentCluster, ArrayList<Article>>>());
                            }
                        });

                if (clusters != null && !clusters.isEmpty()) {
                    for (final ContentCluster cluster : clusters) {
                        // Each cluster gets its pair before any article arrives, in the order of
                        // the clusters list, so rows keep that order. A cluster without article
                        // ids keeps an empty list.
                        highlights.add(new Pair<>(cluster, new ArrayList<Article>()));
                        for (final String id : cluster.articleIds) {
                            // From Lollipop on, all article requests are subscribed together on
                            // the io scheduler.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                // Each article request is zipped onto the chain built so far. The
                                // zip emits only after both sides succeed, and one failed request
                                // fails the whole chain. For ids a1 and a2 the chain becomes
                                // ((seed zip a1) zip a2), so a1 is added to its cluster before a2.
                                chain = chain.zipWith(ApiManager.getInstance().getArticle(id, PreferenceHelper.getUUID()).subscribeOn(Schedulers.io()),
                                        new BiFunction<ArrayList<Pair<ContentCluster, ArrayList<Article>>>, Article,
                                                ArrayList<Pair<ContentCluster, ArrayList<Article>>>>() {
                                            @Override
                                            public ArrayList<Pair<ContentCluster, ArrayList<Article>>> apply(
                                                    final ArrayList<Pair<ContentCluster, ArrayList<Article>>> pairs,
                                                    final Article article
                                            ) throws Exception {
                                                // The pairs argument is ignored. The article goes
                                                // into the shared highlights list, and that list is
                                                // returned, so the final result is highlights
                                                // itself.
                                                addArticlesInCluster(highlights, cluster, article);
                                                return highlights;
                                            }
                                        });
                            } else {
                                // Below Lollipop the articles are loaded one after another on the
                                // io scheduler, in articleIds order.
                                chain = chain.flatMap(new Function<ArrayList<Pair<ContentCluster, ArrayList<Article>>>,
                                        SingleSource<ArrayList<Pair<ContentCluster, ArrayList<Article>>>>>() {
                                    @Override
                                    public SingleSource<ArrayList<Pair<ContentCluster, ArrayList<Article>>>> apply(
                                            final ArrayList<Pair<ContentCluster, ArrayList<Article>>> pairs) throws Exception {
                                        // This request is created only when the previous step
                                        // emits, so a failure skips the remaining requests and
                                        // fails the chain.
                                        return ApiManager.getInstance().getArticle(id, PreferenceHelper.getUUID())
                                                .subscribeOn(Schedulers.io())
                                                .map(new Function<Article, ArrayList<Pair<ContentCluster, ArrayList<Article>>>>() {
                                                    @Override
                                                    public ArrayList<Pair<ContentCluster, ArrayList<Article>>> apply(
                                                            final Article article) throws Exception {
                                                        addArticlesInCluster(highlights, cluster, article);
                                                        return highlights;
                                                    }
                                                });
                                    }
                                });
                            }
                        }
                    }
                }

                // Replaces the cluster subscription, which has already delivered, so onDestroyView
                // and the next load dispose the article chain instead.
                mHighlightSubscription = chain.observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<ArrayList<Pair<ContentCluster, ArrayList<Article>>>>() {
                    @Override
                    public void onSuccess(ArrayList<Pair<ContentCluster, ArrayList<Article>>> result) {
                        handleHighlights(result);
                    }

                    public void handleHighlights(ArrayList<Pair<ContentCluster, ArrayList<Article>>> result) {
                        // The seed's empty list comes through unchanged when nothing was zipped.
                        // In that case the shared list is used instead.
                        if (result.isEmpty()) {
                            result = highlights;
                        }
                        // Empty only when there were no clusters. Then no highlight rows are
                        // added, and only news and videos follow.
                        if (!result.isEmpty()) {
                            // Collects every highlight article from all clusters before they are
                            // split by type.
                            final ArrayList<Article> videos = new ArrayList<>();
                            for (final Pair<ContentCluster, ArrayList<Article>> pair : result) {
                                // ArticlePosition.getType picks the row type from the cluster's
                                // article count. addCluster puts a title row before the cluster
                                // row when the cluster has a title.
                                final int type = ArticlePosition.getType(pair.second.size());
                                mHomeAdapter.addCluster(type, pair);
                                videos.addAll(pair.second);
                            }
                            // Video articles go to the list used when a highlight video card is
                            // tapped. All others, photos included, go to the list used for
                            // highlight news cards.
                            final ArrayList<Article> news = new ArrayList<>();
                            final ArrayList<Article> videoArticles = new ArrayList<>();
                            for (final Article article : videos) {
                                if (article.articleType == Article.ArticleType.VIDEO_TYPE) {
                                    videoArticles.add(article);
                                } else {
                                    news.add(article);
                                }
                            }
                            mHomeAdapter.setNewsArticles(news);
                            mHomeAdapter.setVideoArticles(videoArticles);
                            mHomeAdapter.notifyDataSetChanged();
                        }
                        // News loading follows the highlights whether or not any cluster had
                        // articles, and the news step then starts the video step.
                        retrieveArticlesByType(SmileApi.RequestType.TYPE_NEWS, 7, 100);
                    }

                    // A failed article request fails the whole chain, so no highlight rows are
                    // added. News and videos are still requested, and this load continues after
                    // the spinner is cleared here.
                    @Override
                    public void onError(final Throwable e) {
                        retrieveArticlesByType(SmileApi.RequestType.TYPE_NEWS, 7, 100);
                        checkEmptyDataAdapter();
                        setRefreshing(false);
                        Log.e(HomeFragment.class.getSimpleName(), "retrieve articles error", e);
                    }
                });
            }

            // If the cluster request fails, nothing more is loaded for this request: no
            // highlights, news or videos.
            @Override
            public void onError(Throwable e) {
                setRefreshing(false);
                checkEmptyDataAdapter();
            }
        });
    }

    /**
     * Appends the article to every pair whose cluster equals the given one, so a cluster listed
     * twice receives the article twice. synchronized serialises calls coming from zip or map
     * functions that run on io threads.
     */
    private synchronized void addArticlesInCluster(final ArrayList<Pair<ContentCluster,
            ArrayList<Article>>> pairs, final ContentCluster cluster, final Article article) {
        for (final Pair<ContentCluster, ArrayList<Article>> pair : pairs) {
            if (pair.first != null) {
                final ContentCluster item = pair.first;
                if (item != null && item.equals(cluster)) {
                    pair.second.add(article);
                }
            }
        }
    }

    /**
     * Loads page 1, with up to limit articles of the given type, for mCatId. step is both the view
     * type of the row it adds (100 for news, 300 for videos) and the stage marker that decides
     * what happens next.
     */
    private void retrieveArticlesByType(final SmileApi.RequestType type, final int limit, final int step) {
        // Disposing here ends the previous news or video request. When the news step calls this,
        // that request has already delivered.
        ThemeHelper.dispose(mArticlesSubscription);
        mArticlesSubscription = ApiManager.getInstance().getArticles(type, limit, 1, PreferenceHelper.getUUID(), mCatId)
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<ArrayList<Article>>() {
                    @Override
                    public void onSuccess(ArrayList<Article> articles) {
                        handleArticles(articles);
                    }

                    public void handleArticles(final ArrayList<Article> articles) {
                        // A null or empty response adds no row, but the stage logic below still
                        // runs, so an empty news answer still leads to the video request.
                        if (articles != null) {
                            if (!articles.isEmpty()) {
                                mHomeAdapter.addArticles(step, articles);
                            }
                        }
                        // News (100) are loaded first, then videos (300) end the refresh
                        if (step == 300) {
                            checkEmptyDataAdapter();
                            setRefreshing(false);
                        }
                        // The highlight step calls with 100. A successful news answer adds a news
                        // row and calls again with 300, and the video answer adds the last row and
                        // ends the refresh.
                        if (step == 100) {
                            retrieveArticlesByType(SmileApi.RequestType.TYPE_VIDEOS, 7, 300);
                        }
                    }

                    // A failure at either step ends the sequence: after a news failure no video
                    // request is made.
                    @Override
                    public void onError(Throwable e) {
                        checkEmptyDataAdapter();
                        setRefreshing(false);
                        Log.e(HomeFragment.class.getSimpleName(), "Error HomeFragment", e);
                    }
                });
    }

    /**
     * Shows the empty view when the adapter has no article entries; title rows alone do not count.
     * The adapter is notified in either case, so the latest rows are drawn.
     */
    private void checkEmptyDataAdapter() {
        if (mHomeAdapter != null && mHomeAdapter.isEmpty()) {
            mEmptyData.setVisibility(View.VISIBLE);
        } else {
            mEmptyData.setVisibility(View.GONE);
        }
        if (mHomeAdapter != null) {
            mHomeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The change is posted to the refresh layout's message queue and runs later on the main
     * thread, not during this call.
     */
    protected void setRefreshing(final boolean refreshing) {
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public String getInterstitialAdId() {
        // Without a league the key is looked up for ribbon id -1. Both ad ids use the highlights
        // placement with that league key.
        final String league = LeagueHelper.getLeagueKey(mLeague != null ? getRibbonId() : -1);
        return AdsHelper.getInterstitialAdId(league, "highlights");
    }

    @Override
    public String getAdId() {
        final String league = LeagueHelper.getLeagueKey(mLeague != null ? getRibbonId() : -1);
        return AdsHelper.getAdId(league, "highlights");
    }

    @Override
    protected boolean isSingleScreen() {
        return true;
    }

    /**
     * Requires mLeague to be non-null; the ad id methods check this before calling.
     */
    protected int getRibbonId() {
        return mLeague.getRibbonId();
    }

    @Override
    public void onDestroyView() {
        // Only the last cluster or highlight chain and article requests are disposed. The
        // highlight chain replaces the cluster request in mHighlightSubscription.
        ThemeHelper.dispose(mHighlightSubscription);
        ThemeHelper.dispose(mArticlesSubscription);
        super.onDestroyView();
    }

    /**
     * Rows are described by itemTypes (one view type per position) and articlesByPosition (the
     * articles of each article row, keyed by position). Rows are only appended, so positions stay
     * fixed until clearData or setData replaces them.
     */
    public static class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        // Highlight view types match the number of articles in the cluster
        private static final int TYPE_ONE_ARTICLE = 1;
        private static final int TYPE_TWO_ARTICLES = 2;
        private static final int TYPE_THREE_ARTICLES = 3;
        private static final int TYPE_FOUR_ARTICLES = 4;
        private static final int TYPE_FIVE_ARTICLES = 5;
        private static final int TYPE_SIX_ARTICLES = 6;
        private static final int TYPE_SEVEN_ARTICLES = 7;
        private static final int TYPE_EIGHT_ARTICLES = 8;
        /**
         * Types of the news, photo, video and cluster title rows. 100 and 300 match the step
         * values that HomeFragment passes to addArticles.
         */
        private static final int TYPE_NEWS = 100;
        private static final int TYPE_PHOTOS = 200;
        private static final int TYPE_VIDEOS = 300;
        private static final int TYPE_TITLE = 400;

        /**
         * Cluster titles, keyed by the position of their title row.
         */
        private final SparseArray<String> titles = new SparseArray<>();
        /**
         * View type of each row, in display order; its size is the item count. It is saved with
         * the map below, and setData can set it to null.
         */
        private ArrayList<Integer> itemTypes = new ArrayList<>();
        /**
         * Articles of each article row, keyed by row position. Title rows have no entry, so keys
         * can skip numbers, for example {1, 3} for two titled clusters.
         */
        private HashMap<Integer, ArrayList<Article>> articlesByPosition = new HashMap<>();
        private MenuItem menuItem;
        /**
         * All non-video highlight articles, and below them all video highlight articles. Each
         * serves as the browsing list when a highlight card opens a detail screen.
         */
        private ArrayList<Article> newsArticles;
        private ArrayList<Article> videoArticles;
        private boolean isSport;
        /**
         * Created once, when the first view holder is built, from the home_highlights_dateformat
         * string.
         */
        private SimpleDateFormat mSimpleDateFormat;

        public void setMenuItem(final MenuItem menuItem) {
            this.menuItem = menuItem;
        }

        public void setIsSport(final boolean isSport) {
            this.isSport = isSport;
        }

        public void setNewsArticles(final ArrayList<Article> newsArticles) {
            this.newsArticles = newsArticles;
        }

        public void setVideoArticles(final ArrayList<Article> videoArticles) {
            this.videoArticles = videoArticles;
        }

        /**
         * Appends one row of the given type and maps its new position to the articles. The null
         * checks rebuild the lists after setData was given nulls. With three rows already present,
         * the new row goes to position 3.
         */
        public void addArticles(final int layoutItemType, final ArrayList<Article> articles) {
            if (itemTypes == null) {
                itemTypes = new ArrayList<>();
            }
            if (articlesByPosition == null) {
                articlesByPosition = new HashMap<>();
            }
            itemTypes.add(layoutItemType);
            articlesByPosition.put(itemTypes.size() - 1, articles);
        }

        /**
         * Appends an optional title row, then the cluster row. On an empty adapter, a titled
         * cluster gives itemTypes [400, t], titles {0: title} and articlesByPosition {1:
         * articles}, where t comes from ArticlePosition.getType.
         */
        public void addCluster(final int layoutItemType, final Pair<ContentCluster, ArrayList<Article>> pair) {
            if (itemTypes == null) {
                itemTypes = new ArrayList<>();
            }
            if (articlesByPosition == null) {
                articlesByPosition = new HashMap<>();
            }
            // The title position is taken before the add, so it equals the index that the title
            // row receives.
            if (!TextUtils.isEmpty(pair.first.title)) {
                titles.put(itemTypes.size(), pair.first.title);
                itemTypes.add(TYPE_TITLE);
            }
            itemTypes.add(layoutItemType);
            articlesByPosition.put(itemTypes.size() - 1, pair.second);
        }

        /**
         * Replaces both structures with the given ones, either of which may be null; titles stay
         * as they are.
         */
        public void setData(final ArrayList<Integer> itemTypes,
                            final HashMap<Integer, ArrayList<Article>> articlesByPosition) {
            this.itemTypes = itemTypes;
            this.articlesByPosition = articlesByPosition;
            notifyDataSetChanged();
        }

        /**
         * Clears in place only when both lists exist. After setData with nulls it only notifies,
         * and addArticles or addCluster rebuilds the lists later.
         */
        public void clearData() {
            if (itemTypes != null && articlesByPosition != null) {
                itemTypes.clear();
                articlesByPosition.clear();
                titles.clear();
            }
            notifyDataSetChanged();
        }

        /**
         * Counts only article rows, so an adapter that holds only title rows is reported empty.
         */
        public boolean isEmpty() {
            return articlesByPosition == null || articlesByPosition.isEmpty();
        }

        /**
         * A null itemTypes from setData reads as zero rows.
         */
        @Override
        public int getItemCount() {
            return itemTypes != null ? itemTypes.size() : 0;
        }

        /**
         * Called only for positions below getItemCount, so a null list is never read here.
         */
        @Override
        public int getItemViewType(int position) {
            return itemTypes.get(position);
        }

        /**
         * News, photo, video and title types return their own holders directly. Every other type
         * falls through to a highlight holder whose card count equals the view type.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (mSimpleDateFormat == null) {
                mSimpleDateFormat = DateHelper.getDateFormat(parent.getContext(), R.string.home_highlights_dateformat);
            }
            View view = null;
            switch (viewType) {
                case TYPE_NEWS:
                    view = inflater.inflate(R.layout.item_home_list_news, parent, false);
                    return new NewsViewHolder(view);
                case TYPE_PHOTOS:
                    view = inflater.inflate(R.layout.item_home_list_photos, parent, false);
                    return new PhotoViewHolder(view);
                case TYPE_VIDEOS:
                    view = inflater.inflate(R.layout.item_home_list_videos, parent, false);
                    return new VideoViewHolder(view);
                case TYPE_TITLE:
                    view = inflater.inflate(R.layout.item_home_title, parent, false);
                    return new TitleViewHolder(view);
                case TYPE_ONE_ARTICLE:
                    view = inflater.inflate(R.layout.item_home_list_highlights_1, parent, false);
                    break;
                case TYPE_TWO_ARTICLES:
                    view = inflater.inflate(R.layout.item_home_list_highlights_2, parent, false);
                    break;
                case TYPE_THREE_ARTICLES:
                    view = inflater.inflate(R.layout.item_home_list_highlights_3, parent, false);
                    break;
                case TYPE_FOUR_ARTICLES:
                    view = inflater.inflate(R.layout.item_home_list_highlights_4, parent, false);
                    break;
                case TYPE_FIVE_ARTICLES:
                    view = inflater.inflate(R.layout.item_home_list_highlights_5, parent, false);
                    break;
                case TYPE_SIX_ARTICLES:
                    view = inflater.inflate(R.layout.item_home_list_highlights_6, parent, false);
                    break;
                case TYPE_SEVEN_ARTICLES:
                    view = inflater.inflate(R.layout.item_home_list_highlights_7, parent, false);
                    break;
                case TYPE_EIGHT_ARTICLES:
                    view = inflater.inflate(R.layout.item_home_list_highlights_8, parent, false);
                    break;
                default:
                    break;
            }
            final HighlightViewHolder highlightViewHolder = new HighlightViewHolder(view);
            // The view type doubles as the card count: type 4 binds article1 through article4.
            highlightViewHolder.setItemCount(viewType);
            return highlightViewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Binding switches on the holder's own view type, which matches the row type at this
            // position, and reads that row's articles from the map.
            switch (holder.getItemViewType()) {
                case TYPE_NEWS:
                    bindNews((NewsViewHolder) holder, articlesByPosition.get(position), position);
                    break;
                case TYPE_PHOTOS:
                    bindPhotos((PhotoViewHolder) holder, articlesByPosition.get(position), position);
                    break;
                case TYPE_VIDEOS:
                    bindVideos((VideoViewHolder) holder, articlesByPosition.get(position), position);
                    break;
                // The title text comes from the titles array at this position.
                case TYPE_TITLE:
                    ((TitleViewHolder) holder).setTitle(titles.get(position));
                    break;
                case TYPE_ONE_ARTICLE:
                case TYPE_TWO_ARTICLES:
                case TYPE_THREE_ARTICLES:
                case TYPE_FOUR_ARTICLES:
                case TYPE_FIVE_ARTICLES:
                case TYPE_SIX_ARTICLES:
                case TYPE_SEVEN_ARTICLES:
                case TYPE_EIGHT_ARTICLES:
                    bindHighlights((HighlightViewHolder) holder, articlesByPosition.get(position), position);
                    break;
                default:
                    break;
            }
        }

        /**
         * Fills the cards in order with the cluster's articles and hides any card beyond the end
         * of the list.
         */
        public void bindHighlights(final HighlightViewHolder viewHolder,
                                   final List<Article> articles, final int position) {
            final Context context = viewHolder.itemView.getContext();
            for (int i = 0; i < viewHolder.articleViews.size(); i++) {
                final ArticleCardHolder articleView = viewHolder.articleViews.get(i);
                if (i < articles.size()) {
                    final Article article = articles.get(i);
                    bindArticleCard(context, position, articleView, article, i);
                    // The type icon and placeholder follow each article's own type, since one
                    // cluster can mix news, photos and videos. News cards hide the icon.
                    switch (article.articleType) {
                        case NEWS_TYPE:
                            articleView.typeIcon.setVisibility(View.GONE);
                            ThemeHelper.loadImage(articleView.imageView, article.imageUrl, R.drawable.placeholder_news_square);
                            break;
                        case PHOTO_TYPE:
                            articleView.typeIcon.setVisibility(View.VISIBLE);
                            articleView.typeIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_photo_circle));
                            ThemeHelper.loadImage(articleView.imageView, article.imageUrl, R.drawable.placeholder_photo_square);
                            break;
                        case VIDEO_TYPE:
                            articleView.typeIcon.setVisibility(View.VISIBLE);
                            articleView.typeIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_play_circle));
                            ThemeHelper.loadImage(articleView.imageView, article.imageUrl, R.drawable.placeholder_video_square);
                            break;
                        default:
                            break;
                    }
                } else {
                    articleView.itemView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * News row with up to five cards (news1, news2, then article1 to article3). The header is
         * hidden when the row is empty, and the cards show no type icon.
         */
        public void bindNews(final NewsViewHolder viewHolder, final List<Article> articles, final int position) {
            final Context context = viewHolder.itemView.getContext();
            if (articles.size() == 0) {
                viewHolder.headerTitleView.setVisibility(View.GONE);
            }
            for (int i = 0; i < viewHolder.articleViews.size(); i++) {
                final ArticleCardHolder articleView = viewHolder.articleViews.get(i);
                if (i < articles.size()) {
                    final Article article = articles.get(i);
                    articleView.typeIcon.setVisibility(View.GONE);
                    bindArticleCard(context, position, articleView, article, i);
                    ThemeHelper.loadImage(articleView.imageView, article.imageUrl, R.drawable.placeholder_news_square);
                } else {
                    articleView.itemView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Photo row with the same five-card pattern. On phones the first card gets the non-square
         * photo placeholder; on tablets every card gets the square one.
         */
        public void bindPhotos(final PhotoViewHolder viewHolder, final List<Article> articles, final int position) {
            final Context context = viewHolder.itemView.getContext();
            if (articles.size() == 0) {
                viewHolder.headerTitleView.setVisibility(View.GONE);
            }
            for (int i = 0; i < viewHolder.articleViews.size(); i++) {
                final ArticleCardHolder articleView = viewHolder.articleViews.get(i);
                if (i < articles.size()) {
                    final Article article = articles.get(i);
                    articleView.typeIcon.setVisibility(View.VISIBLE);
                    articleView.typeIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_photo_circle));
                    bindArticleCard(context, position, articleView, article, i);
                    if (ThemeHelper.isTablet()) {
                        ThemeHelper.loadImage(articleView.imageView, article.imageUrl, R.drawable.placeholder_photo_square);
                    } else {
                        ThemeHelper.loadImage(articleView.imageView, article.imageUrl,
                                i == 0 ? R.drawable.placeholder_photo : R.drawable.placeholder_photo_square);
                    }
                } else {
                    articleView.itemView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Video row: mainArticle, then article1 to article3. The first card gets the non-square
         * video placeholder, and every card that is shown gets the type icon.
         */
        public void bindVideos(final VideoViewHolder viewHolder, final List<Article> articles, final int position) {
            final Context context = viewHolder.itemView.getContext();
            if (articles.size() == 0) {
                viewHolder.headerTitleView.setVisibility(View.GONE);
            }
            for (int i = 0; i < viewHolder.articleViews.size(); i++) {
                final ArticleCardHolder articleView = viewHolder.articleViews.get(i);
                if (i < articles.size()) {
                    final Article article = articles.get(i);
                    articleView.typeIcon.setVisibility(View.VISIBLE);
                    bindArticleCard(context, position, articleView, article, i);
                    ThemeHelper.loadImage(articleView.imageView, article.imageUrl,
                            i == 0 ? R.drawable.placeholder_video : R.drawable.placeholder_video_square);
                } else {
                    articleView.itemView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Fills the text parts shared by all cards and tags each card with its row and card index,
         * which the click listener uses to find the article again. The info view is always hidden.
         * The subtitle is set only when the card has a subtitle view and the text is not empty.
         */
        private void bindArticleCard(final Context context, final int packPosition,
                                     final ArticleCardHolder holder, final Article article,
                                     final int articlePosition) {
            holder.titleView.setText(article.getDisplayTitle());
            holder.infoView.setVisibility(View.GONE);

            if (holder.subtitleView != null && !TextUtils.isEmpty(article.subtitle)) {
                holder.subtitleView.setText(article.subtitle);
            }
            // A null caption hides the view; an empty caption is still shown.
            if (article.caption == null) {
                holder.captionView.setVisibility(View.GONE);
            } else {
                holder.captionView.setVisibility(View.VISIBLE);
                holder.captionView.setText(article.caption);
            }
            holder.itemView.setTag(new ArticlePosition(packPosition, articlePosition));
            holder.itemView.setOnClickListener(itemClickListener);
        }

        /**
         * Reads the ArticlePosition tag, looks up the row type and the article in
         * articlesByPosition, and opens the matching detail screen. Views without that tag are
         * ignored.
         */
        private View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (v.getTag() instanceof ArticlePosition) {
                    final Context context = v.getContext();
                    final ArticlePosition viewPosition = (ArticlePosition) v.getTag();
                    final int viewType = getItemViewType(viewPosition.packPosition);
                    final Article article = articlesByPosition.get(viewPosition.packPosition).get(viewPosition.articlePosition);
                    switch (viewType) {
                        case TYPE_ONE_ARTICLE:
                        case TYPE_TWO_ARTICLES:
                        case TYPE_THREE_ARTICLES:
                        case TYPE_FOUR_ARTICLES:
                        case TYPE_FIVE_ARTICLES:
                        case TYPE_SIX_ARTICLES:
                        case TYPE_SEVEN_ARTICLES:
                        case TYPE_EIGHT_ARTICLES:
                            // Highlight cards choose the screen by the article's type and pass the
                            // adapter-wide news or video list. Video detail then gets false for
                            // isSport.
                            switch (article.articleType) {
                                case NEWS_TYPE:
                                    openNewsDetail(context, article, newsArticles, menuItem, ThemeHelper.getViewBounds(v, com.google.android.material.R.id.image));
                                    break;
                                case PHOTO_TYPE:
                                    openPhotoDetail(context, articlesByPosition.get(viewPosition.packPosition).get(viewPosition.articlePosition));
                                    break;
                                case VIDEO_TYPE:
                                    openVideoDetail(context, article, videoArticles, menuItem, false);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        // Cards in the news or video row pass the row's own articles as the list.
                        // Video row cards also pass isSport.
                        case TYPE_NEWS:
                            openNewsDetail(context, article, articlesByPosition.get(viewPosition.packPosition),
                                    menuItem, ThemeHelper.getViewBounds(v, com.google.android.material.R.id.image));
                            break;
                        case TYPE_PHOTOS:
                            openPhotoDetail(context, articlesByPosition.get(viewPosition.packPosition).get(viewPosition.articlePosition));
                            break;
                        case TYPE_VIDEOS:
                            openVideoDetail(context, article, articlesByPosition.get(viewPosition.packPosition),
                                    menuItem, isSport);
                            break;
                    }
                }
            }
        };

        /**
         * Stores the article, its list and the menu item in SmileDataManager before starting the
         * screen. Tablets use a plain start. Phones use a transition from the image bounds, and
         * because of the cast the context must be an Activity.
         */
        private void openNewsDetail(final Context context, final Article article, final ArrayList<Article> articleList,
                                    final MenuItem menuItem, final Rect imageBounds) {
            final ArticleDetailData newsData = new ArticleDetailData(article, articleList, menuItem);
            SmileDataManager.getInstance().setArticleData(newsData);
            Intent intent;
            if (ThemeHelper.isTablet()) {
                intent = TabletNewsDetailActivity.getLaunchIntent(context);
                context.startActivity(intent);
            } else {
                intent = NewsDetailActivity.getLaunchIntent(context, imageBounds);
                ThemeHelper.startActivityWithTransition((Activity) context, intent);
            }
        }

        /**
         * Same handoff through SmileDataManager, with isSport passed to the video launch intent.
         */
        private void openVideoDetail(final Context context, final Article article, final ArrayList<Article> articleList,
                                     final MenuItem menuItem, final boolean isSport) {
            final ArticleDetailData videoData = new ArticleDetailData(article, articleList, menuItem);
            SmileDataManager.getInstance().setArticleData(videoData);
            final Intent intent = VideoDetailActivity.getLaunchIntent(context, isSport);
            context.startActivity(intent);
        }

        /**
         * Hands over only the tapped article; no surrounding list is passed.
         */
        private void openPhotoDetail(final Context context, final Article article) {
            final PhotoDetailData photoData = new PhotoDetailData(article);
            SmileDataManager.getInstance().setPhotoData(photoData);
            final Intent intent = PhotosDetailActivity.getLaunchIntent(context);
            context.startActivity(intent);
        }

        /**
         * Holds a row's card holders in display order; the constructor fills them through
         * initArticleViews.
         */
        private static class BaseViewHolder extends RecyclerView.ViewHolder {

            public final List<ArticleCardHolder> articleViews = new ArrayList<>();

            /**
             * initArticleViews runs inside this constructor, before the subclass constructor body.
             * Overrides may therefore use only itemView and articleViews, not subclass fields such
             * as headerTitleView, which are still unassigned.
             */
            public BaseViewHolder(final View view) {
                super(view);
                initArticleViews();
            }

            /**
             * Default set of three cards, article1 to article3. Subclasses add their own cards
             * first and then call this.
             */
            protected void initArticleViews() {
                articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article1)));
                articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article2)));
                articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article3)));
            }
        }

        public static class HighlightViewHolder extends BaseViewHolder {

            public HighlightViewHolder(final View view) {
                super(view);
            }

            /**
             * Starts with article1 only; setItemCount adds the rest once the view type is known.
             */
            @Override
            protected void initArticleViews() {
                articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article1)));
            }

            /**
             * For a type N from 2 to 8, adds article2 through articleN. Type 1 and any other value
             * keep the single card.
             */
            public void setItemCount(final int itemCount) {
                switch (itemCount) {
                    case TYPE_TWO_ARTICLES:
                        articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article2)));
                        break;
                    case TYPE_THREE_ARTICLES:
                        articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article2)));
                        articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article3)));
                        break;
                    case TYPE_FOUR_ARTICLES:
                        articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article2)));
                        articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article3)));
                        articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article4)));
                        break;
                    case TYPE_FIVE_ARTICLES:
                        articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article2)));
                        articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article3)));
                        articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article4)));
                        articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article5)));
                        break;
                    case TYPE_SIX_ARTICLES:
                        articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article2)));
                        articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article3)));
                        articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article4)));
                        articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article5)));
                        articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article6)));
                        break;
                    case TYPE_SEVEN_ARTICLES:
                        articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article2)));
                        articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article3)));
                        articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article4)));
                        articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article5)));
                        articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article6)));
                        articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article7)));
                        break;
                    case TYPE_EIGHT_ARTICLES:
                        articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article2)));
                        articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article3)));
                        articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article4)));
                        articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article5)));
                        articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article6)));
                        articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article7)));
                        articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.article8)));
                        break;
                    default:
                        break;
                }
            }
        }

        private class NewsViewHolder extends BaseViewHolder {

            public final TextView headerTitleView;

            public NewsViewHolder(final View view) {
                super(view);
                headerTitleView = (TextView) view.findViewById(R.id.headerTitle);
            }

            /**
             * The order is news1, news2, then the three base cards, so index 0 is news1.
             */
            @Override
            protected void initArticleViews() {
                articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.news1)));
                articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.news2)));
                super.initArticleViews();
            }
        }

        private class PhotoViewHolder extends BaseViewHolder {

            public final TextView headerTitleView;

            public PhotoViewHolder(final View view) {
                super(view);
                headerTitleView = (TextView) view.findViewById(R.id.headerTitle);
            }

            /**
             * The order is photo1, photo2, then the three base cards; index 0 is the card that
             * bindPhotos gives the larger phone placeholder.
             */
            @Override
            protected void initArticleViews() {
                articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.photo1)));
                articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.photo2)));
                super.initArticleViews();
            }
        }

        private class VideoViewHolder extends BaseViewHolder {

            public final TextView headerTitleView;

            public VideoViewHolder(final View view) {
                super(view);
                headerTitleView = (TextView) view.findViewById(R.id.headerTitle);
            }

            /**
             * mainArticle comes first, so index 0, which bindVideos gives the non-square
             * placeholder, is that card.
             */
            @Override
            protected void initArticleViews() {
                articleViews.add(new ArticleCardHolder(itemView.findViewById(R.id.mainArticle)));
                super.initArticleViews();
            }
        }

        private static class TitleViewHolder extends RecyclerView.ViewHolder {

            TextView titleView;

            TitleViewHolder(final View itemView) {
                super(itemView);
                // The inflated root view is itself the TextView.
                titleView = (TextView) itemView;
            }

            public void setTitle(final String title) {
                if (titleView != null) {
                    titleView.setText(title);
                }
            }
        }
    }
}
