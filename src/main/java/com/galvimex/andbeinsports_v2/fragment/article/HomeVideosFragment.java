/*
 * Shows a video feed that can be narrowed by two dropdowns, one of sports and one of playlists.
 * Startup is a strict chain: onViewCreated calls loadData, which fetches sports, then playlists,
 * then the grouped feed, each step starting only after the previous one succeeds. After that, a
 * change in either spinner calls loadVideos, which refetches either the grouped feed into mAdapter
 * or a filtered flat list into a new adapter that replaces it in the RecyclerView. The two
 * Disposable fields hold the in-flight requests; they are passed to releaseDisposable before a new
 * request and in onDestroyView.
 */
package com.galvimex.andbeinsports_v2.fragment.article;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.adapter.DropdownsAdapter;
import com.galvimex.andbeinsports_v2.adapter.main_video.VideosAdapter;
import com.galvimex.andbeinsports_v2.adapter.sport_video.ArticleListAdapter;
import com.galvimex.andbeinsports_v2.adapter.sport_video.TabletVideoListAdapter;
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager;
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen;
import com.galvimex.andbeinsports_v2.fragment.BaseSnackbarFragment;
import com.galvimex.andbeinsports_v2.ui.article.video.VideoDetailActivity;
import com.galvimex.andbeinsports_v2.view.DividerWhiteSpaceDecoration;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.adapter.BaseAdapterWithLoader;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.api.smile.LocalCacheClickManager;
import com.galvimex.beinmaster.api.smile.SmileContentManager;
import com.galvimex.beinmaster.bo.ArticleEventType;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.bo.smile.ContentCluster;
import com.galvimex.beinmaster.bo.smile.HomeArticleClick;
import com.galvimex.beinmaster.entity.DropdownElement;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;
import com.galvimex.beinmaster.util.DfpHelper;
import com.galvimex.beinmaster.util.InterstitialManager;

import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class HomeVideosFragment extends BaseSnackbarFragment {

  /**
   * Chooses between the video and the article endpoints in getClusters and
   * retrieveArticlesOrVideos; nothing in this class reassigns it.
   */
  private static boolean IS_VIDEOS = true;

  private AppCompatSpinner mSportSpinner;
  private AppCompatSpinner mPlaylistsSpinner;

  private DropdownsAdapter mSportsAdapter;
  private DropdownsAdapter mPlaylistAdapter;

  private List<DropdownElement> mSportsList;
  private List<DropdownElement> mPlaylists;

  private VideosAdapter mAdapter;
  private BaseAdapterWithLoader filteredVideosAdapter;
  private View mEmptyData;
  private RecyclerView mRecyclerView;
  private SwipeRefreshLayout mSwipeRefreshLayout;

  /**
   * Both spinners share this listener, so a change in either one reloads using the current
   * selection of both.
   */
  private AdapterView.OnItemSelectedListener mOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      loadVideos();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
  };

  /**
   * The view tag carries two indices: keyPosition selects an element of the grouped adapter's
   * data, which is cast to a section-name-to-articles entry, and articleIndex selects the article
   * inside that entry's list, so it must be below that list's size.
   */
  private View.OnClickListener onItemClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (v.getTag() instanceof ArticleEventType) {
        final Context context = v.getContext();
        final ArticleEventType eventType = (ArticleEventType) v.getTag();
        final int viewType = mAdapter.getItemViewType(eventType.keyPosition);
        final Map.Entry<String, ArrayList<Article>> entry = (Map.Entry<String, ArrayList<Article>>) mAdapter.getData().get(eventType.keyPosition);
        final ArrayList<Article> articles = entry.getValue();
        final Article article = articles.get(eventType.articleIndex);
        // Only these view types open the video detail screen
        if (viewType == 1
            || viewType == 2
            || viewType == 3
            || viewType == 4
            || viewType == 5
            || viewType == 6
            || viewType == 7
            || viewType == 8
            || viewType == 300
        ) {

          // The launch intent carries only a false flag and no article, so the clicked article is
          // handed over through the LocalCacheClickManager singleton, which must be set before the
          // activity starts.
          final HomeArticleClick homeArticleClick = new HomeArticleClick(article, null);
          LocalCacheClickManager.getInstance().setLastClick(homeArticleClick);
          context.startActivity(VideoDetailActivity.getLaunchIntent(context, false));
        }
      }
    }
  };
  protected SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
    @Override
    public void onRefresh() {
      loadVideos();
    }
  };
  /**
   * Shared by the grouped-feed and filtered loads, so starting either one cancels whichever of the
   * two is still pending.
   */
  private Disposable mPostsSubscriptionVideoLoad;
  private Disposable mPostsSubscriptionPlayList;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final AnalyticsManager analyticsManager = AnalyticsManager.INSTANCE;
    // The analytics singleton may be null, and the screen is then not tracked; the check runs once
    // per fragment creation.
    if (analyticsManager.getInstance() != null) {
      analyticsManager.getInstance().track(
          MonitoringScreen.HomeVideosFragment.INSTANCE.serialize()
      );
    }
  }

  @Override
  public void onDestroyView() {
    // Pending requests are disposed before the base class tears down the view, so no callback
    // reaches the released RecyclerView or empty-state view.
    AppHelper.releaseDisposable(mPostsSubscriptionVideoLoad);
    AppHelper.releaseDisposable(mPostsSubscriptionPlayList);
    super.onDestroyView();
  }

  @Override
  protected String getEasyTrackerSectionTag() {
    return getString(R.string.ga_section_videos);
  }

  @Override
  protected boolean isSingleScreen() {
    return true;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_videos_list;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    final InterstitialManager interstitialManager = InterstitialManager.getInstance();
    // Uses the same league lookup with -1 and the same "videos" tag as getAdId, so the
    // interstitial and the bottom banner share a section.
    interstitialManager.showPreloadAdByTag(getActivity(), DfpHelper.getSplashBanner(AppSettings.getLeagueFromRibbonId(-1), "videos"));

    mEmptyData = view.findViewById(R.id.emptyData);
    mAdapter = new VideosAdapter(onItemClickListener);
    mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    mRecyclerView.addItemDecoration(new DividerWhiteSpaceDecoration(getResources().getDimensionPixelOffset(R.dimen.m4)));

    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    // The grouped adapter is attached first; loadVideos may swap in a filtered adapter later and
    // put this one back when both filters are cleared.
    mRecyclerView.setAdapter(mAdapter);
    mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(com.zalvara.andcontent.R.id.swipe_refresh_layout);
    AppHelper.initSwipeRefreshLayout(mSwipeRefreshLayout, mOnRefreshListener);
    mSportSpinner = (AppCompatSpinner) view.findViewById(R.id.spinnerSports);
    mPlaylistsSpinner = (AppCompatSpinner) view.findViewById(R.id.spinnerLeagues);
    mPlaylistsSpinner.setOnItemSelectedListener(mOnItemSelectedListener);
    mSportSpinner.setOnItemSelectedListener(mOnItemSelectedListener);
    loadData(view.getContext());
  }

  /**
   * Selects the video or the general cluster endpoint for the current site, depending on
   * IS_VIDEOS.
   */
  private Single<ArrayList<ContentCluster>> getClusters() {
    return IS_VIDEOS
        ? BeinApi.getSmileApiManager().getContentVideoClusters(PreferenceHelper.getSiteId())
        : BeinApi.getSmileApiManager().getContentClusters(PreferenceHelper.getSiteId());
  }

  private void initPlayListsSpinner(List<DropdownElement> allResults) {
    // Copies the results into a fresh list, which is kept in a field so that loadVideos can map a
    // spinner position back to an element id.
    mPlaylists = new ArrayList<>();
    mPlaylists.addAll(allResults);
    mPlaylistAdapter = new DropdownsAdapter(mPlaylists);
    mPlaylistsSpinner.setAdapter(mPlaylistAdapter);
  }

  private void initSportSpinner(List<DropdownElement> allResults) {
    mSportsList = new ArrayList<>();
    mSportsList.addAll(allResults);
    mSportsAdapter = new DropdownsAdapter(mSportsList);
    mSportSpinner.setAdapter(mSportsAdapter);
  }

  /**
   * The indicator is turned on here and turned off either at the end of the chain or at the first
   * failing step.
   */
  private void loadData(Context context) {
    retrieveSports(context);
    setRefreshing(true);
  }

  private void loadVideos() {
    setRefreshing(true);
    // Position 0 counts as no filter, and so does -1 when nothing is selected. For example, sport
    // position 2 gives mSportsList.get(2).getId(), while sport 0 with playlist 0 gives two empty
    // ids and takes the unfiltered branch.
    final String sportId = mSportSpinner.getSelectedItemPosition() > 0 ? mSportsList.get(mSportSpinner.getSelectedItemPosition()).getId() : "";
    final String playlistId = mPlaylistsSpinner.getSelectedItemPosition() > 0 ? mPlaylists.get(mPlaylistsSpinner.getSelectedItemPosition()).getId() : "";
    if (sportId.isEmpty() && playlistId.isEmpty()) {
      // The grouped adapter is restored because an earlier filtered result may have replaced it.
      mRecyclerView.setAdapter(mAdapter);
      retrieveArticlesOrVideos();
    } else {
      AppHelper.releaseDisposable(mPostsSubscriptionVideoLoad);
      mPostsSubscriptionVideoLoad = BeinApi.getSmileApiManager().getFilteredVideos(
          PreferenceHelper.getSiteId(),
          sportId,
          playlistId
      )
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeWith(new DisposableSingleObserver<ArrayList<Article>>() {
            @Override
            public void onSuccess(ArrayList<Article> value) {
              // Tablets and phones get different list adapters. Each success builds a new one, so
              // earlier filtered results are discarded rather than merged.
              if (AppHelper.isTablet()) {
                filteredVideosAdapter = new TabletVideoListAdapter(null);
                ((TabletVideoListAdapter) filteredVideosAdapter).setData(value);
              } else {
                filteredVideosAdapter = new ArticleListAdapter(null);
                ((ArticleListAdapter) filteredVideosAdapter).addData(value);
              }
              mRecyclerView.setAdapter(filteredVideosAdapter);
              showEmptyView(filteredVideosAdapter);
              setRefreshing(false);
            }

            @Override
            public void onError(Throwable error) {
              // Shows the empty state based on whatever filtered adapter remains from before; on a
              // first failure that is null, which counts as empty.
              showEmptyView(filteredVideosAdapter);
            }
          });
    }
  }

  private void retrieveArticlesOrVideos() {
    AppHelper.releaseDisposable(mPostsSubscriptionVideoLoad);
    // The result is a map from section name to its articles, which the grouped adapter turns into
    // one row per entry.
    mPostsSubscriptionVideoLoad = SmileContentManager.getInstance().getArticlesOrVideos(IS_VIDEOS, new SmileContentManager.SmileContentListener<Map<String, ArrayList<Article>>>() {
      @Override
      public void onSuccess(Map<String, ArrayList<Article>> map) {
        // A null map leaves the adapter untouched. Visibility is then decided by what the adapter
        // already holds, so previously loaded sections keep the empty view hidden.
        if (map != null) {
          mAdapter.addData(map);
        }
        showEmptyView();
        setRefreshing(false);
      }

      @Override
      public void onError(Throwable error) {
        showEmptyView();
        setRefreshing(false);
      }
    });
  }

  private void retrievePlayLists(final Context context) {
    AppHelper.releaseDisposable(mPostsSubscriptionVideoLoad);

    // Second step of startup: on success it fills the playlist spinner and then loads the grouped
    // feed; on failure the chain stops with the empty state.
    mPostsSubscriptionPlayList = BeinApi
        .getSmileApiManager()
        .getPlaylists(context, PreferenceHelper.getSiteId())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableSingleObserver<ArrayList<DropdownElement>>() {
          @Override
          public void onSuccess(ArrayList<DropdownElement> dropdownElements) {
            initPlayListsSpinner(dropdownElements);
            retrieveArticlesOrVideos();
          }

          @Override
          public void onError(Throwable e) {
            Log.e(HomeVideosFragment.class.getSimpleName(), "retrieve playlist error", e);
            showEmptyView();
            setRefreshing(false);
          }
        });
  }

  private void retrieveSports(final Context context) {
    AppHelper.releaseDisposable(mPostsSubscriptionVideoLoad);

    // First step of startup: the sports spinner is filled before the playlists are requested, so
    // both lists exist before loadVideos reads them by position.
    mPostsSubscriptionPlayList = BeinApi
        .getSmileApiManager()
        .getSports(context, PreferenceHelper.getSiteId())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableSingleObserver<ArrayList<DropdownElement>>() {
          @Override
          public void onSuccess(ArrayList<DropdownElement> dropdownElements) {
            initSportSpinner(dropdownElements);
            retrievePlayLists(context);
          }

          @Override
          public void onError(Throwable e) {
            Log.e(HomeVideosFragment.class.getSimpleName(), "retrieve sports error", e);
            showEmptyView();
            setRefreshing(false);
          }
        });
  }

  private void setRefreshing(final boolean b) {
    // Posting to the layout's queue applies the change on the UI thread after pending layout work,
    // whether it is called from onViewCreated or from a network callback.
    mSwipeRefreshLayout.post(new Runnable() {
      @Override
      public void run() {
        mSwipeRefreshLayout.setRefreshing(b);
      }
    });
  }

  private void showEmptyView() {
    // This check applies to the grouped adapter only; a missing or empty adapter shows the
    // placeholder.
    if (mAdapter != null && !mAdapter.isEmpty()) {
      mEmptyData.setVisibility(View.GONE);
    } else {
      mEmptyData.setVisibility(View.VISIBLE);
    }
  }

  private void showEmptyView(BaseAdapterWithLoader loader) {
    // Same rule for the filtered list adapter passed in, with null treated as empty.
    if (loader != null && !loader.isEmpty()) {
      mEmptyData.setVisibility(View.GONE);
    } else {
      mEmptyData.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public String getAdId() {
    return DfpHelper.getBottomBanner(AppSettings.getLeagueFromRibbonId(-1), "videos");
  }

  @Override
  public String getInterstitialAdId() {
    return null;
  }

}
