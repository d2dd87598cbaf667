/*
 * Shows one flat, paged list of articles in which every fourth position, counting from zero, uses
 * a large vertical layout and the others use a horizontal one. setData and addData fill mArticles
 * and set the inherited mIsLoading flag to false when a full page of 14 or more arrives.
 * onBindViewHolder fills the text fields, then decorateItemView loads the thumbnail and attaches
 * listeners. A tap records the article as the last click and then opens a video or news detail
 * screen, with the screen chosen by content type and device. isSport is passed on to the video
 * screen.
 */
package com.galvimex.andbeinsports_v2.adapter.sport_video;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.adapter.holders.ArticleViewHolder;
import com.galvimex.andbeinsports_v2.ui.article.news.NewsDetailActivity;
import com.galvimex.andbeinsports_v2.ui.article.news.TabletNewsDetailActivity;
import com.galvimex.andbeinsports_v2.ui.article.video.VideoDetailActivity;
import com.galvimex.beinmaster.adapter.BaseAdapterWithLoader;
import com.galvimex.beinmaster.api.smile.LocalCacheClickManager;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.bo.smile.HomeArticleClick;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.ImageHelper;
import com.galvimex.beinmaster.helpers.LongTapEventsHelper;

import java.util.ArrayList;
import java.util.List;

public class ArticleListAdapter extends BaseAdapterWithLoader {

    /**
     * Page size that the data setters compare each incoming batch against before they set
     * mIsLoading to false.
     */
    public final static int ITEM_COUNT_PER_PAGE = 14;
    public final static int TYPE_BIG = 1;

    protected final static int TYPE_NORMAL = 0;

    /**
     * Null until setData or addData is first called, which is why isEmpty and getItemCount treat
     * null as no items.
     */
    private ArrayList<Article> mArticles;
    protected NavMenuComp mMenuItem;
    protected boolean isSport;

    @Override
    public int getItemsPerPageCount() {
        return ITEM_COUNT_PER_PAGE;
    }

    public ArticleListAdapter(NavMenuComp item) {
        mMenuItem = item;
    }

    @Override
    public boolean isEmpty() {
        return mArticles == null || mArticles.isEmpty();
    }

    @Override
    public int getItemCount() {
        return mArticles != null ? mArticles.size() : 0;
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final int layoutId;
        switch (viewType) {
            case TYPE_BIG:
                layoutId = R.layout.item_article_list_vertical_main;
                break;

            default:
                layoutId = R.layout.item_article_list_horizontal;
                break;
        }
        final View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ArticleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        final Context context = holder.itemView.getContext();
        final ArticleViewHolder vh = (ArticleViewHolder) holder;

        final Article bean = getItemData(position);

        // Every visibility is set explicitly so that a recycled holder drops the state left by its
        // earlier article.
        vh.iconPlay.setVisibility(bean.contentType == Article.ContentType.VIDEO_TYPE ? View.VISIBLE : View.GONE);

        vh.title.setText(bean.getShortHeadline());

        if (TextUtils.isEmpty(bean.taxonomyName)) {
            vh.competition.setVisibility(View.GONE);
        } else {
            vh.competition.setVisibility(View.VISIBLE);
            vh.competition.setText(bean.taxonomyName);
        }

        // The description view can be absent from a layout. Where it exists, it is hidden for a
        // null or empty teaser rather than shown blank.
        if (vh.description != null) {
            if (TextUtils.isEmpty(bean.teaser)) {
                vh.description.setVisibility(View.GONE);
            } else {
                vh.description.setVisibility(View.VISIBLE);
                vh.description.setText(bean.teaser);
            }
        }

        decorateItemView(context, vh, bean, getItemViewType(position));
    }

    /**
     * The placeholder follows the view type: big items get the wide video placeholder, normal
     * items the square one.
     */
    protected void decorateItemView(final Context context, final ArticleViewHolder holder, final Article bean, final int viewType) {
        ImageHelper.loadImage(
                holder.image,
                bean.imageThumbnail,
                (viewType == TYPE_BIG) ? R.drawable.placeholder_video : R.drawable.placeholder_video_square
        );

        // The article is recorded as the last click before any detail screen is launched. Video
        // content opens the video screen with isSport. Other content opens the tablet news screen,
        // or on phones an animated start from the thumbnail's position on screen.
        holder.itemView.setOnClickListener(v -> {
            final HomeArticleClick tag = new HomeArticleClick(bean, mMenuItem);
            final LocalCacheClickManager cacheClickManager = LocalCacheClickManager.getInstance();
            cacheClickManager.setLastClick(tag);

            if (bean.contentType == Article.ContentType.VIDEO_TYPE) {
                context.startActivity(VideoDetailActivity.getLaunchIntent(context, isSport));
            } else {
                if (AppHelper.isTablet()) {
                    context.startActivity(TabletNewsDetailActivity.getLaunchIntent(context));
                } else {
                    // The cast requires that the item view's context be an Activity.
                    AppHelper.startAnimatedActivity((Activity) context, NewsDetailActivity.getLaunchIntent(context, AppHelper.getLocationOnScreen(holder.image)));
                }
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            LongTapEventsHelper.shareContent(context, bean);
            return true;
        });
    }

    protected final Article getItemData(int position) {
        return mArticles.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 and every multiple of 4 are big, so positions 0, 4 and 8 get the vertical
        // layout and 1 to 3 and 5 to 7 get the horizontal one.
        return position == 0 || position % 4 == 0 ? ArticleListAdapter.TYPE_BIG : TYPE_NORMAL;
    }

    /**
     * This does nothing, and skips the notify, when no data was ever set.
     */
    public void clearData() {
        if (mArticles != null) {
            mArticles.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * A null argument keeps the current list but still notifies. For example, a batch of 14
     * articles sets mIsLoading to false, while a batch of 10 leaves it as it was.
     */
    public void setData(@Nullable List<Article> data) {
        if (data != null) {
            mArticles = new ArrayList<>(data);
        }
        if (data != null && data.size() >= getItemsPerPageCount()) {
            mIsLoading = false;
        }
        notifyDataSetChanged();
    }

    /**
     * A null batch counts as empty. It adds nothing and, being smaller than a page, leaves
     * mIsLoading as it was.
     */
    public void addData(@Nullable List<Article> data) {
        if (mArticles == null) {
            mArticles = new ArrayList<>();
        }
        if (data == null) {
            data = new ArrayList<>();
        }

        if (mArticles != null) {
            mArticles.addAll(data);
        }

        if (data.size() >= getItemsPerPageCount()) {
            mIsLoading = false;
        }
        notifyDataSetChanged();
    }

    public void setSport(boolean sport) {
        this.isSport = sport;
    }

    /**
     * Returns the adapter's own list, or null before any data has been set.
     */
    public ArrayList<Article> getArticles() {
        return mArticles;
    }

}
