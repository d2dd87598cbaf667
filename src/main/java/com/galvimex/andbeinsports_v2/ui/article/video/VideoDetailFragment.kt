/*
 * Shows one video article: header text views, an HTML body in a WebView that can go fullscreen,
 * and a share button. newInstance puts the article and menu item into the arguments, and onCreate
 * reads them back. onViewCreated binds the views, sets up the WebView and fullscreen handling,
 * then calls loadHighlightInfo, which fetches the article by id. On success or failure the fetch
 * calls initWith, which fills the header and sends the processed body to fillBody. The lifecycle
 * methods share mArticleLoaded and the two subscriptions: onPause releases both, and onResume
 * fetches again only if the fetch was released before any body was shown.
 */
package com.galvimex.andbeinsports_v2.ui.article.video

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen
import com.galvimex.andbeinsports_v2.fragment.article.HandleArticleHelper
import com.galvimex.andbeinsports_v2.manager.BatchHelper
import com.galvimex.andbeinsports_v2.util.FullscreenChromeClient
import com.galvimex.andbeinsports_v2.util.FullscreenWebPlayerInterface
import com.galvimex.andbeinsports_v2.view.NewNestedScrollView
import com.galvimex.beinmaster.MelsazaApplication
import com.galvimex.beinmaster.api.BeinApi
import com.galvimex.beinmaster.bo.menu.EmptyMenuItem
import com.galvimex.beinmaster.bo.menu.NavMenuComp
import com.galvimex.beinmaster.bo.menu.NavMenuItem
import com.galvimex.beinmaster.bo.smile.Article
import com.galvimex.beinmaster.fragment.BaseFragment
import com.galvimex.beinmaster.helpers.ActivityHelper
import com.galvimex.beinmaster.helpers.AnalyticsHelper
import com.galvimex.beinmaster.helpers.AppHelper
import com.galvimex.beinmaster.helpers.DateHelper
import com.galvimex.beinmaster.helpers.PreferenceHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import java.text.SimpleDateFormat
import java.util.Locale
import io.reactivex.schedulers.Schedulers

class VideoDetailFragment : BaseFragment() {
    /**
     * Body-processing subscription. initWith releases the old one before starting a new one, and
     * onPause releases it too.
     */
    private var mHandleSubscription: Disposable? = null
    /**
     * Set in onCreate from the arguments, then replaced by the fetched article when
     * loadHighlightInfo succeeds.
     */
    private lateinit var mArticle: Article
    /**
     * Created in onViewCreated and used only for the delayed scroll restore; onDestroy clears its
     * pending callbacks.
     */
    private var mVideoDetailHandler: Handler? = null
    private lateinit var mSimpleDateFormat: SimpleDateFormat
    private var mMenuItem: NavMenuItem? = null
    private var mTaxonomyName: TextView? = null
    private var mDate: TextView? = null
    private var mTitle: TextView? = null
    private var authorTextView: TextView? = null
    private var mArticlesSubscription: Disposable? = null
    private var nestedScrollView: NewNestedScrollView? = null
    /**
     * Scroll offset saved on entering fullscreen and written back after leaving it.
     */
    private var scrollViewPosition: Int = 0
    private lateinit var webView: WebView
    private var textByTextView: TextView? = null
    private lateinit var webChromeClient: FullscreenChromeClient
    /**
     * Set true only by fillBody and reset to false at the start of initWith and loadHighlightInfo,
     * so onResume can tell whether a body was ever rendered.
     */
    private var mArticleLoaded = false

    @SuppressLint("SetJavaScriptEnabled")
    private fun fillBody(body: String) {
        var modifiedBody = body
        // A non-empty subhead is put in bold above the body.
        if (mArticle.subHead != null && !TextUtils.isEmpty(mArticle.subHead)) {
            modifiedBody = "<div><b>${mArticle.subHead}</b></div><div>$body<div>"
        }
        val adaptedBody = HandleArticleHelper.adaptationHtml(modifiedBody)
        val formStr = HandleArticleHelper.getHtmlDocumentForm(context)
        // The document template is used as a format string, with the adapted body as its only
        // argument.
        val content = String.format(formStr, adaptedBody.toString())
        // Relative resource paths in the body resolve against this base URL; no history URL is
        // kept.
        webView.loadDataWithBaseURL("http://images.performgroup.com",
                content, "text/html", "UTF-8", null)
        AppHelper.switchViewSwitcher(this@VideoDetailFragment)
        // Marks the body as shown, which stops onResume from fetching again.
        mArticleLoaded = true
    }

    private fun getShareIntent(context: Context?): Intent {
        val headline = mArticle.headline
        // After trimIndent this is the headline followed by two newlines, so the link that follows
        // sits on its own line.
        val message = """
            $headline


            """.trimIndent()

        // With a website URL the link is the sharing base URL plus that path. A literal "null"
        // path counts as empty, so it gives the base URL with a trailing slash. Without a website
        // URL the text is the share-mail label plus the Play Store link.
        val playstoreText = if (!TextUtils.isEmpty(mArticle.websiteUrl)) {
            val url = mArticle.websiteUrl.takeUnless { it.isEmpty() || it == "null" } ?: ""
            val siteUrl = context?.getString(R.string.perform_sharing_base_url)
            "$siteUrl/$url"
        } else {
            "${context?.getString(R.string.share_mail_app)} ${getUrlPlayStore(context)}"
        }
        return getShareIntent(message + playstoreText, headline)
    }

    private fun getUrlPlayStore(context: Context?): String {
        // The package name fills the single %s, giving a store details link with id set to this
        // app's package.
        return String.format(Locale.ENGLISH, HTTP_URL, context?.packageName)
    }

    private fun sendBatchEvent(event: String) {
        // Tags the event with the article's taxonomies and the content type "video".
        BatchHelper.sendArticleEvent(event, mArticle.taxonomyList, "video")
    }

    private fun trackNewsEvent(article: Article, external: Boolean) {
        // The tracking parameters come only from the article.
        val params = ActivityHelper.getTrackNewsParam(article)
        AnalyticsHelper.trackScreen(activity, params)
    }

    /**
     * Returns the menu item itself when it is a NavMenuComp, otherwise its parent, and null when
     * no item is set.
     */
    override fun getMenuItem(): NavMenuComp? {
        var menuComp: NavMenuComp? = null
        if (mMenuItem != null) {
            if (mMenuItem is NavMenuComp) {
                menuComp = mMenuItem as NavMenuComp?
            } else {
                menuComp = mMenuItem?.parentItem
            }
        }
        return menuComp
    }

    /**
     * Can run many times for the same view. It resets mArticleLoaded, fills the header, then
     * starts the body processing. isDropInCard true skips easyTracker, and both calls in this
     * class pass true.
     */
    fun initWith(article: Article, menuItem: NavMenuComp?, isDropInCard: Boolean) {
        mMenuItem = menuItem
        mArticleLoaded = false
        trackNewsEvent(article, false)
        if (!isDropInCard) {
            easyTracker()
        }
        mArticle = article

        // The view fields are null-checked, so a call before onViewCreated only updates the state.
        mDate?.text = mSimpleDateFormat.format(mArticle.publishedTime)
        mTitle?.text = mArticle.headline
        // An empty taxonomy name hides the label instead of showing a blank one.
        if (TextUtils.isEmpty(article.taxonomyName)) {
            mTaxonomyName?.visibility = View.GONE
        } else {
            mTaxonomyName?.visibility = View.VISIBLE
            mTaxonomyName?.text = article.taxonomyName
        }
        textByTextView?.visibility = View.VISIBLE
        authorTextView?.visibility = View.VISIBLE
        // An empty author name falls back to a placeholder string taken from the application
        // context.
        authorTextView?.text = if (TextUtils.isEmpty(article.authorName)) {
            MelsazaApplication.getInstance().getString(R.string.empty_author_label)
        } else {
            article.authorName
        }

        // Releasing the previous processing first keeps an older body from replacing this
        // article's body.
        AppHelper.releaseDisposable(mHandleSubscription)
        mHandleSubscription = HandleArticleHelper.handleNews(mArticle.body, mArticle.websiteUrl).subscribeWith(object : DisposableSingleObserver<String>() {
            override fun onSuccess(body: String) {
                fillBody(body)
            }

            override fun onError(e: Throwable) {
                // If processing fails, the raw body is rendered, so both outcomes end in fillBody.
                fillBody(mArticle.body)
            }
        })
        // Each new article starts at the top.
        nestedScrollView?.smoothScrollTo(0, 0)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val analyticsManager = AnalyticsManager.getInstance()
        analyticsManager?.track(MonitoringScreen.VideoDetailFragment.serialize())
        val arguments = arguments
        // A missing "league" argument falls back to EmptyMenuItem, so mMenuItem is non-null after
        // this.
        mMenuItem = arguments?.getParcelable("league") ?: EmptyMenuItem()
        // Throws if the fragment was built without a PARAM_VIDEO article, for example without
        // newInstance.
        mArticle = arguments?.getParcelable(PARAM_VIDEO)!!
        // Right-to-left layouts pick a separate date format resource.
        val formatterDate = if (AppHelper.isRtl(context)) R.string.home_highlights_dateformat_ar else R.string.home_highlights_dateformat
        mSimpleDateFormat = DateHelper.getLocalizedDateFormatter(activity, formatterDate)
    }

    override fun getLayoutId(): Int {
        return R.layout.fargment_article_detail
    }

    override fun isSingleScreen(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any scroll restore still pending from leaving fullscreen.
        mVideoDetailHandler?.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Pausing the WebView goes with the Fragment pause.
        webView.onPause()
        // Releasing both subscriptions cancels any fetch or body processing in progress; onResume
        // relies on this to decide whether to fetch again.
        AppHelper.releaseDisposable(mArticlesSubscription)
        AppHelper.releaseDisposable(mHandleSubscription)
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
        // Fetches again only when the fetch subscription reports disposed and no body has been
        // rendered. Example: a pause during loading, before fillBody ran.
        if (mArticlesSubscription?.isDisposed == true && !mArticleLoaded) {
            loadHighlightInfo()
        }
    }

    private fun loadHighlightInfo() {
        mArticleLoaded = false
        AppHelper.releaseDisposable(mArticlesSubscription)
        val apiManager = BeinApi.getSmileApiManager()
        // The id is turned into a number from its string form, and the site id comes from
        // preferences. The request runs on the io scheduler and the result arrives on the main
        // thread, where views can be touched.
        mArticlesSubscription = apiManager.getHighlightInfo(AppHelper.getNumberFromString(mArticle.id.toString()), PreferenceHelper.getSiteId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<Article>() {
                    override fun onSuccess(article: Article) {
                        mArticle = article
                        // The fetched article replaces mArticle before the screen is filled.
                        initWith(mArticle, getMenuItem(), true)
                    }

                    override fun onError(t: Throwable) {
                        // On failure the article from the arguments is shown instead.
                        initWith(mArticle, getMenuItem(), true)
                    }
                })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mVideoDetailHandler = Handler()
        sendBatchEvent("read_content")
        mTaxonomyName = view.findViewById(R.id.taxonamyView)
        mDate = view.findViewById(R.id.text_date)
        mTitle = view.findViewById(R.id.text_title)
        authorTextView = view.findViewById(R.id.authorView)
        textByTextView = view.findViewById(R.id.textByView)
        nestedScrollView = view.findViewById(R.id.nestedScrollView)
        webView = view.findViewById(R.id.web_view)
        // A fully transparent background lets the layout behind the WebView show through.
        webView.setBackgroundColor(0x00000000)
        val settings = webView.settings
        // JavaScript, DOM storage and script-opened windows are enabled so scripted content in the
        // body can run.
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.saveFormData = true
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalFadingEdgeEnabled = false

        // Sharing opens a chooser over a plain-text send intent built from the current article.
        view.findViewById<View>(R.id.share).setOnClickListener {
            sendBatchEvent("shared_content")
            val shareIntent1 = getShareIntent(context)
            val createChooser = Intent.createChooser(shareIntent1, null)
            context?.startActivity(createChooser)
        }
        // The host activity must implement FullscreenWebPlayerInterface; any other host throws a
        // ClassCastException here.
        webChromeClient = FullscreenChromeClient(
                (activity as FullscreenWebPlayerInterface).getContentView(),
                (activity as FullscreenWebPlayerInterface).getVideoLayout(),
                null,
                webView
        )
        // Entering fullscreen saves the scroll offset and, on phones, forces landscape. Leaving
        // forces portrait on phones and restores the offset after a 1000 ms delay.
        webChromeClient.setOnToggledFullscreen { fullscreen ->
            if (fullscreen) {
                scrollViewPosition = nestedScrollView?.scrollY ?: 0
                if (!AppHelper.isTablet()) {
                    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            } else {
                if (!AppHelper.isTablet()) {
                    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                // Restore the scroll position once the layout has settled after leaving fullscreen
                mVideoDetailHandler?.postDelayed({
                    nestedScrollView?.scrollY = scrollViewPosition
                }, 1000)
            }
        }
        webView.webChromeClient = webChromeClient
        // Called after all views are bound, so the initWith that follows can fill them.
        loadHighlightInfo()
    }

    private fun getShareIntent(text: String, title: String?): Intent {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = TEXT_TYPE
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        // Title and subject are added only when the headline is non-empty.
        if (!TextUtils.isEmpty(title)) {
            shareIntent.putExtra(Intent.EXTRA_TITLE, title)
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, title)
        }
        return shareIntent
    }

    companion object {
        const val PARAM_VIDEO = "param_video"
        private const val TEXT_TYPE = "text/plain"
        private const val HTTP_URL = "https://play.google.com/store/apps/details?id=%s"

        fun newInstance(article: Article, menuItem: NavMenuComp?): VideoDetailFragment {
            val bundle = Bundle()
            bundle.putParcelable(PARAM_VIDEO, article)
            // The "league" key must match the one onCreate reads.
            bundle.putParcelable("league", menuItem)
            val highlightFragment = VideoDetailFragment()
            highlightFragment.arguments = bundle
            return highlightFragment
        }
    }
}
