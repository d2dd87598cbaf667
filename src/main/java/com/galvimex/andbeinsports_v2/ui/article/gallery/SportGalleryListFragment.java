/*
 * Shows a paged grid of photo gallery articles for a competition or team menu item, with
 * pull-to-refresh and load-more. onViewCreated reads the menu item and category list from the
 * arguments, builds the adapter and grid, then gets a taxonomy key, either parsed from the item's
 * taxonomy id or fetched from the API, before the first refresh. Each refresh resets paging to
 * page 1 and calls loadData, which picks a competition or team query, appends the results and
 * advances mNextPage. mPostsSubscription holds only the latest request and is handed to
 * AppHelper.releaseDisposable when the view is destroyed.
 */
package com.galvimex.andbeinsports_v2.ui.article.gallery;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.adapter.PhotoListAdapter;
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager;
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen;
import com.galvimex.andbeinsports_v2.fragment.BaseSnackbarFragment;
import com.galvimex.andbeinsports_v2.manager.NavMenuManager;
import com.galvimex.andbeinsports_v2.view.DividerGalleryPhotoDecoration;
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
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class SportGalleryListFragment extends BaseSnackbarFragment {

	public static final String EXTRA_LEAGUE = "league";
	private static final String EXTRA_CATEGORIES = "categories";

	private PhotoListAdapter mAdapter;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private View mEmptyData;

	private NavMenuItem mMenuItem;
	private String mCatId = null;
	private String mTaxonomyKey = null;
	private ArrayList<String> mCategories;
	private Disposable mPostsSubscription;

	/**
	 * Page number for the next request. It starts at 1, is reset to 1 by every refresh and goes up
	 * only after a page returns at least one post.
	 */
	private int mNextPage = 1;

	/**
	 * parentItem must be a NavMenuComp or NavMenuTeam so it can be stored as a Parcelable. A null
	 * item leaves the league key absent, and a null list is replaced by an empty one in
	 * onViewCreated.
	 */
	public static Fragment newInstance(ArrayList<String> strings, NavMenuItem parentItem) {
		Bundle args = new Bundle();
		if (parentItem != null) {
			args.putParcelable(EXTRA_LEAGUE, parentItem instanceof NavMenuComp ? (NavMenuComp) parentItem : (NavMenuTeam)parentItem);
		}
		args.putStringArrayList(EXTRA_CATEGORIES, strings);
		Fragment fragment = new SportGalleryListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public SportGalleryListFragment() {
		// Required empty public constructor
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_articles_list;
	}

	@Override
	public String getAdId() {
		// With no menu item the ribbon id is -1. The placement is "gallery" only for a positive
		// ribbon id: a ribbon id of 0 or -1 gives "other_sports".
		return DfpHelper.getBottomBanner(AppSettings.getLeagueFromRibbonId(mMenuItem != null ? mMenuItem.getRibbonId() : -1), mMenuItem != null && mMenuItem.getRibbonId() > 0 ? "gallery" : "other_sports");
	}

	@Override
	public String getInterstitialAdId() {
		// Uses the same league and placement rules as getAdId, for the splash banner.
		return DfpHelper.getSplashBanner(AppSettings.getLeagueFromRibbonId(mMenuItem != null ? mMenuItem.getRibbonId() : -1), mMenuItem != null && mMenuItem.getRibbonId() > 0 ? "gallery" : "other_sports");
	}

	@Override
	protected String getEasyTrackerSectionTag() {
		return getString(R.string.ga_section_gallery);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen is tracked only when the analytics manager returns a non-null instance.
		AnalyticsManager analyticsManager = AnalyticsManager.INSTANCE;
		if (analyticsManager.getInstance() != null) {
			analyticsManager.getInstance().track(MonitoringScreen.SportGalleryListFragment.INSTANCE.serialize());
		}
	}

	@Override
	public void onDestroyView() {
		// The subscription is released before the superclass tears down the view, so pending
		// results are not delivered to views that are going away.
		AppHelper.releaseDisposable(mPostsSubscription);
		super.onDestroyView();
	}

	/**
	 * Refresh always asks for 14 items on page 1, whatever the adapter's per-page count is. Later
	 * pages use that count through the pagination listener.
	 */
	private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> {
		setSnackbarInfo(getMenuItem(), true, SmileApiManager.WorkerType.SMILE_GET_PHOTOS);
		mNextPage = 1;
		loadData(mNextPage, 14);
	};

	@Override
	protected NavMenuComp getMenuItem() {
		// When the menu item is not a competition, its parent competition is used. With no menu
		// item, null is returned.
		return mMenuItem instanceof NavMenuComp ? (NavMenuComp)mMenuItem : mMenuItem != null ? mMenuItem.getParentItem() : null;
	}

	/**
	 * Called by the adapter when more items are needed. It requests mNextPage, which stays the
	 * same after an empty or failed page, so the next call asks for that page again.
	 */
	private BaseAdapterWithLoader.OnPaginationListener mOnPaginationListener = new BaseAdapterWithLoader.OnPaginationListener() {
		@Override
		public void onPagination() {
			int itemsPerPage = mAdapter.getItemsPerPageCount();
			loadData(mNextPage, itemsPerPage);
		}
	};

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mEmptyData = view.findViewById(R.id.emptyData);

		// Arguments are expected to come from newInstance. mCatId stays null when no menu item was
		// passed.
		mMenuItem = getArguments().getParcelable(EXTRA_LEAGUE);
		if (mMenuItem != null) {
			mCatId = mMenuItem.getTaxonomy();
		}
		mCategories = getArguments().getStringArrayList(EXTRA_CATEGORIES);
		if (mCategories == null) {
			mCategories = new ArrayList<>();
		}
		final RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
		recyclerView.setAdapter(mAdapter = new PhotoListAdapter(getMenuItem()));
		mAdapter.setPaginationListener(mOnPaginationListener);
		final int spaceItemDecoration = getResources().getDimensionPixelOffset(R.dimen.m4);
		recyclerView.addItemDecoration(new DividerGalleryPhotoDecoration(spaceItemDecoration));
		// The grid has four columns on tablets and two on phones.
		final GridLayoutManager manager = new GridLayoutManager(getActivity(), AppHelper.isTablet() ? 4 : 2);
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Items of view type 1 take two columns, so they fill a phone row and half a
				// tablet row. All other items take one column.
				return recyclerView.getAdapter().getItemViewType(position) == 1 ? 2 : 1;
			}
		});
		recyclerView.setLayoutManager(manager);

		mSwipeRefreshLayout = view.findViewById(com.zalvara.andcontent.R.id.swipe_refresh_layout);
		AppHelper.initSwipeRefreshLayout(mSwipeRefreshLayout, mOnRefreshListener);
		mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.epg_program_text_selected));

		if (mCatId != null) {
			// Taxonomy ids are parsed locally; any other id is resolved to a taxonomy key first
			if (mCatId.startsWith("taxonomy_") || mCatId.startsWith("/taxonomies")) {
				this.mTaxonomyKey = AppHelper.getNumberFromString(mCatId);
				mOnRefreshListener.onRefresh();
			} else {
				setRefreshing(true);
				// If the key lookup fails, the gallery is still refreshed, with mTaxonomyKey left
				// null.
				mPostsSubscription = BeinApi.getSmileApiManager().getTaxonomyKey(mCatId)
					.subscribeWith(new DisposableSingleObserver<String>() {
						@Override
						public void onSuccess(String taxonomyKey) {
							mTaxonomyKey = taxonomyKey;
							mOnRefreshListener.onRefresh();
						}

						@Override
						public void onError(Throwable throwable) {
							mOnRefreshListener.onRefresh();
						}
					});
			}
		} else {
			mOnRefreshListener.onRefresh();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void loadData(int page, int count) {
		Single<ArrayList<Article>> single;
		setRefreshing(true);
		// Page 1 clears the adapter, so a refresh replaces the list instead of appending to it.
		if (page == 1) {
			mAdapter.clearData();
		}
		if (mMenuItem instanceof NavMenuComp) {
			single = BeinApi.getSmileApiManager().getArticlesByType(SmileApiManager.ArticleType.TYPE_PHOTOS, count,
				page, PreferenceHelper.getSiteId(), mTaxonomyKey);
		} else {
			// For a team with no categories, the parent competition's taxonomy number is added
			// once. Because mCategories keeps it, later pages reuse it without looking it up
			// again.
			if (mCategories.isEmpty() && mMenuItem != null) {
				// This cast assumes any non-competition item is a team. A null mMenuItem skips
				// this lookup.
				NavMenuItem comp = NavMenuManager.getInstance().getCompById(((NavMenuTeam)mMenuItem).parentId);
				if (comp != null) {
					mCategories.add(AppHelper.getNumberFromString(comp.getTaxonomy()));
				}
			}
			single = BeinApi.getSmileApiManager().getTeamArticlesByType(SmileApiManager.ArticleType.TYPE_PHOTOS, count,
				page, PreferenceHelper.getSiteId(), mCategories, mTaxonomyKey);
		}
		// Each call overwrites the previous subscription reference. Results are observed on the
		// main thread so the adapter and views can be updated directly.
		mPostsSubscription = single.observeOn(AndroidSchedulers.mainThread())
			.subscribeWith(new DisposableSingleObserver<List<Article>>() {
				@Override
				public void onSuccess(List<Article> posts) {
					PreferenceHelper.setLastUpdateTime(SmileApiManager.WorkerType.SMILE_GET_PHOTOS, getMenuItem());
					// The empty view is hidden first and checked again only when this page brought
					// no posts.
					mEmptyData.setVisibility(View.GONE);
					if (posts != null && posts.size() != 0) {
						mAdapter.addData(posts);
						mNextPage++;
					} else {
						// An empty later page leaves earlier items in the adapter, so the empty
						// view stays hidden. For example, an empty page 3 after pages 1 and 2
						// loaded shows nothing new.
						checkEmptyDataAdapter();
					}
					setRefreshing(false);
				}

				@Override
				public void onError(Throwable e) {
					// On error mNextPage is not advanced. The empty view appears only if nothing
					// was loaded before.
					setRefreshing(false);
					checkEmptyDataAdapter();
				}
			});
	}

	private void checkEmptyDataAdapter() {
		// A null adapter counts as non-empty here, so the empty view is hidden.
		if (mAdapter != null && mAdapter.isEmpty()) {
			mEmptyData.setVisibility(View.VISIBLE);
		} else {
			mEmptyData.setVisibility(View.GONE);
		}
	}

	private void setRefreshing(final boolean refreshing) {
		// Posting queues the change on the layout's message queue. It is applied even when called
		// from onViewCreated before the layout is attached, or from a callback off the main
		// thread.
		mSwipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				mSwipeRefreshLayout.setRefreshing(refreshing);
			}
		});
	}
}
