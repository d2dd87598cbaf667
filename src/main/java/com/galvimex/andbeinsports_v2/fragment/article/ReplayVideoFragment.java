/*
 * Lists replay videos, grouped under string keys, in a vertical RecyclerView. The list is loaded
 * from MediaContentManager when the view is created and again on each pull-to-refresh. Both load
 * callbacks set the empty view from the adapter's state and stop the spinner. A click on an item
 * records the article as the last click in LocalCacheClickManager and opens VideoDetailActivity.
 * The manager's subscription is released in onDestroyView.
 */
package com.galvimex.andbeinsports_v2.fragment.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.adapter.main_video.VideosAdapter;
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager;
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen;
import com.galvimex.andbeinsports_v2.manager.MediaContentManager;
import com.galvimex.andbeinsports_v2.ui.article.video.VideoDetailActivity;
import com.galvimex.andbeinsports_v2.view.DividerWhiteSpaceDecoration;
import com.galvimex.beinmaster.api.smile.LocalCacheClickManager;
import com.galvimex.beinmaster.bo.ArticleEventType;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.bo.smile.HomeArticleClick;
import com.galvimex.beinmaster.fragment.BaseFragment;
import com.galvimex.beinmaster.helpers.AppHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReplayVideoFragment extends BaseFragment {

    private VideosAdapter mAdapter;
    private View mEmptyData;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Created with the fragment, so it already exists when onViewCreated hands it to
     * AppHelper.initSwipeRefreshLayout.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> loadVideos();

    /**
     * A failure logs the message and keeps the data already shown; a success replaces the adapter
     * data only when the map is non-null. In both cases the empty view is shown exactly when the
     * adapter ends up empty.
     */
    private void loadVideos(){
        MediaContentManager.getInstance().getVideoReplays(new MediaContentManager.LoadReplayVideoListener() {
            @Override
            public void failed(String message) {
                Log.e(ReplayVideoFragment.class.getSimpleName(), message);
                if (mAdapter.isEmpty()) {
                    mEmptyData.setVisibility(View.VISIBLE);
                } else {
                    mEmptyData.setVisibility(View.GONE);
                }
                setRefreshing(false);
            }

            @Override
            public void success(LinkedHashMap<String, ArrayList<Article>> list) {
                if(null != list) {
                    mAdapter.setData(list);
                }
                if (mAdapter.isEmpty()) {
                    mEmptyData.setVisibility(View.VISIBLE);
                } else {
                    mEmptyData.setVisibility(View.GONE);
                }
                setRefreshing(false);
            }
        });
    }

    /**
     * Takes no parameters and sets an empty argument bundle.
     */
    public static ReplayVideoFragment newInstance(){
        Bundle args = new Bundle();
        ReplayVideoFragment fragment = new ReplayVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_replay_videos_list;
    }

    @Override
    protected boolean isSingleScreen() {
        return true;
    }

    /**
     * post queues the change on the view's message queue, so it runs after the current pass
     * instead of immediately.
     */
    private void setRefreshing(final boolean refreshing){
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(refreshing));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsManager manager = AnalyticsManager.INSTANCE;
        if (manager.getInstance() != null) {
            manager.getInstance().track(MonitoringScreen.ReplayVideoFragment.INSTANCE.serialize());
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the replay request before the view goes away, since its callbacks touch
        // mAdapter, mEmptyData and the refresh layout.
        MediaContentManager.getInstance().releaseDisposable();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEmptyData = view.findViewById(R.id.emptyData);
        mAdapter = new VideosAdapter(onItemClickListener);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new DividerWhiteSpaceDecoration(getResources().getDimensionPixelOffset(R.dimen.m4)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(com.zalvara.andcontent.R.id.swipe_refresh_layout);
        AppHelper.initSwipeRefreshLayout(mSwipeRefreshLayout, mOnRefreshListener);
        setRefreshing(true);
        loadVideos();
    }

    /**
     * Item views carry an ArticleEventType tag: keyPosition selects the adapter's map entry and
     * view type, and articleIndex selects the article inside that entry's list. Views without such
     * a tag are ignored.
     */
    private View.OnClickListener onItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v){
            if (v.getTag() instanceof ArticleEventType) {
                Context context = v.getContext();
                ArticleEventType eventType = (ArticleEventType) v.getTag();
                int type = mAdapter.getItemViewType(eventType.keyPosition);
                Map.Entry entry = (Map.Entry) mAdapter.getData().get(eventType.keyPosition);

                Article article = (Article) ((ArrayList) entry.getValue()).get(eventType.articleIndex);
                // Only view types 1 to 8 and 300 open the detail screen; any other type does
                // nothing.
                switch (type) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 300:
                        HomeArticleClick wrapper = new HomeArticleClick(article, null);
                        // The clicked article is stored as the last click before the launch, with
                        // no second value in the wrapper.
                        LocalCacheClickManager.getInstance().setLastClick(wrapper);
                        Intent videoIntent = VideoDetailActivity.getLaunchIntent(context, false);
                        context.startActivity(videoIntent);
                        break;
                }
            }
        }
    };

}
