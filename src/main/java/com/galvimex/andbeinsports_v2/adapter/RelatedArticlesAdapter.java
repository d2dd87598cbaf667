/*
 * Lists related articles with one layout and one view type. Each item shows its thumbnail, shows
 * the play icon only for video content, and always hides the description. Taps are throttled to
 * one per second and then passed to the listener along with the article at the holder's current
 * position.
 */
package com.galvimex.andbeinsports_v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.adapter.holders.ArticleViewHolder;
import com.galvimex.andbeinsports_v2.adapter.sport_video.ArticleListAdapter;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.helpers.ImageHelper;

public class RelatedArticlesAdapter extends ArticleListAdapter {

    private static final long CLICK_TIME_INTERVAL = 1000;
    /**
     * Set to the construction time, so taps in the first second after the adapter is created are
     * also ignored.
     */
    private long mLastClickTime = System.currentTimeMillis();

    private OnArticleSelectedListener listener;

    public interface OnArticleSelectedListener {
        void onArticleSelected(Article article);
    }

    public RelatedArticlesAdapter(@NonNull OnArticleSelectedListener listener) {
        // No menu item is passed to the base list adapter.
        super(null);
        this.listener = listener;
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int resId = R.layout.item_article_related;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        return new ArticleViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    protected void decorateItemView(Context context, ArticleViewHolder holder, Article article, int position) {
        // Only position 1 gets the non-square video placeholder.
        int placeholder = (position == 1) ? R.drawable.placeholder_video : R.drawable.placeholder_video_square;
        ImageHelper.loadImage(holder.image, article.imageThumbnail, placeholder);

        int visibility = (article.contentType == Article.ContentType.VIDEO_TYPE) ? View.VISIBLE : View.GONE;
        holder.iconPlay.setVisibility(visibility);

        holder.itemView.setOnClickListener(v -> {
            long time = System.currentTimeMillis();
            // Example: if the last accepted tap was at 4500 ms, a tap at 5000 ms is ignored (500 <
            // 1000). Ignored taps do not move mLastClickTime.
            if (time - mLastClickTime < CLICK_TIME_INTERVAL) {
                return;
            }

            mLastClickTime = time;

            // The position is read when the tap happens, not when the item is bound, so an item
            // that has moved since binding still resolves to the right article.
            int adapterPosition = holder.getAdapterPosition();
            listener.onArticleSelected(getItemData(adapterPosition));
        });

        holder.description.setVisibility(View.GONE);
    }
}
