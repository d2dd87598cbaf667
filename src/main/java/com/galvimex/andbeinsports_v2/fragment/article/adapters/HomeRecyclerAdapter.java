/*
 * Feeds a home screen RecyclerView whose rows are either section titles or blocks of several
 * article slots, and opens the matching detail screen when a slot is tapped. Callers build the
 * list with the addData overloads or setData. Three structures stay aligned by adapter position:
 * mKeys holds each row's view type, mData holds the articles of content rows, and mTitles holds
 * the text of title rows. onCreateViewHolder picks a layout and slot holder from the view type,
 * the bind methods fill the slots, and initArticleView tags each slot with its row position and
 * index. The shared click listener reads that tag back to find the article, records it on
 * LocalCacheClickManager and starts the activity.
 */
package com.galvimex.andbeinsports_v2.fragment.article.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.adapter.holders.ArticleViewHolder;
import com.galvimex.andbeinsports_v2.ui.article.gallery.PhotosDetailActivity;
import com.galvimex.andbeinsports_v2.ui.article.news.NewsDetailActivity;
import com.galvimex.andbeinsports_v2.ui.article.news.TabletNewsDetailActivity;
import com.galvimex.andbeinsports_v2.ui.article.video.VideoDetailActivity;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.api.smile.LocalCacheClickManager;
import com.galvimex.beinmaster.bo.ArticleEventType;
import com.galvimex.beinmaster.bo.menu.NavMenuItem;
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

/**
 * View types 1 to 8 are highlight blocks with that many slots, 100 is news, 200 photos, 300 videos
 * and 400 a title row; creation, binding and click handling each switch on these same numbers, so
 * a new type has to be added to all three.
 */
public class HomeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of each adapter row, indexed by position; getItemCount and getItemViewType read
     * only this list.
     */
    private ArrayList<Integer> mKeys = new ArrayList<>();
    /**
     * Articles of each content row, keyed by the row's adapter position rather than by view type;
     * title rows have no entry.
     */
    private HashMap<Integer, ArrayList<Article>> mData = new HashMap<>();
    /**
     * Title text of each 400 row, keyed by position; only the addData overloads that take a title
     * fill it.
     */
    private final SparseArray<String> mTitles = new SparseArray<>();
    private SimpleDateFormat mSimpleDateFormat;

    /**
     * Passed to openNews and openVideos for taps in highlight rows (types 1 to 8); taps in news
     * and videos rows pass that row's own list instead.
     */
    private ArrayList<Article> mAllNews = new ArrayList<>();
    private ArrayList<Article> mAllVideos = new ArrayList<>();

    /**
     * Stored in every HomeArticleClick record; it stays null until setMenuItem is called.
     */
    private NavMenuItem menuItem;
    /**
     * Put on the video launch intent only for taps in 300 rows; taps in highlight rows pass false.
     */
    private boolean isSport;


    private View.OnClickListener mOnViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only views tagged by initArticleView carry an ArticleEventType; views with any other
            // tag are ignored.
            if (v.getTag() instanceof ArticleEventType) {

                final Context context = v.getContext();
                final ArticleEventType articleEventType = (ArticleEventType) v.getTag();
                // keyPosition is the row's adapter position as of the last bind, and mKeys and
                // mData are read at click time, so the tag resolves against whatever lists the
                // adapter holds when the tap happens.
                final int itemViewType = getItemViewType(articleEventType.keyPosition);
                final Article item = mData.get(articleEventType.keyPosition).get(articleEventType.articleIndex);
                switch (itemViewType) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        // Highlight rows mix content types, so the article's own contentType picks
                        // the screen; an article without a contentType does nothing on tap.
                        if (item.contentType == null) break;
                        switch (item.contentType) {
                            case PHOTO_TYPE:
                                openPhotos(context, mData.get(articleEventType.keyPosition).get(articleEventType.articleIndex));
                                break;
                            case NEWS_TYPE:
                                openNews(context, item, mAllNews, menuItem, AppHelper.getLocationOnScreen(v, R.id.image));
                                break;
                            case VIDEO_TYPE:
                                // Taps in highlight rows open videos with isSport false, whatever
                                // the field holds.
                                openVideos(context, item,
                                        mAllVideos,
                                        menuItem, false);
                                break;
                        }
                        break;
                    case 100:
                        openNews(context, item,
                                mData.get(articleEventType.keyPosition),
                                menuItem, AppHelper.getLocationOnScreen(v, R.id.image));
                        break;
                    case 200:
                        openPhotos(context, mData.get(articleEventType.keyPosition).get(articleEventType.articleIndex));
                        break;
                    case 300:
                        openVideos(context, item, mData.get(articleEventType.keyPosition),
                                menuItem, isSport);
                        break;
                }
            }
        }
    };

    /**
     * Records the tapped article and menu item as the last click, then opens news detail. Tablets
     * get a plain start of TabletNewsDetailActivity; phones get an animated start of
     * NewsDetailActivity built with the given rect. Neither launch intent takes an article, so
     * LocalCacheClickManager is the only place the choice is recorded here. The phone branch casts
     * context to Activity, so the tapped view has to belong to an Activity context.
     */
    private void openNews(Context context, Article article, ArrayList<Article> articles, NavMenuItem item, Rect rect) {
        HomeArticleClick click = new HomeArticleClick(article, item);
        LocalCacheClickManager.getInstance().setLastClick(click);
        if (AppHelper.isTablet()) {
            context.startActivity(TabletNewsDetailActivity.getLaunchIntent(context));
        } else {
            AppHelper.startAnimatedActivity((Activity) context, NewsDetailActivity.getLaunchIntent(context, rect));
        }
    }

    /**
     * Uses the same pattern for galleries: a GalleryClick holding only the article is recorded
     * before PhotosDetailActivity starts, and no menu item is stored.
     */
    private void openPhotos(Context context, Article item) {
        GalleryClick click = new GalleryClick(item);
        LocalCacheClickManager.getInstance().setLastClick(click);
        context.startActivity(PhotosDetailActivity.getLaunchIntent(context));
    }

    /**
     * Records a HomeArticleClick and starts VideoDetailActivity; isSport is the only value from
     * the tap that goes on the intent.
     */
    private void openVideos(Context context, Article article, ArrayList<Article> articles, NavMenuItem item, boolean isSport) {
        HomeArticleClick click = new HomeArticleClick(article, item);
        LocalCacheClickManager.getInstance().setLastClick(click);
        context.startActivity(VideoDetailActivity.getLaunchIntent(context, isSport));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (mSimpleDateFormat == null) {
            mSimpleDateFormat = DateHelper.getLocalizedDateFormatter(parent.getContext(), R.string.home_highlights_dateformat);
        }
        View view = null;
        RecyclerView.ViewHolder holder = null;
        // For types 1 to 8 the layout item_home_list_highlights_N is paired with setItemCount(N),
        // which gives the holder exactly N slots. For example, type 3 gets article1 from
        // initArticles plus article2 and article3 from setItemCount.
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.item_home_list_highlights_1, parent, false);
                holder = new HighlightViewHolder(view);
                ((HighlightViewHolder) holder).setItemCount(viewType);
                break;
            case 2:
                view = inflater.inflate(R.layout.item_home_list_highlights_2, parent, false);
                holder = new HighlightViewHolder(view);
                ((HighlightViewHolder) holder).setItemCount(viewType);
                break;
            case 3:
                view = inflater.inflate(R.layout.item_home_list_highlights_3, parent, false);
                holder = new HighlightViewHolder(view);
                ((HighlightViewHolder) holder).setItemCount(viewType);
                break;
            case 4:
                view = inflater.inflate(R.layout.item_home_list_highlights_4, parent, false);
                holder = new HighlightViewHolder(view);
                ((HighlightViewHolder) holder).setItemCount(viewType);
                break;
            case 5:
                view = inflater.inflate(R.layout.item_home_list_highlights_5, parent, false);
                holder = new HighlightViewHolder(view);
                ((HighlightViewHolder) holder).setItemCount(viewType);
                break;
            case 6:
                view = inflater.inflate(R.layout.item_home_list_highlights_6, parent, false);
                holder = new HighlightViewHolder(view);
                ((HighlightViewHolder) holder).setItemCount(viewType);
                break;
            case 7:
                view = inflater.inflate(R.layout.item_home_list_highlights_7, parent, false);
                holder = new HighlightViewHolder(view);
                ((HighlightViewHolder) holder).setItemCount(viewType);
                break;
            case 8:
                view = inflater.inflate(R.layout.item_home_list_highlights_8, parent, false);
                holder = new HighlightViewHolder(view);
                ((HighlightViewHolder) holder).setItemCount(viewType);
                break;
            // The news, photo and video blocks get fixed slot counts from their initArticles:
            // five, five and four.
            case 100:
                view = inflater.inflate(R.layout.item_home_list_news, parent, false);
                holder = new NewsViewHolder(view);
                break;
            case 200:
                view = inflater.inflate(R.layout.item_home_list_photos, parent, false);
                holder = new PhotoViewHolder(view);
                break;
            case 300:
                view = inflater.inflate(R.layout.item_home_list_videos, parent, false);
                holder = new VideoViewHolder(view);
                break;
            // Title rows need no slots; the root of the inflated layout is itself the TextView.
            case 400:
                view = inflater.inflate(R.layout.item_home_title, parent, false);
                holder = new TitleHolder(view);
                break;
            default:
                // unknown types fall back to a highlight holder without an inflated view
                holder = new HighlightViewHolder(view);
                ((HighlightViewHolder) holder).setItemCount(viewType);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch follows the holder's view type. mData.get(position) is the row's article
        // list, and a list exists for every content row added through addData.
        switch (holder.getItemViewType()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                bindHighlightHolder((HighlightViewHolder) holder, mData.get(position), position);
                break;
            case 100:
                bindNewsHolder((NewsViewHolder) holder, mData.get(position), position);
                break;
            case 200:
                bindPhotosHolder((PhotoViewHolder) holder, mData.get(position), position);
                break;
            case 300:
                bindVideosHolder((VideoViewHolder) holder, mData.get(position), position);
                break;
            case 400:
                ((TitleHolder) holder).setTitle(mTitles.get(position));
                break;
        }
    }

    /**
     * Walks the holder's slots in order and gives slot i the article at index i. Articles past the
     * slot count are not shown, and slots past the article count are hidden; a type 4 block given
     * 2 articles fills slots 0 and 1 and hides 2 and 3. The icon overlay and placeholder follow
     * each article's contentType: no icon for news, a photo circle for photos, a play circle for
     * videos.
     */
    private void bindHighlightHolder(HighlightViewHolder holder, List<Article> items, int parentIndex) {

        final Context context = holder.itemView.getContext();
        for (int i = 0; i < holder.holders.size(); i++) {
            final ArticleViewHolder viewHolder = holder.holders.get(i);
            if (i < items.size()) {
                Article item = items.get(i);
                // Visibility is reset here because this slot may have been hidden when the holder
                // was last bound.
                viewHolder.itemView.setVisibility(View.VISIBLE);
                // parentIndex is the row's position; it goes into the slot's tag for the click
                // listener.
                initArticleView(context, parentIndex, viewHolder, item, i);
                if (item.contentType != null) {
                    switch (item.contentType) {
                        case NEWS_TYPE:
                            viewHolder.iconPlay.setVisibility(View.GONE);
                            ImageHelper.loadImage(viewHolder.image, item.imageThumbnail,
                                    R.drawable.placeholder_news_square);
                            break;
                        case PHOTO_TYPE:
                            viewHolder.iconPlay.setVisibility(View.VISIBLE);
                            viewHolder.iconPlay.setBackground(ContextCompat.getDrawable(context,
                                    R.drawable.ic_photo_circle));
                            ImageHelper.loadImage(viewHolder.image, item.imageThumbnail,
                                    R.drawable.placeholder_photo_square);
                            break;
                        case VIDEO_TYPE:
                            viewHolder.iconPlay.setVisibility(View.VISIBLE);
                            viewHolder.iconPlay.setBackground(ContextCompat.getDrawable(context,
                                    R.drawable.ic_play_circle));
                            ImageHelper.loadImage(viewHolder.image, item.imageThumbnail,
                                    R.drawable.placeholder_video_square);
                            break;
                    }
                }
            } else {
                // Surplus slots are hidden; the branch above shows them again when a recycled
                // holder later gets more items.
                viewHolder.itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the five news slots in order, with no icon overlay and square news placeholders; an
     * empty list hides the section header and every slot.
     */
    private void bindNewsHolder(NewsViewHolder holder, List<Article> items, int parentIndex) {

        final Context context = holder.itemView.getContext();
        if (items.size() == 0) {
            holder.headerTitle.setVisibility(View.GONE);
        }
        for (int i = 0; i < holder.holders.size(); i++) {
            final ArticleViewHolder viewHolder = holder.holders.get(i);
            if (i < items.size()) {
                Article item = items.get(i);
                viewHolder.iconPlay.setVisibility(View.GONE);
                initArticleView(context, parentIndex, viewHolder, item, i);
                ImageHelper.loadImage(viewHolder.image, item.imageThumbnail,
                        R.drawable.placeholder_news_square);
            } else {
                viewHolder.itemView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The first slot (mainArticle) gets the wide video placeholder and the others the square one;
     * each filled slot has its icon made visible without its drawable being changed here.
     */
    private void bindVideosHolder(VideoViewHolder holder, List<Article> items, int parentIndex) {

        final Context context = holder.itemView.getContext();
        if (items.size() == 0) {
            holder.headerTitle.setVisibility(View.GONE);
        }
        for (int i = 0; i < holder.holders.size(); i++) {
            final ArticleViewHolder viewHolder = holder.holders.get(i);
            if (i < items.size()) {
                Article item = items.get(i);
                viewHolder.iconPlay.setVisibility(View.VISIBLE);
                initArticleView(context, parentIndex, viewHolder, item, i);
                ImageHelper.loadImage(viewHolder.image, item.imageThumbnail,
                        i == 0 ? R.drawable.placeholder_video : R.drawable.placeholder_video_square);
            } else {
                viewHolder.itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Photo slots always get the photo circle icon. On phones only slot 0 uses the wide
     * placeholder; on tablets every slot uses the square one.
     */
    private void bindPhotosHolder(PhotoViewHolder holder, List<Article> items, int parentIndex) {

        final Context context = holder.itemView.getContext();
        if (items.size() == 0) {
            holder.headerTitle.setVisibility(View.GONE);
        }
        for (int i = 0; i < holder.holders.size(); i++) {
            final ArticleViewHolder viewHolder = holder.holders.get(i);
            if (i < items.size()) {
                Article item = items.get(i);
                viewHolder.iconPlay.setVisibility(View.VISIBLE);
                viewHolder.iconPlay.setBackground(ContextCompat.getDrawable(context,
                        R.drawable.ic_photo_circle));
                initArticleView(context, parentIndex, viewHolder, item, i);

                if (AppHelper.isTablet()) {
                    ImageHelper.loadImage(viewHolder.image, item.imageThumbnail,
                            R.drawable.placeholder_photo_square);
                } else {
                    ImageHelper.loadImage(viewHolder.image, item.imageThumbnail,
                            i == 0 ? R.drawable.placeholder_photo : R.drawable.placeholder_photo_square);
                }
            } else {
                viewHolder.itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the text shared by every slot type and wires the slot for input. The tag records (row
     * position, slot index) for mOnViewClickListener, and a long press shares the article through
     * LongTapEventsHelper, with the application instance as context.
     */
    private void initArticleView(Context context,
                                 int parentIndex,
                                 ArticleViewHolder holder, Article item,
                                 int childIndex) {
        holder.title.setText(item.getShortHeadline());
        // Layouts without a description view skip the teaser.
        if (holder.description != null) {
            holder.description.setText(item.teaser);
        }
        // The competition label is hidden when there is no taxonomy name and shown again when
        // there is one, because the view may be reused for another article.
        if (item.taxonomyName == null) {
            holder.competition.setVisibility(View.GONE);
        } else {
            holder.competition.setVisibility(View.VISIBLE);
            holder.competition.setText(item.taxonomyName);
        }
        // The tag is rewritten on every bind, so a reused slot always points at its current row
        // and index.
        holder.itemView.setTag(new ArticleEventType(parentIndex, childIndex));
        holder.itemView.setOnClickListener(mOnViewClickListener);
        // Returning true consumes the long press, so the tap listener does not also fire.
        holder.itemView.setOnLongClickListener(v -> {
            LongTapEventsHelper.shareContent(MelsazaApplication.getInstance(), item);
            return true;
        });

    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the key stored at that position in mKeys.
        return mKeys.get(position);
    }

    @Override
    public int getItemCount() {
        // setData can store a null key list, so the count checks for null.
        return mKeys != null ? mKeys.size() : 0;
    }

    /**
     * Keeps the caller's list and map themselves, so later changes made by the caller or by
     * clearData show on both sides. mTitles is left as it is, so any 400 key in the new list reads
     * whatever title, if any, was stored at that position before.
     */
    public void setData(ArrayList<Integer> keys, HashMap<Integer, ArrayList<Article>> data) {
        mKeys = keys;
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Empties the current list and map in place, which also empties a list and map passed in
     * earlier through setData. Titles are cleared only when both keys and data exist, but the
     * RecyclerView is notified in every case.
     */
    public void clearData() {
        if (mKeys != null && mData != null) {
            mKeys.clear();
            mData.clear();
            mTitles.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own map, so changes to it change what the adapter shows.
     */
    public HashMap<Integer, ArrayList<Article>> getData() {
        return mData;
    }

    public List<Article> getData(int position) {
        return mData.get(position);
    }

    /**
     * Only mData is checked, so an adapter holding title rows alone would count as empty.
     */
    public boolean isEmpty() {
        return mData == null || mData.isEmpty();
    }

    /**
     * Appends one content row and stores its articles under that row's position. None of the
     * addData overloads notify the RecyclerView, so callers have to call a notify method after
     * adding rows.
     */
    public void addData(int key, ArrayList<Article> items) {
        if (mKeys == null) {
            mKeys = new ArrayList<>();
        }
        if (mData == null) {
            mData = new HashMap<>();
        }
        mKeys.add(key);
        mData.put(mKeys.size() - 1, items);
    }

    /**
     * Adds a 400 title row directly before the content row unless subTitle is the literal text
     * "null". For example, on an empty adapter addData(100, "Latest", list) stores the title at 0,
     * makes mKeys [400, 100] and puts list under 1. A null subTitle is not equal to "null", so it
     * still adds a title row, with null text.
     */
    public void addData(int key, String subTitle, ArrayList<Article> items) {
        if (mKeys == null) {
            mKeys = new ArrayList<>();
        }
        if (mData == null) {
            mData = new HashMap<>();
        }
        if (!TextUtils.equals(subTitle, "null")) {
            // The title's position is the current size, read before the 400 key is appended, so it
            // matches the title row's index.
            mTitles.put(mKeys.size(), subTitle);
            mKeys.add(400);
        }
        mKeys.add(key);
        mData.put(mKeys.size() - 1, items);
    }

    /**
     * Follows the same layout rule, taking the title from the cluster; a null or empty cluster
     * title adds no title row. content.first is read directly, so it has to be non-null.
     */
    public void addData(int key, Pair<ContentCluster, ArrayList<Article>> content) {
        if (mKeys == null) {
            mKeys = new ArrayList<>();
        }
        if (mData == null) {
            mData = new HashMap<>();
        }
        if (!TextUtils.isEmpty(content.first.title)) {
            mTitles.put(mKeys.size(), content.first.title);
            mKeys.add(400);
        }
        mKeys.add(key);
        mData.put(mKeys.size() - 1, content.second);
    }

    public ArrayList<Integer> getKeys() {
        return mKeys;
    }

    public void setMenuItem(NavMenuItem menuItem) {
        this.menuItem = menuItem;
    }

    /**
     * Replaces the list used for news taps in highlight rows; addToAllNews then appends to this
     * same list.
     */
    public void setAllNews(ArrayList<Article> mAllNews) {
        this.mAllNews = mAllNews;
    }

    public void setAllVideos(ArrayList<Article> mAllVideos) {
        this.mAllVideos = mAllVideos;
    }

    /**
     * Appends to the current video list and ignores a null argument. The parameter has the same
     * name as the field, so this.mAllVideos is the target.
     */
    public void addToAllVideos(ArrayList<Article> mAllVideos) {
        if (mAllVideos != null) {
            this.mAllVideos.addAll(mAllVideos);
        }
    }

    /**
     * Appends to the current news list and ignores a null argument; the parameter has the same
     * name as the field.
     */
    public void addToAllNews(ArrayList<Article> mAllNews) {
        if (mAllNews != null) {
            this.mAllNews.addAll(mAllNews);
        }
    }

    public void setIsSport(boolean isSport) {
        this.isSport = isSport;
    }

    /**
     * Holds one to eight slots. initArticles adds article1 during construction, then setItemCount
     * adds article2 up to articleN. Each call to setItemCount appends more slots, so
     * onCreateViewHolder calls it once, right after construction.
     */
    public static class HighlightViewHolder extends BaseArticlesViewHolder {
        public HighlightViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initArticles() {
            holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article1)));
        }

        public void setItemCount(int itemCount) {
            // A count of 1, or any value outside 2 to 8, adds nothing and leaves only article1.
            switch (itemCount) {
                case 8:
                    holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article2)));
                    holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article3)));
                    holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article4)));
                    holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article5)));
                    holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article6)));
                    holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article7)));
                    holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article8)));
                    break;
                case 7:
                    holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article2)));
                    holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article3)));
                    holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article4)));
                    holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article5)));
                    holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article6)));
                    holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article7)));
                    break;
                case 6:
                    holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article2)));
                    holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article3)));
                    holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article4)));
                    holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article5)));
                    holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article6)));
                    break;
                case 5:
                    holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article2)));
                    holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article3)));
                    holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article4)));
                    holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article5)));
                    break;
                case 4:
                    holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article2)));
                    holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article3)));
                    holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article4)));
                    break;
                case 3:
                    holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article2)));
                    holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article3)));
                    break;
                case 2:
                    holders.add(new ArticleViewHolder(itemView.findViewById(R.id.article2)));
                    break;
            }
        }
    }

    /**
     * Slots in order: news1, news2, then article1 to article3 from the base class, so article 0
     * lands in news1.
     */
    private class NewsViewHolder extends BaseArticlesViewHolder {

        public final TextView headerTitle;

        NewsViewHolder(View itemView) {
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
     * Slots follow the same order as news: photo1, photo2, then article1 to article3. Slot 0 is
     * photo1, the one bindPhotosHolder gives the wide placeholder on phones.
     */
    private class PhotoViewHolder extends BaseArticlesViewHolder {
        public final TextView headerTitle;

        PhotoViewHolder(View itemView) {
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
     * Four slots: mainArticle first, then article1 to article3.
     */
    private class VideoViewHolder extends BaseArticlesViewHolder {
        public final TextView headerTitle;

        VideoViewHolder(View itemView) {
            super(itemView);
            headerTitle = itemView.findViewById(R.id.headerTitle);
        }

        @Override
        protected void initArticles() {
            holders.add(new ArticleViewHolder(itemView.findViewById(R.id.mainArticle)));
            super.initArticles();
        }
    }

    /**
     * Base for rows with several slots. The constructor calls the overridable initArticles, so a
     * subclass override runs before subclass fields such as headerTitle are assigned, and may use
     * only itemView and holders. The order in which slots are added sets the index that the bind
     * methods and click tags use.
     */
    private static class BaseArticlesViewHolder extends RecyclerView.ViewHolder {
        public final List<ArticleViewHolder> holders = new ArrayList<>();

        BaseArticlesViewHolder(View itemView) {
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
     * Title row whose root view is the TextView itself.
     */
    private static class TitleHolder extends RecyclerView.ViewHolder {

        TextView title;

        TitleHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView;
        }

        public void setTitle(String subTitle) {
            if (title != null) {
                title.setText(subTitle);
            }
        }
    }

}
