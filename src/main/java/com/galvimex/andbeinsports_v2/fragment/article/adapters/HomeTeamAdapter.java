/*
 * Binds each article row of a home team list by content type: it loads the thumbnail with a
 * placeholder chosen by the row's position, sets the play or photo badge, and installs a tap
 * handler for the matching detail screen. Every tap first records the article as the last click in
 * the shared LocalCacheClickManager singleton and then starts the screen. A long press on any row
 * shares the article instead.
 */
package com.galvimex.andbeinsports_v2.fragment.article.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.adapter.holders.ArticleViewHolder;
import com.galvimex.andbeinsports_v2.adapter.sport_video.ArticleListAdapter;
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
 * Only the per-row decoration is overridden; everything else comes from ArticleListAdapter.
 */
public class HomeTeamAdapter extends ArticleListAdapter {

    public HomeTeamAdapter(final NavMenuComp menuItem) {
        // The menu item goes to the base adapter; the news and video tap handlers later pair it,
        // as mMenuItem, with the tapped article.
        super(menuItem);
    }

    @Override
    protected void decorateItemView(final Context context, final ArticleViewHolder viewHolder, final Article article, int position) {
        // Content types other than these three match no case, so the image, badge and tap listener
        // are left as they were and only the long-press listener below is set.
        switch (article.contentType) {
            case NEWS_TYPE:
                // Only position 1 gets the wide placeholder; for example, position 0 or 2 gets
                // placeholder_news_square.
                ImageHelper.loadImage(viewHolder.image, article.imageThumbnail, position == 1 ? R.drawable.placeholder_news : R.drawable.placeholder_news_square);
                // INVISIBLE hides the badge while still keeping its layout space, unlike GONE.
                viewHolder.iconPlay.setVisibility(View.INVISIBLE);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HomeArticleClick homeArticleClick = new HomeArticleClick(article, mMenuItem);
                        // The article is not put into the launch intent; it is stored as the last
                        // click first, so this call must stay ahead of startActivity.
                        LocalCacheClickManager.getInstance().setLastClick(homeArticleClick);
                        // Tablets get a plain start; phones pass the image's on-screen position
                        // for an animated launch, which requires the context to be an Activity or
                        // the cast throws ClassCastException.
                        if (AppHelper.isTablet()) {
                            context.startActivity(TabletNewsDetailActivity.getLaunchIntent(context));
                        } else {
                            AppHelper.startAnimatedActivity((Activity) context, NewsDetailActivity.getLaunchIntent(context, AppHelper.getLocationOnScreen(view, R.id.image)));
                        }
                    }
                });
                break;
            case PHOTO_TYPE:
                ImageHelper.loadImage(viewHolder.image, article.imageThumbnail, position == 1 ? R.drawable.placeholder_photo : R.drawable.placeholder_photo_square);
                viewHolder.iconPlay.setVisibility(View.VISIBLE);
                viewHolder.iconPlay.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_photo_circle));
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Photo taps record a GalleryClick, which is built from the article alone,
                        // without the menu item.
                        GalleryClick galleryClick = new GalleryClick(article);
                        LocalCacheClickManager.getInstance().setLastClick(galleryClick);
                        context.startActivity(PhotosDetailActivity.getLaunchIntent(context));
                    }
                });
                break;
            case VIDEO_TYPE:
                ImageHelper.loadImage(viewHolder.image, article.imageThumbnail, position == 1 ? R.drawable.placeholder_video : R.drawable.placeholder_video_square);
                viewHolder.iconPlay.setVisibility(View.VISIBLE);
                viewHolder.iconPlay.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_play_circle));
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HomeArticleClick homeArticleClick = new HomeArticleClick(article, mMenuItem);
                        LocalCacheClickManager.getInstance().setLastClick(homeArticleClick);
                        // The inherited isSport flag is the only value handed to the video launch
                        // intent besides the context.
                        context.startActivity(VideoDetailActivity.getLaunchIntent(context, isSport));
                    }
                });
                break;
        }

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the ordinary tap handler does not
                // fire as well.
                LongTapEventsHelper.shareContent(viewHolder.itemView.getContext(), article);
                return true;
            }
        });
    }
}
