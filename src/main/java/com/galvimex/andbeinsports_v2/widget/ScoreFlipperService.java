/*
 * Supplies the rows of the score widget's list. The factory fetches results-type matches from the
 * repository, keeps the newest fourteen, and turns each one into a row with team names, score,
 * logos and a click fill-in intent. The host calls onGetViewFactory with the adapter intent built
 * by ScoreService, then onDataSetChanged (where blocking work is allowed), then getCount and
 * getViewAt for each row. Around each fetch the factory broadcasts show-progress and hide-progress
 * actions to ScoreService for the same widget id. The repository field must be injected before any
 * fetch, and onGetViewFactory does that first.
 */
package com.galvimex.andbeinsports_v2.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.annotation.NonNull;

import com.galvimex.andbeinsports_v2.MelsazaBeinApplication;
import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.arch.entity.lsm.LSMMatchEntity;
import com.galvimex.andbeinsports_v2.ui.lsm.LSMSdApiRepository;
import com.galvimex.beinmaster.api.pipline.PiplineApiManager;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.ImageHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;
import com.galvimex.beinmaster.helpers.locale.LocaleHelper;
import com.galvimex.beinmaster.util.LocaleUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScoreFlipperService extends RemoteViewsService {
    /**
     * Extra key for an optional item layout. A missing extra reads as -1, which makes the factory
     * fall back to the locale-based layout.
     */
    public static final String LAYOUT_ID_PARAMETER = "com.zalvara.andcontent.layout_id_parameter";
    /**
     * Pixel width and height requested for each team logo.
     */
    public static final int IMAGE_SIZE = 200;


    /**
     * Not private, so the injector class in this package can assign it. It stays null until
     * onGetViewFactory runs injection.
     */
    LSMSdApiRepository lsmSdApiRepository;

    private static final int MATCH_COUNT = 14; // maximum number of matches listed

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Fills lsmSdApiRepository before the factory exists. onDataSetChanged reads that field
        // through the outer instance, so without this step the fetch would see null.
        MelsazaBeinApplication.getInstance().optaAppComponent.inject(this);
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        // ScoreService's adapter intent carries only the widget id, so for that caller this is -1
        // and rows use getItemLayout.
        int id = intent.getIntExtra(LAYOUT_ID_PARAMETER, -1);
        return new ScoreViewFactory(getApplicationContext(), appWidgetId, id);
    }

    /**
     * Holds the match list between onDataSetChanged and getViewAt calls. It is non-static so it
     * can read the outer injected repository and broadcast through the service.
     */
    private class ScoreViewFactory implements RemoteViewsFactory {
        // save object match in arraylist
        private ArrayList<LSMMatchEntity> mData;
        private Context mContext;
        // current appWidgetId
        private int mAppWidgetId;
        private int layoutId;

        ScoreViewFactory(@NonNull Context context, int id, int layoutId) {
            mContext = context;
            mAppWidgetId = id;
            this.layoutId = layoutId;
        }

        private int getItemLayout() {
            // Picks the mirrored item layout when LocaleHelper reports the Arabic variant,
            // otherwise the default layout.
            return LocaleHelper.isMenaArabic()? R.layout.widget_score_item_mena : R.layout.widget_score_item;
        }

        // should send intent for start or stop animation
        private void sendIntent(String action) {
            // Targets ScoreService, the widget provider, so the progress action reaches the
            // provider for this widget's id, which is wrapped in an array.
            final Intent intent = new Intent(mContext, ScoreService.class);
            // attachment action
            intent.setAction(action);
            // attachment appwidgetId
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{mAppWidgetId});
            // send broadcast intent for start/stop animation
            ScoreFlipperService.this.sendBroadcast(intent);
        }

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public RemoteViews getLoadingView() {
            // Uses the same layout rule as the rows, so the placeholder has the shape of a real
            // row.
            return new RemoteViews(mContext.getPackageName(), layoutId > 0? layoutId : getItemLayout());
        }

        @Override
        public RemoteViews getViewAt(int position) {
            final RemoteViews view = new RemoteViews(mContext.getPackageName(), layoutId > 0 ? layoutId : getItemLayout());
            // A position past the end of the list yields a blank row of the layout instead of an
            // exception.
            if (position < mData.size()) {
                LSMMatchEntity article = mData.get(position);

                Intent fillInIntent = new Intent();
                // Attaches the whole match under PARAM. The host merges this into the list's click
                // template from ScoreService, so a tap delivers ACTION_MATCH_CLICKED with this
                // match and the widget id.
                fillInIntent.putExtra(WidgetViewsDirector.PARAM, article);
                fillInIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                view.setOnClickFillInIntent(R.id.article_parent, fillInIntent);

                view.setTextViewText(R.id.widget_home_team_name, article.getHomeTeam());
                view.setTextViewText(R.id.widget_away_team_name, article.getAwayTeam());

                // A match without a status shows "-" instead of a score.
                if (article.getStatus() != null) {
                    view.setTextViewText(R.id.widget_match_score, LocaleUtils.getLocalizedScoreWithoutRtl(mContext, article.getHomeTeamScore(), article.getAwayTeamScore()));
                } else {
                    view.setTextViewText(R.id.widget_match_score, "-");
                }

                // Each logo loads in its own try, so a failed away logo still lets the home logo
                // be set. A failure only leaves that one image unset.
                try {
                    view.setBitmap(R.id.widget_away_team_logo, "setImageBitmap", ImageHelper.loadBitmap(article.getAwayTeamLogo(), IMAGE_SIZE, IMAGE_SIZE));
                } catch (Exception e) {
                    Log.e(ScoreFlipperService.class.getSimpleName(), "Error load bitmap", e);
                }
                try {
                    view.setBitmap(R.id.widget_home_team_logo, "setImageBitmap", ImageHelper.loadBitmap(article.getHomeTeamLogo(), IMAGE_SIZE, IMAGE_SIZE));
                } catch (Exception e) {
                    Log.e(ScoreFlipperService.class.getSimpleName(), "Error load bitmap", e);
                }
            }
            return view;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions in the sorted list.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public void onCreate() {

        }


        @Override
        public void onDataSetChanged() {

            // sending intent for start animation
            sendIntent(WidgetViewsDirector.ACTION_SHOW_PROGRESS);
            // The list is reused across refreshes and cleared before the fetch, so a failed fetch
            // leaves the widget with no rows and shows its empty view.
            if (mData != null) {
                mData.clear();
            } else {
                mData = new ArrayList<>();
            }
            List<LSMMatchEntity> temp = null;
            // try to get data from Api service
            try {
                // blockingGet waits for the repository call on this thread. The region and the
                // football menu preferences are read again at each refresh.
                temp = lsmSdApiRepository.retrieveLiveScoreMatches(
                        PiplineApiManager.MatchesType.TYPE_RESULTS,
                        AppHelper.getLSMRegion(),
                        PreferenceHelper.getFootballMenuItems()).blockingGet();
            }catch (Exception ex){
                // Any error becomes an empty list, so sorting and the hide-progress broadcast
                // still run.
                temp = new ArrayList<>();
            }
            // newest matches first
            Collections.sort(temp, (o1, o2) -> Long.compare(o2.getMatchDate(), o1.getMatchDate()));
            // Copies at most MATCH_COUNT matches: 20 fetched matches give 14 rows, and 5 give 5.
            for (int i = 0; i < temp.size() && i < MATCH_COUNT; i++) {
                mData.add(temp.get(i));
            }
            // sending intent for stop animation
            sendIntent(WidgetViewsDirector.ACTION_HIDE_PROGRESS);
        }

        @Override
        public void onDestroy() {
            // nothing
        }
    }

}
