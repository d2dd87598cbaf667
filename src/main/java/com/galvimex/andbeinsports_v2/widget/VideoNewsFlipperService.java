/*
 * Supplies rows for the video news widget. The factory fetches video articles through BeinApi's
 * Smile API manager and turns each into a row with the taxonomy name, short headline, thumbnail
 * and a click fill-in intent carrying the article. The host calls onCreate, which reads the
 * thumbnail size, then onDataSetChanged, then getCount and getViewAt. Around each fetch the
 * factory broadcasts show-progress and hide-progress actions to VideoNewsService for its widget
 * id. Unlike the score list, a failed or empty fetch keeps the previous articles.
 */
package com.galvimex.andbeinsports_v2.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.annotation.NonNull;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.api.smile.SmileApiManager;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.helpers.ImageHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;
import com.galvimex.beinmaster.helpers.locale.LocaleHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoNewsFlipperService extends RemoteViewsService {
    /**
     * Optional item layout id. VideoNewsService's adapter intent doesn't set it, so for that
     * caller it reads -1 and getItemLayout is used.
     */
    public static final String LAYOUT_ID_PARAMETER = "com.zalvara.andcontent.layout_id_parameter";

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        final int id = intent.getIntExtra(LAYOUT_ID_PARAMETER, -1);
        return new ListRemoteViewsFactory(getApplicationContext(), appWidgetId, id);
    }

    private class ListRemoteViewsFactory implements RemoteViewsFactory {
        /**
         * Starts empty and non-null, so getCount returns 0 before the first fetch.
         */
        private List<Article> mArticles = new ArrayList<>();
        private Context mContext;
        private int mAppWidgetId;
        private int mLayoutId;
        /**
         * Pixel size for thumbnails; it is 0 until onCreate reads the dimension.
         */
        private int mImageSize;

        ListRemoteViewsFactory(@NonNull Context context, int id, int layoutId) {
            mContext = context;
            mAppWidgetId = id;
            mLayoutId = layoutId;
        }

        private int getItemLayout() {
            // Uses the Arabic-variant item layout when LocaleHelper reports it, otherwise the
            // default layout.
            return LocaleHelper.isMenaArabic()? R.layout.widget_last_news_mena_item : R.layout.widget_last_news_item;
        }

        private void sendIntent(String action) {
            // Sent to VideoNewsService, the provider, so progress actions reach it with this
            // widget's id wrapped in an array.
            final Intent intent = new Intent(VideoNewsFlipperService.this, VideoNewsService.class);

            intent.setAction(action);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{mAppWidgetId});
            VideoNewsFlipperService.this.sendBroadcast(intent);
        }

        @Override
        public int getCount() {
            return mArticles != null ? mArticles.size() : 0;
        }

        @Override
        public RemoteViews getViewAt(int position) {
            final RemoteViews view = new RemoteViews(mContext.getPackageName(), mLayoutId > 0 ? mLayoutId : getItemLayout());
            // An out-of-range position gives a blank row.
            if (position < mArticles.size()) {
                final Article article = mArticles.get(position);

                view.setTextViewText(R.id.widget_title, article.taxonomyName);
                view.setTextViewText(R.id.widget_description, article.getShortHeadline());

                // A thumbnail failure is logged and leaves the image unset; the text and the click
                // intent are still applied.
                try {
                    view.setBitmap(R.id.widget_image, "setImageBitmap", ImageHelper.loadBitmap(article.imageThumbnail, mImageSize, mImageSize));
                } catch (Exception e) {
                    Log.e(VideoNewsFlipperService.class.getSimpleName(), "Error load bitmap", e);
                }

                final Intent fillInIntent = new Intent();
                // The cast selects the Parcelable overload of putExtra. The key is the literal
                // "ARTICLE", not PARAM as in the score rows, so code reading this click must use
                // that key.
                fillInIntent.putExtra("ARTICLE", (Parcelable) article);
                fillInIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                // The host merges this into the template from VideoNewsService, so a tap sends
                // ACTION_ARTICLE_CLICKED with this article and the widget id.
                view.setOnClickFillInIntent(R.id.widget_item_parent, fillInIntent);
            }

            return view;
        }

        @Override
        public RemoteViews getLoadingView() {
            return new RemoteViews(mContext.getPackageName(), mLayoutId > 0 ? mLayoutId : getItemLayout());
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public void onCreate() {
            // onCreate runs before any rows are built, so mImageSize is set by the time getViewAt
            // loads bitmaps.
            mImageSize = mContext.getResources().getDimensionPixelSize(R.dimen.widget_image_channel);
        }

        @Override
        public void onDataSetChanged() {
            sendIntent(WidgetViewsDirector.ACTION_SHOW_PROGRESS);

            try {
                // blockingGet waits on this thread. The arguments are passed as given, together
                // with the current site id from preferences.
                final List<Article> articles = BeinApi.getSmileApiManager().getArticlesByType(SmileApiManager.ArticleType.TYPE_VIDEOS,
                        5, 1, PreferenceHelper.getSiteId(), null).blockingGet();
                // The list is replaced only on a non-empty result; a null or empty result leaves
                // the old rows showing.
                if (articles != null && !articles.isEmpty()) {
                    mArticles.clear();
                    mArticles.addAll(articles);
                }
            } catch (Exception e) {
                // keep the previous articles on failure
            }

            // Runs after both success and failure, since the catch swallows the error.
            sendIntent(WidgetViewsDirector.ACTION_HIDE_PROGRESS);
        }

        @Override
        public void onDestroy() {
            // nothing
        }
    }
}
