/*
 * Lists photo gallery articles, using the large main layout for the first item on phones or the
 * first two on tablets, and the regular layout for the rest. Each item shows the photo icon in the
 * play-icon slot and its thumbnail. A tap records an analytics screen name, stores the article as
 * the last gallery click and opens the photo detail screen. A long press shares the article.
 */
package com.galvimex.andbeinsports_v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.adapter.holders.ArticleViewHolder;
import com.galvimex.andbeinsports_v2.adapter.sport_video.ArticleListAdapter;
import com.galvimex.andbeinsports_v2.ui.article.gallery.PhotosDetailActivity;
import com.galvimex.beinmaster.api.smile.LocalCacheClickManager;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.bo.smile.GalleryClick;
import com.galvimex.beinmaster.helpers.AnalyticsHelper;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.ImageHelper;
import com.galvimex.beinmaster.helpers.LongTapEventsHelper;

public class PhotoListAdapter extends ArticleListAdapter {

    public PhotoListAdapter(NavMenuComp menuItem) {
        super(menuItem);
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int resId = viewType == 1 ? R.layout.item_article_list_vertical_main : R.layout.item_article_list_vertical;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        return new ArticleViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 selects the main layout. Tablets give type 1 to positions 0 and 1; phones
        // give it only to position 0.
        return position < (AppHelper.isTablet() ? 2 : 1) ? 1 : 0;
    }

    @Override
    protected void decorateItemView(Context context, ArticleViewHolder holder, Article article, int position) {
        holder.iconPlay.setVisibility(View.VISIBLE);
        holder.iconPlay.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_photo_circle));

        // Only position 1 gets the non-square photo placeholder; every other position gets the
        // square one.
        ImageHelper.loadImage(holder.image, article.imageThumbnail, position == 1 ? R.drawable.placeholder_photo : R.drawable.placeholder_photo_square);

        holder.itemView.setOnClickListener(v -> {
            // With a menu item, the screen name is built from five parts joined by "/": the
            // gallery section, the sports value, the menu title, the album section and the short
            // headline. Without one, a fixed details name is used.
            if (mMenuItem != null) {
                AnalyticsHelper.initTracker(context, context.getString(R.string.ga_section_gallery) + "/" +
                        mMenuItem.getSports() + "/" + mMenuItem.title + "/" +
                        context.getString(R.string.ga_section_gallery_album) + "/" + article.getShortHeadline());
            } else {
                AnalyticsHelper.initTracker(context, context.getString(R.string.ga_section_gallery_details));
            }

            // remember the clicked gallery before opening the detail screen
            GalleryClick click = new GalleryClick(article);
            LocalCacheClickManager.getInstance().setLastClick(click);
            // getLaunchIntent gets only the context, so the click must be stored before this call.
            context.startActivity(PhotosDetailActivity.getLaunchIntent(context));
        });

        holder.itemView.setOnLongClickListener(v -> {
            LongTapEventsHelper.shareContent(holder.itemView.getContext(), article);
            // Returning true consumes the long press, so the tap listener does not also fire.
            return true;
        });
    }
}
