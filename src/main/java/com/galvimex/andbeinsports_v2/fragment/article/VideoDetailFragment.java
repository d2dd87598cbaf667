/*
 * Shows one video article: date, taxonomy label and headline as text, the article body as HTML in
 * a WebView, and a share button. The article and league travel in the arguments from newInstance
 * and are read in onCreate; onViewCreated binds the views and then calls initWith, which tracks
 * the view, fills the text and requests SMILE_HANDLE_NEWS_DETAIL_BODY. A successful request
 * renders the returned HTML through fillBody, while a failed one renders the article's raw body,
 * so the page still shows content. The WebView is paused and resumed along with the fragment.
 */
package com.galvimex.andbeinsports_v2.fragment.article;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalvara.andcontent.R;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.bo.menu.MenuItem;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.data.DataService.WorkerType;
import com.galvimex.beinmaster.fragment.BaseAppFragment;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.ActivityHelper;
import com.galvimex.beinmaster.helpers.AnalyticsHelper;
import com.galvimex.beinmaster.helpers.DateHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class VideoDetailFragment extends BaseAppFragment {
    public static final String TAG = "zzzVideoDetail";

    public static final String PARAM_VIDEO = "param_video";

    private static final String SCRIPT_TWITTER = "<script type=\"text/javascript\" src=\"https://platform.twitter.com/widgets.js\"></script>";
    private static final String SCRIPT_INSTAGRAM = "<script type=\"text/javascript\" src=\"https://platform.instagram.com/en_US/embeds.js\"></script>";

    private static final String HTTP_URL = "https://play.google.com/store/apps/details?id=%s";

    private TextView mDate;
    private TextView mTaxonomyName;
    private TextView mTitle;

    private WebView mWebView;

    private Article mArticle;

    private SimpleDateFormat mSimpleDateFormat;

    private MenuItem mLeague;
    private ScrollView mScrollView;
    private static final String TEXT_TYPE = "text/plain";

    /**
     * The league key is the literal "league", which onCreate must read back with the same string;
     * the article uses PARAM_VIDEO.
     */
    public static VideoDetailFragment newInstance(Article article, MenuItem league) {
        Bundle args = new Bundle();
        args.putParcelable(PARAM_VIDEO, article);
        args.putParcelable("league", league);

        VideoDetailFragment fragment = new VideoDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        mLeague = getArguments().getParcelable("league");
        mArticle = getArguments().getParcelable(PARAM_VIDEO);
        // The formatter is built once here from a localized pattern resource and reused by every
        // initWith call, so it must exist before onViewCreated runs.
        mSimpleDateFormat = DateHelper.getLocalizedDateFormatter(getActivity(), R.string.home_highlights_dateformat);
    }

    @Override
    protected String getEasyTrackerSectionTag() {
        return getString(R.string.ga_section_videos_details);
    }

    @Override
    protected boolean isSingleScreen() {
        return true;
    }

    @Override
    protected MenuItem getLeague() {
        return mLeague;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTaxonomyName = (TextView) view.findViewById(R.id.author);
        mDate = (TextView) view.findViewById(R.id.text_date);
        mTitle = (TextView) view.findViewById(R.id.text_title);

        mWebView = (WebView) view.findViewById(R.id.web_view);
        // Colour 0 is fully transparent, so the fragment's own background shows behind the page.
        mWebView.setBackgroundColor(0);

        view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null chooser title leaves the system default, and the image path argument is
                // null, so only text is shared.
                final Intent chooser = Intent.createChooser(VideoDetailFragment.this.getShareIntent(getContext(), null), null);
                getContext().startActivity(chooser);
            }
        });
        mScrollView = (ScrollView) view.findViewById(R.id.nestedScrollView);
        // initByOpen is true here, so the extra easyTracker call in initWith is skipped on first
        // display.
        initWith(mArticle, mLeague, true);
    }

    /**
     * Public so the same fragment can be pointed at another article; with initByOpen false it also
     * runs easyTracker. The views must already be bound, since every text view is written without
     * a null check. mLeague is assigned before trackNewsEvent because the event reads it for the
     * ribbon id.
     */
    public void initWith(Article article, MenuItem league, boolean initByOpen) {
        mLeague = league;
        trackNewsEvent(article, false);
        if (!initByOpen) easyTracker();

        // mArticle is replaced before the body request, so the error fallback in
        // onRequestFinishedError renders this article's body, not the previous one's.
        mArticle = article;

        // The published time (epoch milliseconds) goes straight to the formatter.
        mDate.setText(mSimpleDateFormat.format(mArticle.publishedTime));
        mTitle.setText(mArticle.getHeadline());

        // An empty or null taxonomy name hides the label entirely instead of leaving an empty gap.
        if (TextUtils.isEmpty(article.taxonomyName)) {
            mTaxonomyName.setVisibility(View.GONE);
        } else {
            mTaxonomyName.setVisibility(View.VISIBLE);
            mTaxonomyName.setText(article.taxonomyName);
        }

        // The body request type is invalidated and then loaded with a bundle built from the
        // article's body; its outcome arrives in onRequestFinishedSuccess or
        // onRequestFinishedError.
        invalidateRequest(WorkerType.SMILE_HANDLE_NEWS_DETAIL_BODY);
        loadRequest(WorkerType.SMILE_HANDLE_NEWS_DETAIL_BODY, RequestManagerHelper.getHtmlBodyBundle(mArticle.body));
        // Scrolls back to the top so a newly loaded article starts at its header.
        mScrollView.smoothScrollTo(0, 0);
    }

    /**
     * Sends nothing while the fragment has no activity. Without a league, ribbon id -1 is passed
     * to the league lookup; buzz is false on the only call shown.
     */
    private void trackNewsEvent(final Article article, final boolean buzz) {
        final String label = ActivityHelper.getTrackNewsParam(article);
        if (getActivity() != null) {
            AnalyticsHelper.trackEvent(
                    getActivity(),
                    getString(R.string.ga_event_vod_action),
                    getString(R.string.ga_event_vod_category),
                    label,
                    article,
                    AppSettings.getLeagueFromRibbonId(mLeague != null ? mLeague.getRibbonId() : -1),
                    buzz);
        }
    }

    @Override
    public void onRequestFinishedSuccess(WorkerType requestType, Bundle result) {
        switch (requestType) {
            case SMILE_HANDLE_NEWS_DETAIL_BODY:
                // The processed HTML is read from the "result" key of the worker's bundle.
                fillBody(result.getString("result"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFinishedError(WorkerType requestType, Bundle resultData) {
        switch (requestType) {
            case SMILE_HANDLE_NEWS_DETAIL_BODY:
                // Falls back to the unprocessed body stored on the article.
                fillBody(mArticle.body);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarding pause and resume lets the WebView suspend and restart its page processing,
        // such as scripts, together with the fragment.
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    /**
     * fill news webview with body
     *
     * @param body html body
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void fillBody(String body) {
        if (mWebView != null) {
            // JavaScript is turned on because the page template loads the Twitter and Instagram
            // embed scripts in its head.
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.setHorizontalFadingEdgeEnabled(false);
            if (!TextUtils.isEmpty(mArticle.subHead)) {
                // The sub-heading is HTML-encoded because it is plain text, while body is inserted as
                // HTML unchanged.
                body = "<div><b>" + TextUtils.htmlEncode(mArticle.subHead) + "</b></div><div>" + body + "<div>";
            }
            // Loading the content in webview
            mWebView.loadDataWithBaseURL(null, String.format(getContentNews(), body), "text/html",
                    "UTF-8", null);
            AppHelper.switchViewSwitcher(this);
        }
    }

    /**
     * Full body content with style and js
     */
    protected String getContentNews() {
        // The string is a String.format pattern, so literal percent signs are doubled: "100%%" in
        // the CSS becomes "100%" after formatting, and %s is the only argument slot.
        return "<html " + getDirection() +
                " >" +
                " <head>   <style type=\"text/css\"> body {  padding: 0px; margin: 0px; background:#00FFFFFF; color:#000;} " +
                "iframe{ width: 100%%; allowfullscreen=\"true\"} a:link { color:#754895;} a:visited { color:#935bba;} " +
                "img { width: 100%%; height: auto!important; margin: 0!important; max-width: 100%%!important; display: inline;} " +
                "</style>  " + SCRIPT_TWITTER + "" + SCRIPT_INSTAGRAM + "</head> " +
                " <body> %s  </body> </html> ";
    }

    /**
     * get direction style for webview
     */
    protected String getDirection() {
        // Returns the attribute dir="rtl" for right-to-left layouts and an empty string otherwise,
        // which leaves a plain html tag.
        return (AppHelper.isRtl(getApplicationContext())) ? "dir=\"rtl\"" : "";
    }

    /**
     * Only text is shared; imgPath is not read. The headline also becomes the title and subject of
     * the intent.
     */
    private Intent getShareIntent(final Context context, final String imgPath) {
        final String chooserText = mArticle.headline;

        // Text is headline, blank line, base URL plus "/" plus website path, blank line, app
        // label and store link. A path that is empty or the literal "null" gives just the base URL with a
        // trailing slash.
        return getShareIntent(chooserText + "\n\n" + context.getString(R.string.perform_sharing_base_url) + "/" +
                ((TextUtils.isEmpty(mArticle.websiteUrl) || TextUtils.equals(mArticle.websiteUrl, "null")) ? "" : mArticle.websiteUrl)
                + "\n\n" + context.getString(R.string.share_mail_app) +" " + getUrlPlayStore(context), chooserText);
    }

    public Intent getShareIntent(final String sharedText, final String title) {
        final Intent share = new Intent(Intent.ACTION_SEND);

        share.setType(TEXT_TYPE);
        share.putExtra(Intent.EXTRA_TEXT, sharedText);
        // Title and subject extras are added only for a non-empty title, so null or "" sends the
        // text alone.
        if (!TextUtils.isEmpty(title)) {
            share.putExtra(Intent.EXTRA_TITLE, title);
            share.putExtra(Intent.EXTRA_SUBJECT, title);
        }

        return share;
    }

    public String getUrlPlayStore(Context context) {
        // Locale.ENGLISH keeps the formatting independent of the device locale; the app's own
        // package name fills the id parameter of the store link template.
        return String.format(Locale.ENGLISH, HTTP_URL, context.getPackageName());
    }
}
