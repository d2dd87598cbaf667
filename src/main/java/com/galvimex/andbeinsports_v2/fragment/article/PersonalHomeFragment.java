/*
 * Shows a personalised home feed as one vertical list. The fragment asks SmileContentManager for a
 * personal layout, turns each block of the returned map into rows of HomeRecyclerAdapter, and
 * opens a news, photo or video detail screen when an article is tapped. The adapter keeps its rows
 * in mKeys (the view type at each adapter position), mData (the article list stored under that
 * same position) and mTitles (the text of title rows). Rows are only appended after the two fixed
 * rows at positions 0 and 1, which the constructor and clearData put in place. A fetch runs on
 * first show and on each pull-to-refresh, which first resets the adapter; below API 24 the rows go
 * into the saved state and a recreated view reuses them instead of fetching.
 */
package com.galvimex.andbeinsports_v2.fragment.article;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.adapter.holders.ArticleViewHolder;
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager;
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen;
import com.galvimex.andbeinsports_v2.fragment.BaseSnackbarFragment;
import com.galvimex.andbeinsports_v2.fragment.lsm.LSMOptaFragment;
import com.galvimex.andbeinsports_v2.manager.NavMenuManager;
import com.galvimex.andbeinsports_v2.ui.article.gallery.PhotosDetailActivity;
import com.galvimex.andbeinsports_v2.ui.article.home.ArticleHomeListView;
import com.galvimex.andbeinsports_v2.ui.article.home.LeagueActivity;
import com.galvimex.andbeinsports_v2.ui.article.home.PersonalHomeListViewControl;
import com.galvimex.andbeinsports_v2.ui.article.news.NewsDetailActivity;
import com.galvimex.andbeinsports_v2.ui.article.news.TabletNewsDetailActivity;
import com.galvimex.andbeinsports_v2.ui.article.video.VideoDetailActivity;
import com.galvimex.andbeinsports_v2.ui.article.view.CompItemsControl;
import com.galvimex.andbeinsports_v2.view.DividerWhiteSpaceDecoration;
import com.galvimex.beinmaster.api.smile.LocalCacheClickManager;
import com.galvimex.beinmaster.api.smile.SmileContentManager;
import com.galvimex.beinmaster.bo.ArticleEventType;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.menu.NavMenuItem;
import com.galvimex.beinmaster.bo.menu.NavMenuTeam;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.bo.smile.ContentCluster;
import com.galvimex.beinmaster.bo.smile.GalleryClick;
import com.galvimex.beinmaster.bo.smile.HomeArticleClick;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.DateHelper;
import com.galvimex.beinmaster.helpers.ImageHelper;
import com.galvimex.beinmaster.helpers.LongTapEventsHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * Tablets and phones differ in two places here: the live-score panel is only inserted on tablets,
 * and news opens in a different activity. The menu item given to newInstance supplies the taxonomy
 * used for the fetch and the children shown in the CompItemsControl.
 */
public class PersonalHomeFragment extends BaseSnackbarFragment {

    /**
     * Keys of the map delivered by getPersonalLayout, each naming one block of the response.
     * onSuccess reads them in a fixed order, and that order sets the order of rows on screen.
     */
    private static final String LAST_NEWS_BLOCK = "8";
    private static final String LATEST_PHOTOS_BLOCK = "7";
    private static final String LAST_VIDEOS_BLOCK = "6";
    private static final String CLUSTERS_BLOCK = "5";
    private static final String PERSONAL_BLOCK = "16";
    private static final String CONTENT_CATEGORY = "10";
    /**
     * Bundle keys. The first two are for the fragment arguments written by newInstance, the last
     * two for the adapter rows saved below API 24.
     */
    private static final String EXTRA_LEAGUE = "league";
    private static final String EXTRA_IS_LSM = "is_lsm";
    private static final String EXTRA_KEYS = "extra_keys";
    private static final String EXTRA_DATA = "extra_data";
    /**
     * League or team taken from the arguments. It is null when newInstance got null; then no
     * taxonomy is sent and the comp control is hidden.
     */
    protected NavMenuItem mMenuItem;
    private View mEmptyData;
    /**
     * Created in onViewCreated and null before that, a case that checkEmptyDataAdapter and
     * setSaveInstanceState allow for.
     */
    private HomeRecyclerAdapter mHomeAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Taxonomy of mMenuItem, passed as the category to getPersonalLayout; it stays null without a
     * menu item.
     */
    private String mCatId = null;
    /**
     * Subscription of the running fetch. It is released before each new fetch and when the view is
     * destroyed.
     */
    private Disposable mNewsSubscription;
    private boolean isLSM = false;

    /**
     * Adds one row of the given type for a non-empty list. Null or empty lists add no row. The
     * event types passed in are Type.NEWS, PHOTOS, VIDEOS and NEWS_PERSONAL, so they select those
     * layouts.
     */
    private void addArticlesToAdapter(final ArrayList<Article> articles, final int eventType) {
        if (articles != null && !articles.isEmpty()) {
            mHomeAdapter.addData(eventType, articles);
        }
    }

    /**
     * Turns each named category into one or more highlight rows. A row's type is its article
     * count, which works because HIGHLIGHTS_1 to HIGHLIGHTS_8 equal 1 to 8, so each count picks
     * the layout with exactly that many slots. Example: 20 articles give a titled row of 8 (items
     * 0-7), an untitled row of 8 (items 8-15) and a row of type 20 - 16 = 4 (items 16-19).
     * Categories with a null or empty list add nothing.
     */
    private void addCategoriesToAdapter(final List<Pair<String, ArrayList<Article>>> contentCategories) {
        if (!contentCategories.isEmpty()) {
            for (Pair<String, ArrayList<Article>> contentCategory : contentCategories) {
                if (contentCategory.second != null && !contentCategory.second.isEmpty()) {
                    // A list of 8 or fewer becomes a single row, and addData puts the title row
                    // before it.
                    if (contentCategory.second.size() > 8) {
                        // split large categories into blocks of 8, only the first block carries the title
                        for (int i = 0; i < contentCategory.second.size(); i += 8) {
                            // True only when more articles follow this chunk. For exactly 16
                            // articles, i = 8 fails the test (16 < 16), so the else branch adds
                            // the second chunk as type 16 - 8 = 8.
                            if (i + 8 < contentCategory.second.size()) {
                                if (i == 0) {
                                    // Sublists are copied into new ArrayLists because addData and
                                    // mData take ArrayList values.
                                    mHomeAdapter.addData(8, contentCategory.first, new ArrayList<>(contentCategory.second.subList(i, i + 8)));
                                } else {
                                    mHomeAdapter.addData(8, new ArrayList<>(contentCategory.second.subList(i, i + 8)));
                                }
                            } else {
                                // The last chunk holds the remaining 1 to 8 articles, takes that
                                // count as its type, and gets no title.
                                mHomeAdapter.addData(contentCategory.second.size() - i, new ArrayList<>(contentCategory.second.subList(i, contentCategory.second.size())));
                            }
                        }
                    } else {
                        mHomeAdapter.addData(contentCategory.second.size(), contentCategory.first, contentCategory.second);
                    }
                }
            }
        }
    }

    /**
     * The first cluster with a non-null list fills row 0, the ARTICLES row seeded by the adapter
     * constructor, through addFirstData. Each later cluster is appended with a type from
     * ArticleEventType.getType of its size, plus a title row before it when the cluster has a
     * title. Clusters with a null list are skipped and do not claim row 0.
     */
    private void addClustersToAdapter(final ArrayList<Pair<ContentCluster, ArrayList<Article>>> clusters) {
        boolean added = false;
        for (Pair<ContentCluster, ArrayList<Article>> content : clusters) {
            if (content.second != null) {
                if (!added) {
                    added = true;
                    mHomeAdapter.addFirstData(HomeRecyclerAdapter.Type.CLUSTERS, content);
                    continue;
                }
                mHomeAdapter.addData(ArticleEventType.getType(content.second.size()), content);
            }
        }
    }

    /**
     * Only on tablets does this put an LSMOptaFragment into the lsmFragment container; on phones
     * the container is left as inflated. The child fragment manager ties the panel to this
     * fragment. commitAllowingStateLoss lets the transaction run even after state has been saved,
     * at the cost of it not being restored.
     */
    private void addLiveScoreFragment() {
        if (AppHelper.isTablet()) {
            final FragmentManager fm = getChildFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.lsmFragment, LSMOptaFragment.newInstance(true, true));
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean isSingleScreen() {
        return true;
    }

    /**
     * The empty view depends only on mData, because mKeys always holds the two fixed rows. It
     * therefore shows when no block stored any articles, for example when a fetch fails right
     * after a refresh cleared the adapter. The whole list is redrawn in every case.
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
     * The menu item is cast to NavMenuComp or NavMenuTeam before it goes into the bundle as a
     * Parcelable, so any other NavMenuItem subclass throws ClassCastException here. A null item
     * leaves the league argument out.
     */
    public static Fragment newInstance(final NavMenuItem menuItem, final boolean isLSM) {
        final Bundle bundle = new Bundle();
        if (menuItem != null) {
            bundle.putParcelable(EXTRA_LEAGUE, menuItem instanceof NavMenuComp ? (NavMenuComp) menuItem : (NavMenuTeam) menuItem);
        }
        bundle.putBoolean(EXTRA_IS_LSM, isLSM);
        final Fragment fragment = new PersonalHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Requests the layout for the user's personal menu items and mCatId. Rows are appended to
     * whatever the adapter already holds, so a reload must reset it first with clearData, as the
     * refresh listener does; the first call runs on a fresh adapter.
     */
    private void retrievePersonalLayout() {
        AppHelper.releaseDisposable(mNewsSubscription);
        mNewsSubscription = SmileContentManager.getInstance().getPersonalLayout(NavMenuManager.getInstance().getPersonalMenuItems(), mCatId, new SmileContentManager.SmileContentListener<Map<String, ArrayList>>() {
            @Override
            public void onSuccess(final Map<String, ArrayList> data) {
                // Blocks absent from the map come back as null, which addArticlesToAdapter
                // ignores.
                addArticlesToAdapter(data.get(PERSONAL_BLOCK), HomeRecyclerAdapter.Type.NEWS_PERSONAL);
                addClustersToAdapter(data.get(CLUSTERS_BLOCK));
                addCategoriesToAdapter(data.get(CONTENT_CATEGORY));
                addArticlesToAdapter(data.get(LAST_NEWS_BLOCK), HomeRecyclerAdapter.Type.NEWS);
                addArticlesToAdapter(data.get(LATEST_PHOTOS_BLOCK), HomeRecyclerAdapter.Type.PHOTOS);
                addArticlesToAdapter(data.get(LAST_VIDEOS_BLOCK), HomeRecyclerAdapter.Type.VIDEOS);
                // Runs after all blocks are in, so a single notifyDataSetChanged covers every
                // appended row.
                checkEmptyDataAdapter();
                setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                // Rows already present stay as they are; only the spinner and the empty view are
                // updated.
                setRefreshing(false);
                checkEmptyDataAdapter();
            }
        });
    }

    /**
     * Posts the change to the layout's message queue so that it runs on the UI thread after any
     * pending layout pass. This lets onViewCreated start the spinner before the view is measured,
     * and lets the fetch callbacks stop it.
     */
    private void setRefreshing(final boolean value) {
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(value);
            }
        });
    }

    /**
     * Stores mKeys and mData, which together describe every article row; onViewCreated reads them
     * back under the same keys.
     */
    private void setSaveInstanceState(final Bundle outState) {
        if (mHomeAdapter != null) {
            outState.putSerializable(EXTRA_KEYS, mHomeAdapter.mKeys);
            outState.putSerializable(EXTRA_DATA, mHomeAdapter.mData);
        }
    }

    @Override
    protected String getEasyTrackerSectionTag() {
        return getString(R.string.ga_section_home);
    }

    /**
     * Reads from mMenuItem, so it needs a menu item in the arguments.
     */
    protected int getRibbonId() {
        return mMenuItem.getRibbonId();
    }

    /**
     * Arguments are read here, before onViewCreated uses mMenuItem and isLSM; getArguments() is
     * non-null for instances made by newInstance. The screen is tracked only when AnalyticsManager
     * has an instance.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsManager currentInstance = AnalyticsManager.INSTANCE;
        if (currentInstance.getInstance() != null) {
            currentInstance.getInstance().track(MonitoringScreen.PersonalHomeFragment.INSTANCE.serialize());
        }
        mMenuItem = getArguments().getParcelable(EXTRA_LEAGUE);
        isLSM = getArguments().getBoolean(EXTRA_IS_LSM);
    }

    @Override
    public void onDestroyView() {
        // Released before the view is torn down, since the fetch callbacks write to mRefreshLayout
        // and to this view's adapter.
        AppHelper.releaseDisposable(mNewsSubscription);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Rows are saved only below API 24. From API 24 on, the bundle lacks both keys, so
        // onViewCreated gets null, skips the early return and fetches again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            setSaveInstanceState(outState);
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEmptyData = view.findViewById(R.id.emptyData);
        final CompItemsControl mCompItemsControl = view.findViewById(R.id.compControl);

        // The comp control is optional in the layout and is shown only when the menu item has
        // children.
        if (mMenuItem != null) {
            mCatId = mMenuItem.getTaxonomy();
            if (mCompItemsControl != null) {
                if (mMenuItem.getChildren() != null && !mMenuItem.getChildren().isEmpty()) {
                    mCompItemsControl.setData(mMenuItem.getChildren());
                    mCompItemsControl.setVisibility(View.VISIBLE);
                } else {
                    mCompItemsControl.setVisibility(View.GONE);
                }
            }
        } else if (mCompItemsControl != null) {
            mCompItemsControl.setVisibility(View.GONE);
        }

        mHomeAdapter = new HomeRecyclerAdapter();
        mHomeAdapter.setIsSport(false);
        mHomeAdapter.setMenuItem(mMenuItem);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        final RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(mHomeAdapter);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.epg_program_text_selected));
        // A refresh drops all rows back to the two fixed ones before fetching again, because
        // retrievePersonalLayout only appends.
        mRefreshLayout.setOnRefreshListener(() -> {
            mHomeAdapter.clearData();
            retrievePersonalLayout();
        });
        // A span count of 1 makes the grid a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.addItemDecoration(new DividerWhiteSpaceDecoration(getResources().getDimensionPixelOffset(R.dimen.m1)));
        recyclerView.setAdapter(mHomeAdapter);

        // With isLSM the live-score panel is added (tablets only). Otherwise its container is
        // hidden, if the layout has one.
        if (isLSM) {
            addLiveScoreFragment();
        } else {
            final View view1 = view.findViewById(R.id.lsmFragment);
            if (view1 != null) {
                view1.setVisibility(View.GONE);
            }
        }

        // Restored lists replace the adapter's own, including the two fixed rows at positions 0
        // and 1 that were saved with them. A fetch is skipped only when both structures came back
        // non-empty.
        if (savedInstanceState != null) {
            final ArrayList<Integer> keys = (ArrayList<Integer>) savedInstanceState.getSerializable(EXTRA_KEYS);
            final HashMap<Integer, ArrayList<Article>> data = (HashMap<Integer, ArrayList<Article>>) savedInstanceState.getSerializable(EXTRA_DATA);
            mHomeAdapter.setData(keys, data);
            if (keys != null && !keys.isEmpty() && data != null && !data.isEmpty()) {
                return;
            }
        }

        // Reached on first creation, after recreation on API 24 and up, and when the saved rows
        // were empty.
        setRefreshing(true);
        retrievePersonalLayout();
    }

    /**
     * Every adapter position has a view type in mKeys. Article rows also have a list in mData
     * under that same position, and title rows have text in mTitles under theirs. A row's position
     * is taken from mKeys.size() when it is appended, so mKeys must only grow until clearData
     * resets everything. Removing or inserting a key would leave mData and mTitles pointing at the
     * wrong rows.
     */
    public static class HomeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Title text, keyed by the adapter position of its TITLE row.
         */
        private final SparseArray<String> mTitles = new SparseArray<>();
        private ArrayList<Integer> mKeys = new ArrayList<>();
        /**
         * Article lists keyed by adapter position, not by rank among article rows;
         * setSaveInstanceState serializes this map as is.
         */
        private HashMap<Integer, ArrayList<Article>> mData = new HashMap<>();
        private SimpleDateFormat mSimpleDateFormat;
        /**
         * Passed on only when a VIDEOS row is tapped; highlight and personal rows always open
         * videos with false.
         */
        private boolean isSport;
        private NavMenuItem menuItem;
        /**
         * Shared by every article view. The view's tag, set in initArticleView at bind time, gives
         * the row position and the article's index in that row, and the row's view type picks the
         * screen. Highlight and personal-news rows choose by the article's own content type and do
         * nothing when it is null or any other value. NEWS, PHOTOS and VIDEOS rows open their own
         * screen whatever the content type.
         */
        private View.OnClickListener mOnViewClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (view.getTag() instanceof ArticleEventType) {
                    final Context context = view.getContext();
                    final ArticleEventType event = (ArticleEventType) view.getTag();
                    final int type = getItemViewType(event.keyPosition);
                    final Article article = mData.get(event.keyPosition).get(event.articleIndex);
                    switch (type) {
                        case Type.HIGHLIGHTS_1:
                        case Type.HIGHLIGHTS_2:
                        case Type.HIGHLIGHTS_3:
                        case Type.HIGHLIGHTS_4:
                        case Type.HIGHLIGHTS_5:
                        case Type.HIGHLIGHTS_6:
                        case Type.HIGHLIGHTS_7:
                        case Type.HIGHLIGHTS_8:
                        case Type.NEWS_PERSONAL:
                            if (article.contentType != null) {
                                switch (article.contentType) {
                                    case PHOTO_TYPE:
                                        openPhotos(context, mData.get(event.keyPosition).get(event.articleIndex));
                                        break;
                                    case VIDEO_TYPE:
                                        openVideos(context, article, menuItem, false);
                                        break;
                                    case NEWS_TYPE:
                                        openNews(context, article, menuItem, AppHelper.getLocationOnScreen(view, R.id.image));
                                        break;
                                }
                            }
                            break;
                        case Type.NEWS:
                            openNews(context, article, menuItem, AppHelper.getLocationOnScreen(view, R.id.image));
                            break;
                        case Type.PHOTOS:
                            openPhotos(context, mData.get(event.keyPosition).get(event.articleIndex));
                            break;
                        case Type.VIDEOS:
                            openVideos(context, article, menuItem, isSport);
                            break;
                    }
                }
            }
        };

        /**
         * Seeds positions 0 and 1: the ARTICLES row, which addFirstData later fills with the first
         * cluster, and the PERSONAL row with the user's teams and competitions. Neither has a list
         * in mData at first, so isEmpty stays true until an article row is stored.
         */
        HomeRecyclerAdapter() {
            mKeys.add(Type.ARTICLES);
            mKeys.add(Type.PERSONAL);
        }

        /**
         * Binds the text fields and resets the optional ones (description set to empty,
         * competition hidden when null) so a recycled view keeps nothing from its previous
         * article. The tag records keyPosition and index for mOnViewClickListener; a long tap
         * shares the article and consumes the event.
         */
        private void initArticleView(final Context context, final int keyPosition, final ArticleViewHolder holder, final Article article, final int index) {
            holder.title.setText(article.getShortHeadline());
            if (holder.description != null) {
                if (!TextUtils.isEmpty(article.teaser)) {
                    holder.description.setText(article.teaser);
                } else {
                    holder.description.setText("");
                }
            }

            if (article.taxonomyName == null) {
                holder.competition.setVisibility(View.GONE);
            } else {
                holder.competition.setVisibility(View.VISIBLE);
                holder.competition.setText(article.taxonomyName);
            }
            holder.itemView.setTag(new ArticleEventType(keyPosition, index));
            holder.itemView.setOnClickListener(mOnViewClickListener);
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    LongTapEventsHelper.shareContent(holder.itemView.getContext(), article);
                    return true;
                }
            });
        }

        /**
         * The article reaches the detail screen only through setLastClick, since the intent
         * builders receive no article, so the click is stored before the start. On phones the
         * context must be an Activity, because it is cast for the animated start from the image's
         * rect on screen.
         */
        private void openNews(final Context context, final Article article, NavMenuItem menuItem, final Rect rect) {
            final HomeArticleClick smileClick = new HomeArticleClick(article, menuItem);
            LocalCacheClickManager.getInstance().setLastClick(smileClick);

            if (AppHelper.isTablet()) {
                context.startActivity(TabletNewsDetailActivity.getLaunchIntent(context));
            } else {
                AppHelper.startAnimatedActivity((Activity) context, NewsDetailActivity.getLaunchIntent(context, rect));
            }
        }

        /**
         * Same hand-over as openNews, using a GalleryClick without a menu item.
         */
        private void openPhotos(final Context context, final Article article) {
            final GalleryClick smileClick = new GalleryClick(article);
            LocalCacheClickManager.getInstance().setLastClick(smileClick);
            context.startActivity(PhotosDetailActivity.getLaunchIntent(context));
        }

        /**
         * isSport goes into the video screen's intent, and the menu item goes with the stored
         * click.
         */
        private void openVideos(final Context context, final Article article, NavMenuItem menuItem, boolean isSport) {
            final HomeArticleClick smileClick = new HomeArticleClick(article, menuItem);
            LocalCacheClickManager.getInstance().setLastClick(smileClick);
            context.startActivity(VideoDetailActivity.getLaunchIntent(context, isSport));
        }

        /**
         * Picks the overlay icon and the square placeholder by content type: no icon for news, a
         * photo or play icon otherwise. For a null or any other content type neither the icon nor
         * the image is touched, so a recycled slot keeps what it showed before.
         */
        private void setPlaceholder(final Context context, final Article article, final ArticleViewHolder holder) {
            if (article.contentType != null) {
                switch (article.contentType) {
                    case NEWS_TYPE:
                        holder.iconPlay.setVisibility(View.GONE);
                        ImageHelper.loadImage(holder.image, article.imageThumbnail, R.drawable.placeholder_news_square);
                        break;
                    case PHOTO_TYPE:
                        holder.iconPlay.setVisibility(View.VISIBLE);
                        holder.iconPlay.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_photo_circle));
                        ImageHelper.loadImage(holder.image, article.imageThumbnail, R.drawable.placeholder_photo_square);
                        break;
                    case VIDEO_TYPE:
                        holder.iconPlay.setVisibility(View.VISIBLE);
                        holder.iconPlay.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_play_circle));
                        ImageHelper.loadImage(holder.image, article.imageThumbnail, R.drawable.placeholder_video_square);
                        break;
                }
            }
        }

        /**
         * Appends one untitled row and stores its list under the new position, mKeys.size() - 1.
         * It does not notify; the fragment finishes each load with checkEmptyDataAdapter, which
         * does.
         */
        public void addData(final int type, final ArrayList<Article> articles) {
            mKeys.add(type);
            mData.put(mKeys.size() - 1, articles);
        }

        /**
         * Puts the list under position 0 without adding a key, so it becomes the content of the
         * ARTICLES row seeded by the constructor; a second call replaces it.
         */
        public void addFirstData(final int type, final Pair<ContentCluster, ArrayList<Article>> content) {
            mData.put(0, content.second);
            notifyDataSetChanged();
        }

        /**
         * Fills each slot with the article at the same index and hides slots past the end of the
         * list.
         */
        void bindFirstHolder(@NonNull final HighlightViewHolder holder, final List<Article> articles, final int keyPosition) {
            final Context context = holder.itemView.getContext();
            for (int i = 0; i < holder.holders.size(); i++) {
                final ArticleViewHolder articleViewHolder = holder.holders.get(i);
                if (i < articles.size()) {
                    final Article article = articles.get(i);
                    initArticleView(context, keyPosition, articleViewHolder, article, i);
                    setPlaceholder(context, article, articleViewHolder);
                } else {
                    articleViewHolder.itemView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * A highlight holder has as many slots as its type number, and category rows are typed by
         * their size, so on those rows every slot gets an article.
         */
        void bindHighlightHolder(@NonNull final HighlightViewHolder holder, final List<Article> articles, final int keyPosition) {
            final Context context = holder.itemView.getContext();

            for (int i = 0; i < holder.holders.size(); i++) {
                final ArticleViewHolder articleViewHolder = holder.holders.get(i);
                if (i < articles.size()) {
                    final Article article = articles.get(i);
                    initArticleView(context, keyPosition, articleViewHolder, article, i);
                    setPlaceholder(context, article, articleViewHolder);
                } else {
                    articleViewHolder.itemView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Serves both NEWS rows (5 slots) and NEWS_PERSONAL rows (10 slots, since
         * PersonalNewsViewHolder extends NewsViewHolder). Slots are made visible again before
         * binding, because a recycled holder may have hidden some for a shorter list. The play
         * icon is hidden first, and setPlaceholder then shows it for photo and video articles. An
         * empty list also hides the header.
         */
        void bindNewsHolder(@NonNull final NewsViewHolder holder, final List<Article> articles, final int keyPosition) {
            final Context context = holder.itemView.getContext();

            if (articles.size() == 0) {
                holder.headerTitle.setVisibility(View.GONE);
            } else {
                holder.headerTitle.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < holder.holders.size(); i++) {
                final ArticleViewHolder articleViewHolder = holder.holders.get(i);
                if (i < articles.size()) {
                    final Article article = articles.get(i);
                    articleViewHolder.iconPlay.setVisibility(View.GONE);
                    articleViewHolder.itemView.setVisibility(View.VISIBLE);
                    initArticleView(context, keyPosition, articleViewHolder, article, i);
                    setPlaceholder(context, article, articleViewHolder);
                } else {
                    articleViewHolder.itemView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Every slot gets the photo icon whatever the article's content type. On phones the first
         * slot uses placeholder_photo and the rest the square variant; tablets use the square one
         * everywhere.
         */
        void bindPhotosHolder(@NonNull final PhotoViewHolder holder, final List<Article> articles, final int keyPosition) {
            final Context context = holder.itemView.getContext();

            if (articles.size() == 0) {
                holder.headerTitle.setVisibility(View.GONE);
            } else {
                holder.headerTitle.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < holder.holders.size(); i++) {
                final ArticleViewHolder articleViewHolder = holder.holders.get(i);
                if (i < articles.size()) {
                    final Article article = articles.get(i);
                    articleViewHolder.iconPlay.setVisibility(View.VISIBLE);
                    articleViewHolder.iconPlay.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_photo_circle));
                    articleViewHolder.itemView.setVisibility(View.VISIBLE);
                    initArticleView(context, keyPosition, articleViewHolder, article, i);
                    if (AppHelper.isTablet()) {
                        ImageHelper.loadImage(articleViewHolder.image, article.imageThumbnail, R.drawable.placeholder_photo_square);
                    } else {

                        ImageHelper.loadImage(articleViewHolder.image, article.imageThumbnail, i == 0 ? R.drawable.placeholder_photo : R.drawable.placeholder_photo_square);
                    }
                } else {
                    articleViewHolder.itemView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Four slots: mainArticle, then article1 to article3. On every device the first slot gets
         * the non-square video placeholder.
         */
        void bindVideosHolder(@NonNull final VideoViewHolder holder, final List<Article> articles, final int keyPosition) {
            final Context context = holder.itemView.getContext();

            if (articles.size() == 0) {
                holder.headerTitle.setVisibility(View.GONE);
            } else {
                holder.headerTitle.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < holder.holders.size(); i++) {
                final ArticleViewHolder articleViewHolder = holder.holders.get(i);
                if (i < articles.size()) {
                    final Article article = articles.get(i);
                    articleViewHolder.iconPlay.setVisibility(View.VISIBLE);
                    initArticleView(context, keyPosition, articleViewHolder, article, i);
                    articleViewHolder.itemView.setVisibility(View.VISIBLE);
                    ImageHelper.loadImage(articleViewHolder.image, article.imageThumbnail, i == 0 ? R.drawable.placeholder_video : R.drawable.placeholder_video_square);
                } else {
                    articleViewHolder.itemView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Returns to the constructor's state: only the ARTICLES and PERSONAL rows, with no lists
         * and no titles.
         */
        void clearData() {
            if (mKeys != null && mData != null) {
                mKeys.clear();
                mData.clear();
                mTitles.clear();
                mKeys.add(Type.ARTICLES);
                mKeys.add(Type.PERSONAL);
            }
            notifyDataSetChanged();
        }

        /**
         * Returns null for positions with no list, such as title rows and the PERSONAL row.
         */
        public List<Article> getData(int position) {
            return mData.get(position);
        }

        @Override
        public int getItemCount() {
            if (mKeys != null) {
                return mKeys.size();
            }
            return 0;
        }

        @Override
        public int getItemViewType(final int position) {
            // Keys double as view types.
            return mKeys.get(position);
        }

        /**
         * The two fixed rows do not count, because they have no entry in mData until addFirstData
         * fills row 0.
         */
        public boolean isEmpty() {
            return mData == null || mData.isEmpty();
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            // ARTICLES_FIRST also matches the constructor's ARTICLES row and CLUSTERS, since all
            // three constants are 700. Types not listed here are left unbound.
            switch (holder.getItemViewType()) {
                case Type.ARTICLES_FIRST:
                    ((FirstClasterListHolder) holder).articlesListView.updateData(mData.get(position));
                    break;
                case Type.HIGHLIGHTS_1:
                case Type.HIGHLIGHTS_2:
                case Type.HIGHLIGHTS_3:
                case Type.HIGHLIGHTS_4:
                case Type.HIGHLIGHTS_5:
                case Type.HIGHLIGHTS_6:
                case Type.HIGHLIGHTS_7:
                case Type.HIGHLIGHTS_8:
                    bindHighlightHolder((HighlightViewHolder) holder, mData.get(position), position);
                    break;
                case Type.NEWS_PERSONAL:
                    bindNewsHolder((PersonalNewsViewHolder) holder, mData.get(position), position);
                    break;
                case Type.VIDEOS:
                    bindVideosHolder(((VideoViewHolder) holder), mData.get(position), position);
                    break;
                case Type.PHOTOS:
                    bindPhotosHolder((PhotoViewHolder) holder, mData.get(position), position);
                    break;
                case Type.NEWS:
                    bindNewsHolder((NewsViewHolder) holder, mData.get(position), position);
                    break;
                // The list comes from NavMenuManager on every bind, not from mData. A tapped team
                // opens LeagueActivity with the extra true flag; anything else is cast to
                // NavMenuComp.
                case Type.PERSONAL:
                    PersonalListHolder personalListHolder = (PersonalListHolder) holder;
                    personalListHolder.personalHomeListViewControl.updateData(NavMenuManager.getInstance().getAllPersonalCompAndTeams());
                    personalListHolder.personalHomeListViewControl.setOnPersonalListClickListener(item -> {
                        if (item instanceof NavMenuTeam) {
                            LeagueActivity.Companion.start(holder.itemView.getContext(), (NavMenuTeam) item, true);
                        } else {
                            LeagueActivity.Companion.start(holder.itemView.getContext(), (NavMenuComp) item);
                        }
                    });
                    break;
                case Type.TITLE:
                    ((TitleHolder) holder).setTitle(mTitles.get(position));
                    break;
            }
        }

        /**
         * Types with their own holder return directly. The eight highlight types break out of the
         * switch and share the code after it, which builds a HighlightViewHolder and adds slots to
         * match the type. The date formatter is created once, from the first parent's context.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View itemView = null;
            if (mSimpleDateFormat == null) {
                mSimpleDateFormat = DateHelper.getLocalizedDateFormatter(parent.getContext(), R.string.home_highlights_dateformat);
            }
            switch (viewType) {
                case Type.ARTICLES_FIRST:
                    final View view = layoutInflater.inflate(R.layout.view_home_articles_container, parent, false);
                    return new FirstClasterListHolder(view);
                case Type.HIGHLIGHTS_1:
                    itemView = layoutInflater.inflate(R.layout.item_home_list_highlights_1, parent, false);
                    break;
                case Type.HIGHLIGHTS_2:
                    itemView = layoutInflater.inflate(R.layout.item_home_list_highlights_2, parent, false);
                    break;
                case Type.HIGHLIGHTS_3:
                    itemView = layoutInflater.inflate(R.layout.item_home_list_highlights_3, parent, false);
                    break;
                case Type.HIGHLIGHTS_4:
                    itemView = layoutInflater.inflate(R.layout.item_home_list_highlights_4, parent, false);
                    break;
                case Type.HIGHLIGHTS_5:
                    itemView = layoutInflater.inflate(R.layout.item_home_list_highlights_5, parent, false);
                    break;
                case Type.HIGHLIGHTS_6:
                    itemView = layoutInflater.inflate(R.layout.item_home_list_highlights_6, parent, false);
                    break;
                case Type.HIGHLIGHTS_7:
                    itemView = layoutInflater.inflate(R.layout.item_home_list_highlights_7, parent, false);
                    break;
                case Type.HIGHLIGHTS_8:
                    itemView = layoutInflater.inflate(R.layout.item_home_list_highlights_8, parent, false);
                    break;
                case Type.NEWS_PERSONAL:
                    itemView = layoutInflater.inflate(R.layout.item_home_personal_list_news, parent, false);
                    return new PersonalNewsViewHolder(itemView);
                case Type.VIDEOS:
                    itemView = layoutInflater.inflate(R.layout.item_home_list_videos, parent, false);
                    return new VideoViewHolder(itemView);
                case Type.PHOTOS:
                    itemView = layoutInflater.inflate(R.layout.item_home_list_photos, parent, false);
                    return new PhotoViewHolder(itemView);
                case Type.NEWS:
                    itemView = layoutInflater.inflate(R.layout.item_home_list_news, parent, false);
                    return new NewsViewHolder(itemView);
                case Type.PERSONAL:
                    itemView = layoutInflater.inflate(R.layout.view_home_personal_container, parent, false);
                    return new PersonalListHolder(itemView);
                case Type.TITLE:
                    itemView = layoutInflater.inflate(R.layout.item_home_title, parent, false);
                    return new TitleHolder(itemView);
            }
            // Reached by the highlight types, which inflate itemView and break.
            HighlightViewHolder holder = new HighlightViewHolder(itemView);
            holder.setItemCount(viewType);
            return holder;
        }

        /**
         * Replaces both structures only when both are given; otherwise the adapter keeps its rows.
         * The given objects are used directly, so later appends write into them.
         */
        public void setData(final ArrayList<Integer> keys, final HashMap<Integer, ArrayList<Article>> data) {
            if (data != null && keys != null) {
                mKeys = keys;
                mData = data;
                notifyDataSetChanged();
            }
        }

        void setIsSport(boolean isSport) {
            this.isSport = isSport;
        }

        public void setMenuItem(final NavMenuItem menuItem) {
            this.menuItem = menuItem;
        }

        /**
         * Starts with one slot, article1, from initArticles; setItemCount then adds article2 up to
         * articleN for HIGHLIGHTS_N, giving N slots. HIGHLIGHTS_1 adds none.
         */
        public static class HighlightViewHolder extends BaseArticlesViewHolder {

            HighlightViewHolder(@NonNull final View itemView) {
                super(itemView);
            }

            /**
             * Overrides the base three-slot set so the count can grow per type after construction.
             */
            @Override
            protected void initArticles() {
                holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article1)));
            }

            void setItemCount(int type) {
                switch (type) {
                    case Type.HIGHLIGHTS_2:
                        holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article2)));
                        break;
                    case Type.HIGHLIGHTS_3:
                        holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article2)));
                        holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article3)));
                        break;
                    case Type.HIGHLIGHTS_4:
                        holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article2)));
                        holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article3)));
                        holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article4)));
                        break;
                    case Type.HIGHLIGHTS_5:
                        holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article2)));
                        holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article3)));
                        holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article4)));
                        holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article5)));
                        break;
                    case Type.HIGHLIGHTS_6:
                        holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article2)));
                        holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article3)));
                        holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article4)));
                        holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article5)));
                        holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article6)));
                        break;
                    case Type.HIGHLIGHTS_7:
                        holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article2)));
                        holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article3)));
                        holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article4)));
                        holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article5)));
                        holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article6)));
                        holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article7)));
                        break;
                    case Type.HIGHLIGHTS_8:
                        holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article2)));
                        holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article3)));
                        holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article4)));
                        holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article5)));
                        holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article6)));
                        holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article7)));
                        holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article8)));
                        break;
                }
            }
        }

        /**
         * initArticles runs from this constructor, before any subclass constructor body, so an
         * override may use only itemView and holders; headerTitle in the subclasses is still null
         * while it runs. The base set is article1 to article3.
         */
        private static class BaseArticlesViewHolder extends RecyclerView.ViewHolder {

            public final List<ArticleViewHolder> holders = new ArrayList<>();

            BaseArticlesViewHolder(@NonNull final View itemView) {
                super(itemView);
                initArticles();
            }

            protected void initArticles() {
                holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article1)));
                holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article2)));
                holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article3)));
            }
        }

        /**
         * Slot order is news1, news2, then article1 to article3, so articles 0 and 1 go to the
         * news views.
         */
        private class NewsViewHolder extends BaseArticlesViewHolder {

            public final TextView headerTitle;

            NewsViewHolder(@NonNull final View itemView) {
                super(itemView);
                headerTitle = itemView.findViewById(R.id.headerTitle);
            }

            @Override
            protected void initArticles() {
                holders.add(new ArticleViewHolder(itemView.findViewById(R.id.news1)));
                holders.add(new ArticleViewHolder(itemView.findViewById(R.id.news2)));
                super.initArticles();
            }
        }

        /**
         * Slot order is photo1, photo2, then article1 to article3.
         */
        private class PhotoViewHolder extends BaseArticlesViewHolder {

            public final TextView headerTitle;

            PhotoViewHolder(@NonNull final View itemView) {
                super(itemView);
                headerTitle = itemView.findViewById(R.id.headerTitle);
            }

            @Override
            protected void initArticles() {
                holders.add(new ArticleViewHolder(itemView.findViewById(R.id.photo1)));
                holders.add(new ArticleViewHolder(itemView.findViewById(R.id.photo2)));
                super.initArticles();
            }
        }

        /**
         * Slot order is mainArticle, then article1 to article3.
         */
        private class VideoViewHolder extends BaseArticlesViewHolder {

            public final TextView headerTitle;

            VideoViewHolder(@NonNull final View itemView) {
                super(itemView);
                headerTitle = itemView.findViewById(R.id.headerTitle);
            }

            @Override
            protected void initArticles() {
                holders.add(new ArticleViewHolder(itemView.findViewById(R.id.mainArticle)));
                super.initArticles();
            }
        }

        private static class PersonalListHolder extends RecyclerView.ViewHolder {
            PersonalHomeListViewControl personalHomeListViewControl;

            PersonalListHolder(@NonNull View itemView) {
                super(itemView);
                personalHomeListViewControl = itemView.findViewById(R.id.personalListControl);
            }
        }

        /**
         * Holds the list view that shows the first cluster's articles in row 0.
         */
        private static class FirstClasterListHolder extends RecyclerView.ViewHolder {

            ArticleHomeListView articlesListView;

            FirstClasterListHolder(@NonNull View itemView) {
                super(itemView);
                articlesListView = itemView.findViewById(R.id.articlesListControl);
            }
        }

        /**
         * The root of the inflated item_home_title layout is itself the TextView.
         */
        private static class TitleHolder extends RecyclerView.ViewHolder {
            TextView title;

            TitleHolder(@NonNull final View itemView) {
                super(itemView);
                title = ((TextView) itemView);
            }

            public void setTitle(String text) {
                if (title != null) {
                    title.setText(text);
                }
            }
        }

        /**
         * A cluster title becomes its own TITLE row just before the article row, so such a cluster
         * takes two positions. Example: with 4 keys, the title is stored at 4, TITLE takes
         * position 4, and the articles take position 5.
         */
        public void addData(final int type, final Pair<ContentCluster, ArrayList<Article>> content) {
            if (!TextUtils.isEmpty(content.first.title)) {
                mTitles.put(mKeys.size(), content.first.title);
                mKeys.add(Type.TITLE);
            }
            mKeys.add(type);
            mData.put(mKeys.size() - 1, content.second);
        }

        /**
         * Same row layout as the cluster version. The title row is left out only when the title
         * equals the literal text "null".
         */
        public void addData(final int type, final String title, final ArrayList<Article> articles) {
            if (!TextUtils.equals(title, "null")) {
                mTitles.put(mKeys.size(), title);
                mKeys.add(Type.TITLE);
            }
            mKeys.add(type);
            mData.put(mKeys.size() - 1, articles);
        }

        /**
         * Ten slots: the five of NewsViewHolder, followed by article4 to article8.
         */
        private class PersonalNewsViewHolder extends NewsViewHolder {
            PersonalNewsViewHolder(@NonNull View itemView) {
                super(itemView);
            }

            @Override
            protected void initArticles() {
                super.initArticles();
                holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article4)));
                holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article5)));
                holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article6)));
                holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article7)));
                holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article8)));
            }
        }

        /**
         * Values serve both as mKeys entries and as RecyclerView view types. HIGHLIGHTS_N equals
         * N, so an article count can be used directly as a type. CLUSTERS, ARTICLES and
         * ARTICLES_FIRST share the value 700, so they name one view type and only ARTICLES_FIRST
         * appears as a switch case.
         */
        private static class Type {

            static final int HIGHLIGHTS_1 = 1;
            static final int HIGHLIGHTS_2 = 2;
            static final int HIGHLIGHTS_3 = 3;
            static final int HIGHLIGHTS_4 = 4;
            static final int HIGHLIGHTS_5 = 5;
            static final int HIGHLIGHTS_6 = 6;
            static final int HIGHLIGHTS_7 = 7;
            static final int HIGHLIGHTS_8 = 8;
            static final int CLUSTERS = 700;
            static final int PERSONAL = 600;
            static final int TITLE = 400;
            static final int NEWS_PERSONAL = 500;
            static final int NEWS = 100;
            static final int PHOTOS = 200;
            static final int VIDEOS = 300;
            static final int ARTICLES = 700;
            static final int ARTICLES_FIRST = 700;
        }
    }
}
