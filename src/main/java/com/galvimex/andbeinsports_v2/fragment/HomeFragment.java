/*
 * Builds a scrolling home feed for an optional league and keeps it across recreation. When the
 * view is created, the feed is either restored from the saved bundle or loaded by a chain of
 * requests: highlight sections first, then news, then videos, each started from the previous one's
 * success callback, with the last one ending the refresh. HomeAdapter keeps three structures
 * aligned by row position: itemTypes holds each row's view type, sectionArticles maps a content
 * row to its articles, and sectionTitles maps a title row to its text. Row types 1 to 8 show that
 * many article slots, and the larger constants mark news, photo, video and title rows. The
 * adapter's click listener reads an ItemPosition tag to open the right detail screen, and saving
 * state writes the same structures plus the flat article and video lists.
 */
package com.galvimex.andbeinsports_v2.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvara.andcontent.R;
import com.galvimex.andbeinsports_v2.adapter.holder.ArticleItemHolder;
import com.galvimex.andbeinsports_v2.activity.NewsDetailActivity;
import com.galvimex.andbeinsports_v2.activity.TabletNewsDetailActivity;
import com.galvimex.andbeinsports_v2.activity.VideoDetailActivity;
import com.galvimex.andbeinsports_v2.fragment.lsm.LSMOptaFragment;
import com.galvimex.andbeinsports_v2.view.SpacingItemDecoration;
import com.galvimex.beinmaster.LeagueRegistry;
import com.galvimex.beinmaster.bo.ItemPosition;
import com.galvimex.beinmaster.bo.menu.MenuItem;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.utils.AdUtils;
import com.galvimex.beinmaster.utils.DeviceUtils;
import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.data.DataService.WorkerType;
import com.galvimex.beinmaster.helpers.AccountHelper;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.ImageHelper;
import com.galvimex.beinmaster.helpers.DateHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends SnackbarFragment {

    /**
     * Bundle keys under which the adapter's row-type list and its row-to-articles map are saved
     * and read back in onViewCreated.
     */
    public static final String EXTRA_KEYS = "extra_keys";
    public static final String EXTRA_DATA = "extra_data";
    /**
     * Argument key for the league passed to newInstance. onCreate reads it back, getting null when
     * newInstance was given null.
     */
    public static final String EXTRA_LEAGUE = "league";
    /**
     * Private keys for the section titles (copied into a HashMap) and for the flat article and
     * video lists used by highlight-row clicks.
     */
    private static final String EXTRA_TITLES = "extra_titles";
    private static final String EXTRA_ARTICLES = "extra_articles";
    private static final String EXTRA_VIDEOS = "extra_videos";

    private SwipeRefreshLayout mRefreshLayout;
    protected HomeAdapter mHomeAdapter;
    private View mEmptyData;
    /**
     * Null when no league was given. In that case mRibbonId stays -1 and requests pass a null
     * category id.
     */
    protected MenuItem mLeague;
    protected String mCatId = null;
    /**
     * Stays -1 until onViewCreated copies it from the league. The restore path and every add to
     * the adapter pass it along.
     */
    protected int mRibbonId = -1;
    /**
     * Handed to the adapter, which passes it to VideoDetailActivity when a row in a video section
     * is clicked.
     */
    protected boolean mIsSport = false;

    /**
     * Always sets an arguments bundle, even when the league is omitted, so getArguments() in
     * onCreate is never null for fragments made here.
     */
    public static Fragment newInstance(final MenuItem league) {
        final Bundle args = new Bundle();
        if (league != null) {
            args.putParcelable(EXTRA_LEAGUE, league);
        }
        final HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mRibbonId and mCatId must be set before the adapter is filled or a request is made,
        // because makeRequest sends mCatId and every section add records mRibbonId.
        mEmptyData = view.findViewById(R.id.emptyData);
        if (mLeague != null) {
            mRibbonId = mLeague.getRibbonId();
            if (mLeague.taxonomy != null) mCatId = (mLeague.taxonomy != null) ? mLeague.taxonomy.id : null;
        }
        // A fresh adapter is built each time the view is created. Earlier rows come back only
        // through the saved-state branch below.
        mHomeAdapter = new HomeAdapter();
        mHomeAdapter.setSport(mIsSport);
        mHomeAdapter.setLeague(mLeague);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(mHomeAdapter);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.epg_program_text_selected));
        // Refresh clears the adapter before restarting the chain. addSection and addTitledSection
        // only append, so without the clear every section would appear twice.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mHomeAdapter.clearData();
                setSnackbarInfo(mLeague, true, WorkerType.SMILE_GET_ARTICLES_OR_VIDEOS);
                makeRequest();
            }
        });
        // A single-column grid, so each adapter row spans the full width.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.addItemDecoration(new SpacingItemDecoration(
                getResources().getDimensionPixelOffset(R.dimen.m1)
        ));
        recyclerView.setAdapter(mHomeAdapter);

        // Only tablets get the live-score child fragment; on phones this does nothing.
        addLiveScoreFragment(view);

        // Restores the adapter from the serialized row types, the article map, the section titles
        // and the mixed-row lists. A new request is made only when the types or the map are
        // missing or empty.
        if (savedInstanceState != null) {
            // Unchecked casts of serialized collections. A missing key gives null, and setData
            // then stores a null itemTypes, which getItemCount, isEmpty and the add methods all
            // tolerate.
            final ArrayList<Integer> keys = (ArrayList<Integer>) savedInstanceState.getSerializable(EXTRA_KEYS);
            final HashMap<Integer, List<Article>> data = (HashMap<Integer, List<Article>>) savedInstanceState.getSerializable(EXTRA_DATA);
            mHomeAdapter.setData(keys, data, mRibbonId);
            final HashMap<Integer, String> titles = (HashMap<Integer, String>) savedInstanceState.getSerializable(EXTRA_TITLES);
            if (titles != null) {
                for (Integer key : titles.keySet()) {
                    mHomeAdapter.sectionTitles.put(key, titles.get(key));
                }
            }
            mHomeAdapter.setArticles(savedInstanceState.<Article>getParcelableArrayList(EXTRA_ARTICLES));
            mHomeAdapter.setVideos(savedInstanceState.<Article>getParcelableArrayList(EXTRA_VIDEOS));
            // Returning here skips both the refresh indicator and the network chain, so a
            // restored, non-empty feed is shown as it was saved.
            if (keys != null && !keys.isEmpty() && data != null && !data.isEmpty()) {
                return;
            }
        }
        // Reached on a first creation, or on a restore whose row types or article map were missing
        // or empty.
        setRefreshing(true);
        makeRequest();
    }

    /**
     * Puts an LSMOptaFragment into the lsmFragment container through the child fragment manager.
     * commitAllowingStateLoss lets the commit go through even if this fragment's state has already
     * been saved, instead of throwing.
     */
    protected void addLiveScoreFragment(final View view) {
        if (DeviceUtils.isTablet()) {
            final FragmentManager fragmentManager = getChildFragmentManager();
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.replace(R.id.lsmFragment, LSMOptaFragment.newInstance(null, null, true));
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @SuppressWarnings("SuspiciousMethodCalls")
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept in a separate protected method so subclasses can add to or replace what is saved.
        setSaveInstanceState(outState);
    }

    /**
     * Writes the adapter's own collections into the bundle. SparseArray is neither Serializable
     * nor Parcelable, so the titles are first copied into a HashMap keyed by row position. Nothing
     * is written before onViewCreated has created the adapter.
     */
    protected void setSaveInstanceState(final Bundle outState) {
        if (mHomeAdapter != null) {
            outState.putSerializable(EXTRA_KEYS, mHomeAdapter.itemTypes);
            outState.putSerializable(EXTRA_DATA, mHomeAdapter.sectionArticles);
            final HashMap<Integer, String> titles = new HashMap<>();
            for (int i = 0; i < mHomeAdapter.sectionTitles.size(); i++) {
                titles.put(mHomeAdapter.sectionTitles.keyAt(i), mHomeAdapter.sectionTitles.valueAt(i));
            }
            outState.putSerializable(EXTRA_TITLES, titles);
            outState.putParcelableArrayList(EXTRA_ARTICLES, mHomeAdapter.articles);
            outState.putParcelableArrayList(EXTRA_VIDEOS, mHomeAdapter.videos);
        }
    }

    /**
     * Resets all three workers in the chain, then starts only the first one. The news and video
     * requests are started later from onRequestFinishedSuccess. The count argument is 6 on tablets
     * and 5 otherwise.
     */
    protected void makeRequest() {
        invalidateRequest(WorkerType.SMILE_GET_ARTICLES_OR_VIDEOS);
        invalidateRequest(WorkerType.SMILE_GET_NEWS);
        invalidateRequest(WorkerType.SMILE_GET_VIDEOS);

        loadRequest(WorkerType.SMILE_GET_ARTICLES_OR_VIDEOS, RequestManagerHelper.getNewsBundle(1, DeviceUtils.isTablet() ? 6 : 5, mCatId));
    }

    @Override
    public void onRequestFinishedSuccess(WorkerType workerType, Bundle resultData) {
        if (resultData != null) {
            switch (workerType) {
                case SMILE_GET_ARTICLES_OR_VIDEOS: {
                    AccountHelper.recordRequest(getActivity(), WorkerType.SMILE_GET_ARTICLES_OR_VIDEOS, mLeague);
                    // The result is a list of (title, articles) pairs. Each pair becomes a row
                    // whose type comes from ItemPosition.getType of its article count, preceded by
                    // a title row when the title is non-empty. For example, pairs ("Top", A) and
                    // ("", B) on an empty adapter give itemTypes [400, typeA, typeB],
                    // sectionTitles {0: "Top"} and sectionArticles {1: A, 2: B}.
                    final ArrayList<Pair<String, ArrayList<Article>>> sections = (ArrayList<Pair<String, ArrayList<Article>>>) resultData.getSerializable("result");
                    if (sections != null && !sections.isEmpty()) {
                        final ArrayList<Article> sectionArticles = new ArrayList<>();
                        final int sectionsLength = sections.size();
                        for (int i = 0; i < sectionsLength; ++i) {
                            final Pair<String, ArrayList<Article>> section = sections.get(i);
                            final int itemType = ItemPosition.getType(section.second.size());
                            mHomeAdapter.addTitledSection(itemType, section, mRibbonId);
                            sectionArticles.addAll(section.second);
                        }
                        // Flattens all section articles in order and splits them by isVideo. The
                        // click listener uses these two lists as the browsing lists for highlight
                        // rows 1 to 8.
                        final ArrayList<Article> articles = new ArrayList<>();
                        final ArrayList<Article> videos = new ArrayList<>();
                        final int articlesLength = sectionArticles.size();
                        for (int i = 0; i < articlesLength; ++i) {
                            final Article article = sectionArticles.get(i);
                            if (article.isVideo) {
                                videos.add(article);
                            } else {
                                articles.add(article);
                            }
                        }
                        mHomeAdapter.setArticles(articles);
                        mHomeAdapter.setVideos(videos);
                        mHomeAdapter.notifyDataSetChanged();
                    }
                    // The news request is started even when no sections came back, so the chain
                    // always continues.
                    loadRequest(WorkerType.SMILE_GET_NEWS, RequestManagerHelper.getNewsBundle(1, 5, mCatId));
                    break;
                }
                case SMILE_GET_NEWS: {
                    // The news row is appended after every highlight row, so its key in
                    // sectionArticles is the next free row position.
                    final List<Article> articles = resultData.getParcelableArrayList("result");
                    if (articles != null && !articles.isEmpty()) {
                        mHomeAdapter.addSection(HomeAdapter.TYPE_VIEW_NEWS, articles, mRibbonId);
                    }
                    checkEmptyDataAdapter();
                    loadRequest(WorkerType.SMILE_GET_VIDEOS, RequestManagerHelper.getNewsBundle(1, 5, mCatId));
                    break;
                }
                // Handled like news, with a photo row appended, and the chain then continues with
                // the video request.
                case SMILE_GET_PHOTOS: {
                    final List<Article> articles = resultData.getParcelableArrayList("result");
                    if (articles != null && !articles.isEmpty()) {
                        mHomeAdapter.addSection(HomeAdapter.TYPE_VIEW_PHOTO, articles, mRibbonId);
                    }
                    checkEmptyDataAdapter();
                    loadRequest(WorkerType.SMILE_GET_VIDEOS, RequestManagerHelper.getNewsBundle(1, 5, mCatId));
                    break;
                }
                // Last step of the chain: appends the video row, refreshes the empty view and
                // stops the refresh indicator.
                case SMILE_GET_VIDEOS: {
                    final List<Article> articles = resultData.getParcelableArrayList("result");
                    if (articles != null && !articles.isEmpty()) {
                        mHomeAdapter.addSection(HomeAdapter.TYPE_VIEW_VIDEO, articles, mRibbonId);
                    }
                    checkEmptyDataAdapter();
                    if (mHomeAdapter != null) mHomeAdapter.notifyDataSetChanged();
                    setRefreshing(false);
                    break;
                }
            }
        }
    }

    /**
     * Shows the empty view when sectionArticles is null or empty. Title rows never get an entry
     * there, so they alone still count as empty. With no adapter, the else branch hides the view.
     */
    private void checkEmptyDataAdapter() {
        if (mHomeAdapter != null && mHomeAdapter.isEmpty()) {
            mEmptyData.setVisibility(View.VISIBLE);
        } else {
            mEmptyData.setVisibility(View.GONE);
        }
        if (mHomeAdapter != null) mHomeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFinishedError(WorkerType workerType, Bundle resultData) {
        super.onRequestFinishedError(workerType, resultData);
        setRefreshing(false);
        checkEmptyDataAdapter();
    }

    /**
     * Updates the snackbar at once, but posts the indicator change to the refresh layout's queue
     * so it runs on the UI thread after work already queued there.
     */
    protected void setRefreshing(final boolean isRefreshing) {
        setSnackbarInfo(mLeague, isRefreshing, WorkerType.SMILE_GET_ARTICLES_OR_VIDEOS);
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(isRefreshing);
            }
        });
    }

    @Override
    public String getInterstitialAdId() {
        // Falls back to ribbon id -1 when there is no league.
        final String leagueName = LeagueRegistry.getAdName(mLeague != null ? mLeague.getRibbonId() : -1);
        return AdUtils.buildInterstitialAdId(leagueName, "highlights");
    }

    @Override
    public String getAdId() {
        final String adName = LeagueRegistry.getAdName(mLeague != null ? mLeague.getRibbonId() : -1);
        return AdUtils.buildAdId(adName, "highlights");
    }

    @Override
    protected boolean isSingleScreen() {
        return true;
    }

    /**
     * Unlike the ad methods, reads mLeague without a null check, so it requires a league to have
     * been given.
     */
    protected int getRibbonId() {
        return mLeague.getRibbonId();
    }

    /**
     * The adapter has one row per entry in itemTypes. A content row's articles sit in
     * sectionArticles under the row's own position, and a title row's text sits in sectionTitles
     * under its position. Adds do not notify, so callers call notifyDataSetChanged afterwards,
     * while setData and clearData notify on their own.
     */
    public static class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * These are kept above 8 so they can share switch statements with grid types 1 to 8.
         * Colliding values would be duplicate case labels, which do not compile.
         */
        public static final int TYPE_VIEW_NEWS = 100;
        public static final int TYPE_VIEW_PHOTO = 200;
        public static final int TYPE_VIEW_VIDEO = 300;
        public static final int TYPE_VIEW_TITLE = 400;

        private MenuItem league;
        /**
         * Set by the fragment from the last highlight response or from saved state. Read only when
         * a row of type 1 to 8 is clicked.
         */
        private ArrayList<Article> articles;
        private ArrayList<Article> videos;
        /**
         * Not final because setData replaces the list, possibly with null. The add methods
         * recreate it when it is null.
         */
        private ArrayList<Integer> itemTypes = new ArrayList<>();
        private HashMap<Integer, List<Article>> sectionArticles = new HashMap<>();
        private final SparseArray<String> sectionTitles = new SparseArray<>();
        /**
         * Holds the last ribbon id passed to setData, addSection or addTitledSection.
         */
        private int mRibbonId;

        private boolean isSport;
        /**
         * Created on the first onCreateViewHolder call, because building it needs a Context.
         */
        private SimpleDateFormat mSimpleDateFormat;
        /**
         * One listener shared by all slots. It reads the ItemPosition tag set in bindArticle:
         * sectionIndex is the adapter row and itemIndex is the slot within it. Highlight rows open
         * detail screens with the flat article or video list, while news and video rows pass their
         * own section list instead.
         */
        private View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View itemView) {
                if (itemView.getTag() instanceof ItemPosition) {
                    final Context context = itemView.getContext();
                    final ItemPosition position = (ItemPosition) itemView.getTag();
                    final int itemType = getItemViewType(position.sectionIndex);
                    final List<Article> sectionArticles = HomeAdapter.this.sectionArticles.get(position.sectionIndex);
                    final Article selectedArticle = sectionArticles.get(position.itemIndex);
                    switch (itemType) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            // Videos in highlight rows always use the flat video list and pass
                            // false rather than isSport.
                            if (selectedArticle.isVideo) {
                                context.startActivity(VideoDetailActivity.getLaunchIntent(context, selectedArticle, videos, false, league));
                            } else {
                                if (DeviceUtils.isTablet()) {
                                    context.startActivity(TabletNewsDetailActivity.getLaunchIntent(context, selectedArticle, articles, league));
                                } else {
                                    // On phones the slot's image view is used as a shared element
                                    // for the transition. The cast requires the item view's
                                    // context to be an Activity.
                                    final View sharedView = DeviceUtils.getSharedElement(itemView, R.id.image);
                                    DeviceUtils.startActivityWithTransition(((Activity) context), NewsDetailActivity.getLaunchIntent(context, articles, selectedArticle, sharedView, league));
                                }
                            }
                            break;
                        case TYPE_VIEW_NEWS: {
                            if (DeviceUtils.isTablet()) {
                                context.startActivity(TabletNewsDetailActivity.getLaunchIntent(context, selectedArticle, HomeAdapter.this.sectionArticles.get(position.sectionIndex), league));
                            } else {
                                final View sharedView = DeviceUtils.getSharedElement(itemView, R.id.image);
                                DeviceUtils.startActivityWithTransition(((Activity) context), NewsDetailActivity.getLaunchIntent(context, HomeAdapter.this.sectionArticles.get(position.sectionIndex), selectedArticle, sharedView, league));
                            }
                            break;
                        }
                        case TYPE_VIEW_VIDEO: {
                            context.startActivity(VideoDetailActivity.getLaunchIntent(context, selectedArticle, HomeAdapter.this.sectionArticles.get(position.sectionIndex), isSport, league));
                            break;
                        }
                    }
                }
            }
        };

        public void setLeague(MenuItem league) {
            this.league = league;
        }

        public void setSport(boolean isSport) {
            this.isSport = isSport;
        }

        public void setArticles(ArrayList<Article> articles) {
            this.articles = articles;
        }

        public void setVideos(ArrayList<Article> videos) {
            this.videos = videos;
        }

        /**
         * Appends one content row. Its key is the new last index, so the map and the list stay
         * aligned: with three rows present, the row goes to index 3 and the articles to
         * sectionArticles key 3.
         */
        public void addSection(final int type, final List<Article> articles, final int ribbonId) {
            if (itemTypes == null) itemTypes = new ArrayList<>();
            if (sectionArticles == null) sectionArticles = new HashMap<>();
            itemTypes.add(type);
            sectionArticles.put(itemTypes.size() - 1, articles);
            mRibbonId = ribbonId;
        }

        /**
         * When the title is non-empty it takes the current end position, and the content row goes
         * right after it. For example, with 2 rows and title "Top", the title goes to row 2 and
         * the articles to row 3. An empty or null title adds just the content row.
         */
        public void addTitledSection(final int type, final Pair<String, ArrayList<Article>> section, final int ribbonId) {
            if (itemTypes == null) itemTypes = new ArrayList<>();
            if (sectionArticles == null) sectionArticles = new HashMap<>();
            if (!TextUtils.isEmpty(section.first)) {
                sectionTitles.put(itemTypes.size(), section.first);
                itemTypes.add(TYPE_VIEW_TITLE);
            }
            itemTypes.add(type);
            sectionArticles.put(itemTypes.size() - 1, section.second);
            mRibbonId = ribbonId;
        }

        /**
         * Replaces the collections wholesale with the given references, as used on restore. Either
         * one may be null.
         */
        public void setData(final ArrayList<Integer> itemTypes, final HashMap<Integer, List<Article>> sectionArticles, final int ribbonId) {
            this.itemTypes = itemTypes;
            this.sectionArticles = sectionArticles;
            mRibbonId = ribbonId;
            notifyDataSetChanged();
        }

        /**
         * The three collections are cleared only when both row structures exist. The notify always
         * runs, so the list redraws empty either way.
         */
        public void clearData() {
            if (itemTypes != null && sectionArticles != null) {
                itemTypes.clear();
                sectionArticles.clear();
                sectionTitles.clear();
            }
            notifyDataSetChanged();
        }

        /**
         * Emptiness is judged by content rows only. Title rows do not count.
         */
        public boolean isEmpty() {
            return (sectionArticles == null || sectionArticles.isEmpty());
        }

        @Override
        public int getItemCount() {
            // Null-safe because setData may have stored a null list.
            return itemTypes != null ? itemTypes.size() : 0;
        }

        @Override
        public int getItemViewType(final int position) {
            // Not null-safe. RecyclerView only asks for positions below getItemCount, which is 0
            // when the list is null.
            return itemTypes.get(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            if (mSimpleDateFormat == null) {
                mSimpleDateFormat = DateHelper.createDateFormat(parent.getContext(), R.string.home_highlights_dateformat);
            }
            switch (viewType) {
                case 1:
                    view = layoutInflater.inflate(R.layout.item_home_list_highlights_1, parent, false);
                    break;
                case 2:
                    view = layoutInflater.inflate(R.layout.item_home_list_highlights_2, parent, false);
                    break;
                case 3:
                    view = layoutInflater.inflate(R.layout.item_home_list_highlights_3, parent, false);
                    break;
                case 4:
                    view = layoutInflater.inflate(R.layout.item_home_list_highlights_4, parent, false);
                    break;
                case 5:
                    view = layoutInflater.inflate(R.layout.item_home_list_highlights_5, parent, false);
                    break;
                case 6:
                    view = layoutInflater.inflate(R.layout.item_home_list_highlights_6, parent, false);
                    break;
                case 7:
                    view = layoutInflater.inflate(R.layout.item_home_list_highlights_7, parent, false);
                    break;
                case 8:
                    view = layoutInflater.inflate(R.layout.item_home_list_highlights_8, parent, false);
                    break;
                case TYPE_VIEW_NEWS:
                    view = layoutInflater.inflate(R.layout.item_home_list_news, parent, false);
                    return new NewsHolder(view);
                case TYPE_VIEW_PHOTO:
                    view = layoutInflater.inflate(R.layout.item_home_list_photos, parent, false);
                    return new PhotoHolder(view);
                case TYPE_VIEW_VIDEO:
                    view = layoutInflater.inflate(R.layout.item_home_list_videos, parent, false);
                    return new VideoHolder(view);
                case TYPE_VIEW_TITLE:
                    view = layoutInflater.inflate(R.layout.item_home_title, parent, false);
                    return new TitleHolder(view);
            }
            // The base constructor has already added the article1 slot, so setItemCount adds the
            // rest. For type 3 the slots are article1, article2 and article3.
            final SingleArticlesHolder singleArticlesHolder = new SingleArticlesHolder(view);
            singleArticlesHolder.setItemCount(viewType);
            return singleArticlesHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Title rows return before the sectionArticles lookup, because they have no entry
            // there.
            final int itemType = viewHolder.getItemViewType();
            if (itemType == TYPE_VIEW_TITLE) {
                ((TitleHolder) viewHolder).setTitle(this.sectionTitles.get(position));
                return;
            }
            // Looked up by the adapter position, the same key the add methods used.
            final List<Article> sectionArticles = HomeAdapter.this.sectionArticles.get(position);
            switch (itemType) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    bindSingleArticles((SingleArticlesHolder) viewHolder, sectionArticles, position);
                    break;
                case TYPE_VIEW_NEWS:
                    bindNews((NewsHolder) viewHolder, sectionArticles, position);
                    break;
                case TYPE_VIEW_PHOTO:
                    bindPhotos((PhotoHolder) viewHolder, sectionArticles, position);
                    break;
                case TYPE_VIEW_VIDEO:
                    bindVideos((VideoHolder) viewHolder, sectionArticles, position);
                    break;
            }
        }

        /**
         * Fills slot i with article i and hides any slot past the end of the list. The video icon
         * and placeholder depend on each article's isVideo flag, and index (the row position) goes
         * into the click tag.
         */
        public void bindSingleArticles(final HomeAdapter.SingleArticlesHolder articlesHolder, final List<Article> articles, int index) {
            final Context context = articlesHolder.itemView.getContext();
            final int size = articlesHolder.articleViews.size();
            for (int i = 0; i < size; i++) {
                final ArticleItemHolder holder = articlesHolder.articleViews.get(i);
                if (i < articles.size()) {
                    final Article article = articles.get(i);
                    holder.videoIcon.setVisibility(article.isVideo ? View.VISIBLE : View.GONE);
                    bindArticle(context, index, holder, article, i);
                    if (article.isVideo) {
                        ImageHelper.loadImage(holder.image, article.imageUrl, R.drawable.placeholder_video_square);
                    } else {
                        ImageHelper.loadImage(holder.image, article.imageUrl, R.drawable.placeholder_news_square);
                    }
                } else {
                    holder.itemView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Resets each slot's visibility and hides the video icon, because news slots never show
         * it. A NewsHolder has five slots.
         */
        public void bindNews(final HomeAdapter.NewsHolder newsHolder, final List<Article> articles, int index) {
            final Context context = newsHolder.itemView.getContext();
            // An empty list hides the header and a non-empty one shows it again, so a recycled
            // holder does not keep a hidden header.
            if (articles.size() == 0) {
                newsHolder.headerTitle.setVisibility(View.GONE);
            } else {
                newsHolder.headerTitle.setVisibility(View.VISIBLE);
            }
            final int size = newsHolder.articleViews.size();
            for (int i = 0; i < size; i++) {
                final ArticleItemHolder holder = newsHolder.articleViews.get(i);
                if (i < articles.size()) {
                    final Article article = articles.get(i);
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.videoIcon.setVisibility(View.GONE);
                    bindArticle(context, index, holder, article, i);
                    ImageHelper.loadImage(holder.image, article.imageUrl, R.drawable.placeholder_news_square);
                } else {
                    holder.itemView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Reuses the videoIcon view with a photo background as the photo badge. On phones the
         * first of the three slots gets the wide placeholder, and on tablets every slot gets the
         * square one.
         */
        public void bindPhotos(final HomeAdapter.PhotoHolder photoHolder, final List<Article> articles, int index) {
            final Context context = photoHolder.itemView.getContext();
            if (articles.size() == 0) {
                photoHolder.headerTitle.setVisibility(View.GONE);
            }
            final int size = photoHolder.articleViews.size();
            for (int i = 0; i < size; i++) {
                final ArticleItemHolder holder = photoHolder.articleViews.get(i);
                if (i < articles.size()) {
                    final Article article = articles.get(i);
                    holder.videoIcon.setVisibility(View.VISIBLE);
                    holder.videoIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_photo_circle));
                    bindArticle(context, index, holder, article, i);
                    if (DeviceUtils.isTablet()) {
                        ImageHelper.loadImage(holder.image, article.imageUrl, R.drawable.placeholder_photo_square);
                    } else {
                        ImageHelper.loadImage(holder.image, article.imageUrl, i == 0 ? R.drawable.placeholder_photo : R.drawable.placeholder_photo_square);
                    }
                } else {
                    holder.itemView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Slot 0 is mainArticle, as added first by VideoHolder, so it gets the wide video
         * placeholder and the other three slots get square ones. Shown slots are made visible
         * again.
         */
        public void bindVideos(final VideoHolder videoHolder, final List<Article> articles, int index) {
            final Context context = videoHolder.itemView.getContext();
            if (articles.size() == 0) {
                videoHolder.headerTitle.setVisibility(View.GONE);
            }
            final int size = videoHolder.articleViews.size();
            for (int i = 0; i < size; i++) {
                final ArticleItemHolder holder = videoHolder.articleViews.get(i);
                if (i < articles.size()) {
                    final Article article = articles.get(i);
                    holder.videoIcon.setVisibility(View.VISIBLE);
                    bindArticle(context, index, holder, article, i);
                    ImageHelper.loadImage(holder.image, article.imageUrl, i == 0 ? R.drawable.placeholder_video : R.drawable.placeholder_video_square);
                    holder.itemView.setVisibility(View.VISIBLE);
                } else {
                    holder.itemView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Always hides the label and toggles the subtitle both ways. The description is written
         * only when the view exists and the text is non-empty. The tag holds the row position and
         * the slot index that the click listener resolves back to an article.
         */
        private void bindArticle(final Context context, final int index, final ArticleItemHolder articleItemHolder, Article article, final int i) {
            articleItemHolder.title.setText(article.getTitle());
            articleItemHolder.labelView.setVisibility(View.GONE);
            if (articleItemHolder.description != null && !TextUtils.isEmpty(article.description)) {
                articleItemHolder.description.setText(article.description);
            }
            if (article.subtitle == null) {
                articleItemHolder.subtitle.setVisibility(View.GONE);
            } else {
                articleItemHolder.subtitle.setVisibility(View.VISIBLE);
                articleItemHolder.subtitle.setText(article.subtitle);
            }
            articleItemHolder.itemView.setTag(new ItemPosition(index, i));
            articleItemHolder.itemView.setOnClickListener(itemClickListener);
        }

        /**
         * Its initArticleViews override adds only article1. setItemCount then adds article2 up to
         * articleN for types 2 to 8.
         */
        public static class SingleArticlesHolder extends BaseArticleHolder {

            public SingleArticlesHolder(View itemView) {
                super(itemView);
            }

            @Override
            protected void initArticleViews() {
                articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article1)));
            }

            /**
             * Must be called once, right after construction, with the row's view type. Type 1 or
             * any unlisted value adds nothing and leaves a single slot.
             */
            public void setItemCount(final int itemType) {
                switch (itemType) {
                    case 2:
                        articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article2)));
                        break;
                    case 3:
                        articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article2)));
                        articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article3)));
                        break;
                    case 4:
                        articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article2)));
                        articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article3)));
                        articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article4)));
                        break;
                    case 5:
                        articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article2)));
                        articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article3)));
                        articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article4)));
                        articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article5)));
                        break;
                    case 6:
                        articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article2)));
                        articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article3)));
                        articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article4)));
                        articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article5)));
                        articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article6)));
                        break;
                    case 7:
                        articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article2)));
                        articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article3)));
                        articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article4)));
                        articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article5)));
                        articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article6)));
                        articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article7)));
                        break;
                    case 8:
                        articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article2)));
                        articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article3)));
                        articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article4)));
                        articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article5)));
                        articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article6)));
                        articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article7)));
                        articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article8)));
                        break;
                }
            }
        }

        /**
         * The main slot is added before the base class's article1 to article3, giving four slots
         * with mainArticle at index 0.
         */
        private class VideoHolder extends BaseArticleHolder {

            public final TextView headerTitle;

            public VideoHolder(View itemView) {
                super(itemView);
                this.headerTitle = (TextView) itemView.findViewById(R.id.headerTitle);
            }

            @Override
            protected void initArticleViews() {
                articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.mainArticle)));
                super.initArticleViews();
            }
        }

        /**
         * Replaces the base slots with photo1 to photo3 and does not call super, so a photo row
         * has exactly three slots.
         */
        private class PhotoHolder extends BaseArticleHolder {

            public final TextView headerTitle;

            public PhotoHolder(View itemView) {
                super(itemView);

                this.headerTitle = (TextView) itemView.findViewById(R.id.headerTitle);
            }

            @Override
            protected void initArticleViews() {
                articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.photo1)));
                articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.photo2)));
                articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.photo3)));
            }
        }

        /**
         * news1 and news2 come first, followed by the base article1 to article3, for five slots in
         * that order.
         */
        private class NewsHolder extends BaseArticleHolder {

            public final TextView headerTitle;

            public NewsHolder(View itemView) {
                super(itemView);
                this.headerTitle = (TextView) itemView.findViewById(R.id.headerTitle);
            }

            @Override
            protected void initArticleViews() {
                articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.news1)));
                articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.news2)));
                super.initArticleViews();
            }
        }

        /**
         * The constructor calls the overridable initArticleViews. articleViews is set by its field
         * initializer before that call, so overrides can add to it, but a subclass's own fields,
         * such as headerTitle, are still unset at that point and must not be used there.
         */
        private static class BaseArticleHolder extends RecyclerView.ViewHolder {
            public final List<ArticleItemHolder> articleViews = new ArrayList<>();

            public BaseArticleHolder(View itemView) {
                super(itemView);
                initArticleViews();
            }

            protected void initArticleViews() {
                articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article1)));
                articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article2)));
                articleViews.add(new ArticleItemHolder(itemView.findViewById(R.id.article3)));
            }
        }

        /**
         * The root view inflated from item_home_title is cast directly to TextView, so that
         * layout's root must be a TextView.
         */
        private static class TitleHolder extends RecyclerView.ViewHolder {
            TextView titleView;

            TitleHolder(View itemView) {
                super(itemView);
                this.titleView = (TextView) itemView;
            }

            /**
             * The null check guards a holder whose view was not a TextView-based root when it was
             * built.
             */
            public void setTitle(String title) {
                if (this.titleView != null) {
                    this.titleView.setText(title);
                }
            }
        }
    }

}
