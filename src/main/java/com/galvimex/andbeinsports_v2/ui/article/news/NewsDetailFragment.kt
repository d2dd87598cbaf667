/*
 * Shows one news article in a fragment. onCreate reads the article and menu item from the
 * arguments that newInstance wrote, and picks a date format by layout direction. onViewCreated
 * binds the header from that copy at once and asks the server for the full article. On success the
 * full article replaces mArticle and the header is bound again. Either way, handleBody then passes
 * the body through HandleArticleHelper, and fillBody loads the resulting HTML into the web view.
 * Both requests are held as disposables and released before a new one starts and in onDestroyView.
 */
package com.galvimex.andbeinsports_v2.ui.article.news

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.galvimex.andbeinsports_v2.MelsazaBeinApplication
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen
import com.galvimex.andbeinsports_v2.fragment.article.HandleArticleHelper
import com.galvimex.andbeinsports_v2.manager.BatchHelper
import com.galvimex.beinmaster.MelsazaApplication
import com.galvimex.beinmaster.api.BeinApi
import com.galvimex.beinmaster.bo.menu.NavMenuComp
import com.galvimex.beinmaster.bo.smile.Article
import com.galvimex.beinmaster.fragment.BaseFragment
import com.galvimex.beinmaster.helpers.AppHelper
import com.galvimex.beinmaster.helpers.DateHelper
import com.galvimex.beinmaster.helpers.ImageHelper
import com.galvimex.beinmaster.helpers.LongTapEventsHelper
import com.galvimex.beinmaster.helpers.PreferenceHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import java.text.SimpleDateFormat

/**
 * One news article: image, headline, category, date, author and the body (embeds resolved by
 * HandleArticleHelper) in a web view, with a share button. The full article is asked for by its
 * id; when that fails (e.g. an id the server doesn't know) the copy handed in from the list is
 * shown.
 */
class NewsDetailFragment : BaseFragment() {

    /**
     * This field is replaced by the server copy on success. getArticle, sharing and the subHead in
     * fillBody therefore read whichever copy is current.
     */
    private lateinit var mArticle: Article
    private var mMenuItem: NavMenuComp? = null
    private lateinit var mSimpleDateFormat: SimpleDateFormat
    private var mArticleSubscription: Disposable? = null
    private var mHandleSubscription: Disposable? = null

    private var mImage: ImageView? = null
    private var mTaxonomyName: TextView? = null
    private var mDate: TextView? = null
    private var mTitle: TextView? = null
    private var mAuthor: TextView? = null
    private lateinit var mWebView: WebView

    override fun getLayoutId(): Int = R.layout.fragment_news_detail

    override fun getMenuItem(): NavMenuComp? = mMenuItem

    override fun getEasyTrackerSectionTag(): String = getString(R.string.ga_section_news_details)

    override fun isSingleScreen(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsManager.getInstance()?.track(MonitoringScreen.NewsDetailFragment.serialize())
        // The !! fails at once if the fragment was not built through newInstance. The menu item
        // may be null.
        mArticle = requireArguments().getParcelable(PARAM_ARTICLE)!!
        mMenuItem = requireArguments().getParcelable(PARAM_LEAGUE)
        // Right-to-left layouts get their own date pattern resource.
        val formatterDate = if (AppHelper.isRtl(context)) R.string.home_highlights_dateformat_ar else R.string.home_highlights_dateformat
        mSimpleDateFormat = DateHelper.getLocalizedDateFormatter(activity, formatterDate)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mImage = view.findViewById(R.id.image)
        mTaxonomyName = view.findViewById(R.id.taxonamyView)
        mDate = view.findViewById(R.id.text_date)
        mTitle = view.findViewById(R.id.text_title)
        mAuthor = view.findViewById(R.id.authorView)
        mWebView = view.findViewById(R.id.web_view)
        // This value is fully transparent in ARGB, so the fragment's own background shows behind
        // the page.
        mWebView.setBackgroundColor(0x00000000)
        // JavaScript and DOM storage are switched on so that scripts in the loaded body can run
        // and keep state.
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.domStorageEnabled = true
        mWebView.isVerticalScrollBarEnabled = false

        view.findViewById<View>(R.id.share).setOnClickListener {
            // The share event is sent before the share sheet opens. It is tagged with the
            // article's taxonomy list and the news type.
            BatchHelper.sendArticleEvent("shared_content", mArticle.taxonomyList, "news")
            LongTapEventsHelper.shareContent(activity, mArticle)
        }

        // The list copy is shown at once; the full article (with its body) replaces it when it comes.
        bindHeader(mArticle)
        // Releasing any earlier request first means a recreated view never has two article
        // requests running at once.
        AppHelper.releaseDisposable(mArticleSubscription)
        // The article id is turned into a number by AppHelper.getNumberFromString and sent with
        // the site id from preferences. The result is observed on the main thread because it
        // updates views.
        mArticleSubscription = BeinApi.getSmileApiManager()
                .getHighlightInfo(AppHelper.getNumberFromString(mArticle.id), PreferenceHelper.getSiteId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<Article>() {
                    override fun onSuccess(article: Article) {
                        // From here on the server copy is the article for the whole fragment.
                        mArticle = article
                        bindHeader(article)
                        handleBody(article)
                    }

                    override fun onError(e: Throwable) {
                        // On failure the body of the list copy is used, so the page still fills.
                        // If that copy has no body, handleBody passes an empty string on.
                        handleBody(mArticle)
                    }
                })
        // This event is sent once per view creation, when the request starts, not when the full
        // article arrives.
        BatchHelper.sendArticleEvent("read_content", mArticle.taxonomyList, "news")
    }

    private fun bindHeader(article: Article) {
        mTitle?.text = article.headline
        // publishedTime is formatted with the pattern chosen in onCreate.
        mDate?.text = mSimpleDateFormat.format(article.publishedTime)
        // A null or empty taxonomy name hides the label. Both branches set the visibility, so a
        // rebind with the full article can show the label again.
        if (TextUtils.isEmpty(article.taxonomyName)) {
            mTaxonomyName?.visibility = View.GONE
        } else {
            mTaxonomyName?.visibility = View.VISIBLE
            mTaxonomyName?.text = article.taxonomyName
        }
        // A missing author shows the empty-author label, taken from the application's resources.
        mAuthor?.text = if (TextUtils.isEmpty(article.authorName))
            MelsazaApplication.getInstance().getString(R.string.empty_author_label)
        else article.authorName
        // The image is bound again on success, so the thumbnail of the full article replaces that
        // of the list copy.
        mImage?.let { ImageHelper.loadImage(it, article.imageThumbnail, R.drawable.placeholder_video) }
    }

    private fun handleBody(article: Article) {
        // Any earlier body job is released, so only the latest article's HTML reaches fillBody.
        AppHelper.releaseDisposable(mHandleSubscription)
        // A null body becomes an empty string, and that same string is what fillBody gets if
        // handling fails.
        val body = article.body ?: ""
        // The raw body goes through handleNews together with the app's tracking id.
        mHandleSubscription = HandleArticleHelper.handleNews(body, MelsazaBeinApplication.getInstance().trackingId)
                .subscribeWith(object : DisposableSingleObserver<String>() {
                    override fun onSuccess(handled: String) {
                        fillBody(handled)
                    }

                    override fun onError(e: Throwable) {
                        // If handling fails, the unhandled body is shown rather than nothing.
                        fillBody(body)
                    }
                })
    }

    private fun fillBody(body: String) {
        var modifiedBody = body
        // A non-empty subHead is shown in bold above the body.
        if (!TextUtils.isEmpty(mArticle.subHead)) {
            // For example, a subHead "Late goal" with a body holding one paragraph renders a bold
            // "Late goal" line followed by that paragraph.
            modifiedBody = "<div><b>${mArticle.subHead}</b></div><div>$body<div>"
        }
        val adaptedBody = HandleArticleHelper.adaptationHtml(modifiedBody)
        // getHtmlDocumentForm supplies a format string whose placeholder takes the adapted body.
        val content = String.format(HandleArticleHelper.getHtmlDocumentForm(context), adaptedBody.toString())
        // Relative URLs in the body resolve against BASE_URL, and the data is read as UTF-8 HTML.
        mWebView.loadDataWithBaseURL(BASE_URL, content, "text/html", "UTF-8", null)
        // Only one of onSuccess and onError runs per request, so this runs once per body job,
        // after the page is handed to the web view.
        AppHelper.switchViewSwitcher(this)
    }

    /**
     * The article as the screen shows it: the full one once loaded, else the list copy.
     */
    fun getArticle(): Article = mArticle

    override fun onResume() {
        super.onResume()
        // The web view is paused and resumed along with the fragment, so its scripts and media
        // follow the screen's lifecycle.
        mWebView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mWebView.onPause()
    }

    override fun onDestroyView() {
        // Both disposables are released before the view goes, so no late callback writes into
        // views that have been torn down.
        AppHelper.releaseDisposable(mArticleSubscription)
        AppHelper.releaseDisposable(mHandleSubscription)
        super.onDestroyView()
    }

    companion object {
        private const val PARAM_ARTICLE = "param_article"
        private const val PARAM_LEAGUE = "league"
        private const val BASE_URL = "http://images.performgroup.com"

        @JvmStatic
        fun newInstance(article: Article, menuItem: NavMenuComp?): NewsDetailFragment {
            val bundle = Bundle()
            bundle.putParcelable(PARAM_ARTICLE, article)
            bundle.putParcelable(PARAM_LEAGUE, menuItem)
            val fragment = NewsDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
