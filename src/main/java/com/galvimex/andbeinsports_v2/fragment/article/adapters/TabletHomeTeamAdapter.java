/*
 * Tablet counterpart of the phone home team row binder: it decorates each article row by content
 * type, loading the thumbnail with a wide or square placeholder depending on whether the row is
 * featured, and setting the play or photo badge. Taps store the article as the last click in
 * LocalCacheClickManager, then open the news, gallery or video detail screen. Long presses share
 * the article.
 */
package com.galvimex.andbeinsports_v2.fragment.article.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.adapter.sport_video.TabletVideoListAdapter;
import com.galvimex.andbeinsports_v2.ui.article.gallery.PhotosDetailActivity;
import com.galvimex.andbeinsports_v2.ui.article.news.NewsDetailActivity;
import com.galvimex.andbeinsports_v2.ui.article.news.TabletNewsDetailActivity;
import com.galvimex.andbeinsports_v2.ui.article.video.VideoDetailActivity;
import com.galvimex.beinmaster.api.smile.LocalCacheClickManager;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.bo.smile.GalleryClick;
import com.galvimex.beinmaster.bo.smile.HomeArticleClick;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.ImageHelper;
import com.galvimex.beinmaster.helpers.LongTapEventsHelper;

/**
 * Extends TabletVideoListAdapter and overrides only the per-row decoration, which takes a featured
 * flag instead of a position.
 */
public class TabletHomeTeamAdapter extends TabletVideoListAdapter {

    public TabletHomeTeamAdapter(final NavMenuComp menuItem) {
        // The menu item goes to the base adapter and comes back as mMenuItem inside the news and
        // video tap handlers.
        super(menuItem);
    }

    @Override
    protected void decorateItemView(final Context context, final ArticleViewHolder viewHolder, final Article article, boolean itemFeatured) {
        // A content type outside these cases skips the image load, badge and tap listener; only
        // the long-press listener below is installed for it.
        switch (article.contentType) {
            case NEWS_TYPE:
                // A featured row gets the wide placeholder, any other row the square one, for
                // example placeholder_news_square when itemFeatured is false.
                ImageHelper.loadImage(viewHolder.image, article.imageThumbnail, itemFeatured ? R.drawable.placeholder_news : R.drawable.placeholder_news_square);
                viewHolder.iconPlay.setVisibility(View.INVISIBLE);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HomeArticleClick homeArticleClick = new HomeArticleClick(article, mMenuItem);
                        // The article is not passed in the intent, so recording the click has to
                        // happen before the activity starts.
                        LocalCacheClickManager.getInstance().setLastClick(homeArticleClick);
                        // When isTablet() reports false, the phone path runs, casting the context
                        // to Activity for an animated launch from the image's screen position; a
                        // non-Activity context would throw ClassCastException there.
                        if (AppHelper.isTablet()) {
                            context.startActivity(TabletNewsDetailActivity.getLaunchIntent(context));
                        } else {
                            AppHelper.startAnimatedActivity((Activity) context, NewsDetailActivity.getLaunchIntent(context, AppHelper.getLocationOnScreen(view, R.id.image)));
                        }
                    }
                });
                break;
            case PHOTO_TYPE:
                ImageHelper.loadImage(viewHolder.image, article.imageThumbnail, itemFeatured ? R.drawable.placeholder_photo : R.drawable.placeholder_photo_square);
                viewHolder.iconPlay.setVisibility(View.VISIBLE);
                viewHolder.iconPlay.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_photo_circle));
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Gallery taps record a GalleryClick built from the article only, with no
                        // menu item.
                        GalleryClick galleryClick = new GalleryClick(article);
                        LocalCacheClickManager.getInstance().setLastClick(galleryClick);
                        context.startActivity(PhotosDetailActivity.getLaunchIntent(context));
                    }
                });
                break;
            case VIDEO_TYPE:
                ImageHelper.loadImage(viewHolder.image, article.imageThumbnail, itemFeatured ? R.drawable.placeholder_video : R.drawable.placeholder_video_square);
                viewHolder.iconPlay.setVisibility(View.VISIBLE);
                viewHolder.iconPlay.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_play_circle));
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HomeArticleClick homeArticleClick = new HomeArticleClick(article, mMenuItem);
                        LocalCacheClickManager.getInstance().setLastClick(homeArticleClick);
                        // Besides the context, the inherited isSport flag is the only value given
                        // to the video launch intent.
                        context.startActivity(VideoDetailActivity.getLaunchIntent(context, isSport));
                    }
                });
                break;
        }

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true marks the long press as handled, so the tap listener is not
                // triggered too.
                LongTapEventsHelper.shareContent(viewHolder.itemView.getContext(), article);
                return true;
            }
        });
    }
}
