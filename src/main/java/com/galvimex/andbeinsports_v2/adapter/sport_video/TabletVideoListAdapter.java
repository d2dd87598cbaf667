/*
 * Lays out videos for tablets in rows of seven. Each adapter position is one row, built from a
 * flat article list cut into chunks of seven. setData and addData keep the flat list in
 * mDefVideosList, and addVideoData builds the row list mVideos from it. Binding fills each of the
 * seven slots and hides any slot that has no article. Slots 0, 5 and 6 use the wide placeholder. A
 * tap records the article as the last click and always opens the video detail screen.
 */
package com.galvimex.andbeinsports_v2.adapter.sport_video;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.ui.article.video.VideoDetailActivity;
import com.galvimex.beinmaster.adapter.BaseAdapterWithLoader;
import com.galvimex.beinmaster.api.smile.LocalCacheClickManager;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.bo.smile.HomeArticleClick;
import com.galvimex.beinmaster.helpers.DateHelper;
import com.galvimex.beinmaster.helpers.ImageHelper;
import com.galvimex.beinmaster.helpers.LongTapEventsHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TabletVideoListAdapter extends BaseAdapterWithLoader {

    /**
     * Inner class, so each instance keeps a reference to the enclosing adapter. It looks up the
     * same six child ids as the shared holder class.
     */
    public class ArticleViewHolder extends RecyclerView.ViewHolder {
        public final TextView description;
        public final TextView competition;
        public final TextView title;
        public final TextView date;
        public final ImageView image;
        public final View iconPlay;

        public ArticleViewHolder(final View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            competition = itemView.findViewById(R.id.competition);
            description = itemView.findViewById(R.id.description);
            date = itemView.findViewById(R.id.date);
            title = itemView.findViewById(R.id.title);
            iconPlay = itemView.findViewById(R.id.iconPlay);
        }
    }

    /**
     * Groups the seven slots video1 to video7 in slot order, which matches the order of the
     * articles within a row.
     */
    private class VideosViewHolder extends RecyclerView.ViewHolder {

        public final List<ArticleViewHolder> holders = new ArrayList<>();

        public VideosViewHolder(final View view) {
            super(view);

            initArticles();
        }

        protected void initArticles() {
            holders.add(new ArticleViewHolder(itemView.findViewById(R.id.video1)));
            holders.add(new ArticleViewHolder(itemView.findViewById(R.id.video2)));
            holders.add(new ArticleViewHolder(itemView.findViewById(R.id.video3)));
            holders.add(new ArticleViewHolder(itemView.findViewById(R.id.video4)));
            holders.add(new ArticleViewHolder(itemView.findViewById(R.id.video5)));
            holders.add(new ArticleViewHolder(itemView.findViewById(R.id.video6)));
            holders.add(new ArticleViewHolder(itemView.findViewById(R.id.video7)));
        }
    }

    /**
     * One page of 21 articles fills exactly three rows of seven.
     */
    public final static int ITEM_COUNT_PER_PAGE = 21;

    private final static int VIDEOS_IN_ITEM = 7;

    protected NavMenuComp mMenuItem;
    protected SimpleDateFormat mSimpleDateFormat;
    /**
     * Rows of at most seven articles. Only the final row of each added batch can hold fewer than
     * seven.
     */
    protected List<List<Article>> mVideos = new ArrayList<>();
    /**
     * The same articles in their original flat order. It grows alongside mVideos.
     */
    protected ArrayList<Article> mDefVideosList = new ArrayList<>();
    protected boolean isSport;

    @Override
    public int getItemsPerPageCount() {
        return ITEM_COUNT_PER_PAGE;
    }

    public TabletVideoListAdapter(final NavMenuComp item) {
        mMenuItem = item;
    }

    @Override
    protected int getCloseItemsCount() {
        return 4;
    }

    @Override
    public boolean isEmpty() {
        return mVideos.isEmpty();
    }

    @Override
    public int getItemCount() {
        // The count is in rows, not articles, so 21 articles give 3.
        return mVideos.size();
    }

    @Override
    public VideosViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_video_list, parent, false);
        return new VideosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        final Context context = holder.itemView.getContext();
        // The formatter is created once, on the first bind, and reused after that.
        if (mSimpleDateFormat == null) {
            mSimpleDateFormat = DateHelper.getLocalizedDateFormatter(context, R.string.home_highlights_dateformat);
        }
        final List<Article> videos = mVideos.get(position);
        final VideosViewHolder videosHolder = (VideosViewHolder) holder;
        // Slots past the row's length are hidden, and filled slots are set back to VISIBLE, so a
        // recycled row shows the slots hidden by an earlier, shorter row.
        for (int i = 0; i < videosHolder.holders.size(); i++) {
            final ArticleViewHolder avh = videosHolder.holders.get(i);
            if (i < videos.size()) {
                final Article bean = videos.get(i);
                avh.itemView.setVisibility(View.VISIBLE);
                avh.iconPlay.setVisibility(bean.contentType == Article.ContentType.VIDEO_TYPE ? View.VISIBLE : View.GONE);
                if (avh.description != null) {
                    avh.description.setText(bean.teaser);
                }
                avh.title.setText(bean.getShortHeadline());
                // hide all dates
                avh.date.setVisibility(View.GONE);

                if (TextUtils.isEmpty(bean.taxonomyName)) {
                    avh.competition.setVisibility(View.GONE);
                } else {
                    avh.competition.setVisibility(View.VISIBLE);
                    avh.competition.setText(bean.taxonomyName);
                }
                // Slots 0, 5 and 6 count as big and get the wide placeholder; the other slots get
                // the square one.
                decorateItemView(context, avh, bean, i == 0 || i == 5 || i == 6);
            } else {
                avh.itemView.setVisibility(View.GONE);
            }
        }
    }

    protected void decorateItemView(final Context context, final ArticleViewHolder holder, final Article bean, final boolean isBig) {
        ImageHelper.loadImage(
                holder.image,
                bean.imageThumbnail,
                isBig ? R.drawable.placeholder_video : R.drawable.placeholder_video_square
        );

        // Every tap opens the video detail screen whatever the content type, after the article is
        // recorded as the last click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final HomeArticleClick tag = new HomeArticleClick(bean, mMenuItem);
                final LocalCacheClickManager cacheClickManager = LocalCacheClickManager.getInstance();
                cacheClickManager.setLastClick(tag);
                context.startActivity(VideoDetailActivity.getLaunchIntent(context, isSport));
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                LongTapEventsHelper.shareContent(context, bean);
                return true;
            }
        });
    }

    public void clearData() {
        mVideos.clear();
        mDefVideosList.clear();
        notifyDataSetChanged();
    }

    /**
     * A null argument keeps the current rows but still notifies. Otherwise both lists are rebuilt
     * from scratch, and mIsLoading is set to false for a batch of 21 or more.
     */
    public void setData(@Nullable final List<Article> data) {
        if (data != null) {
            mVideos = new ArrayList<>();
            mDefVideosList = new ArrayList<>(data);
            addVideoData(data);
            if (data.size() >= getItemsPerPageCount()) {
                mIsLoading = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Each batch is chunked on its own, so a short final row is not topped up. After a first batch
     * of 10 (rows of 7 and 3), adding 5 gives rows of 7, 3 and 5.
     */
    public void addData(@Nullable final List<Article> data) {
        if (data != null) {
            mDefVideosList.addAll(data);
            addVideoData(data);
            if (data.size() >= getItemsPerPageCount()) {
                mIsLoading = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * i counts from 1, so each seventh article closes a row. For example, 16 articles give rows of
     * 7, 7 and 2, with the last 2 added after the loop.
     */
    private void addVideoData(final List<Article> data) {
        List<Article> videos = new ArrayList<>();
        int i = 0;
        for (final Article bean : data) {
            i++;
            videos.add(bean);
            if (i % VIDEOS_IN_ITEM == 0) {
                mVideos.add(videos);
                videos = new ArrayList<>();
            }
        }
        if (!videos.isEmpty()) {
            mVideos.add(videos);
        }
    }

    public void setSport(boolean sport) {
        this.isSport = sport;
    }

    /**
     * Returns the adapter's own flat list rather than a copy.
     */
    public ArrayList<Article> getDefVideosList() {
        return mDefVideosList;
    }

}
