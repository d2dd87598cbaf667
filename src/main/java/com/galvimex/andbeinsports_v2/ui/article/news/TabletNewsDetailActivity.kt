/*
 * Tablet screen for a news article. It hosts NewsDetailFragment for the current article and,
 * through the AbsDetailActivity overrides, supplies the layout, content and video views, ad id,
 * article filter and count. getContentView and getVideoLayout return lateinit fields that are set
 * in onCreate, so that method must finish before they are used. Choosing an article stores it as
 * the last click in LocalCacheClickManager, opens VideoDetailActivity and closes this screen.
 */
package com.galvimex.andbeinsports_v2.ui.article.news

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen
import com.galvimex.andbeinsports_v2.ui.article.AbsDetailActivity
import com.galvimex.andbeinsports_v2.ui.article.video.VideoDetailActivity
import com.galvimex.andbeinsports_v2.util.FullscreenWebPlayerInterface
import com.galvimex.beinmaster.AppSettings
import com.galvimex.beinmaster.api.smile.LocalCacheClickManager
import com.galvimex.beinmaster.bo.smile.Article
import com.galvimex.beinmaster.bo.smile.HomeArticleClick
import com.galvimex.beinmaster.util.DfpHelper
import com.annimon.stream.Collectors
import com.annimon.stream.Stream
import com.annimon.stream.function.Predicate

class TabletNewsDetailActivity : AbsDetailActivity(), FullscreenWebPlayerInterface {

    private lateinit var newsDetailFragment: NewsDetailFragment
    private lateinit var contentLayout: View
    private lateinit var videoView: ViewGroup

    /**
     * Keeps only NEWS_TYPE articles; used by filterSelectedArticles.
     */
    private val newsPredicate = Predicate<Article> { article -> article.contentType === Article.ContentType.NEWS_TYPE }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val article = getMCurrentArticle()
        // With no current article the screen shows an error toast and closes. Returning early
        // leaves the lateinit fields unset.
        if (article == null) {
            Toast.makeText(this, getString(R.string.requestError), Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        newsDetailFragment = NewsDetailFragment.newInstance(article, getMenuItem())
        contentLayout = findViewById(com.zalvara.andcontent.R.id.content_layout)
        videoView = findViewById(R.id.video_layout)

        supportFragmentManager.beginTransaction()
                .replace(R.id.news_detail_container, newsDetailFragment)
                .commit()

        AnalyticsManager.getInstance()?.track(MonitoringScreen.NewsDetailTabletActivity.serialize())
    }

    /**
     * This screen requests no interstitial ad.
     */
    override fun getInterstitialAdId() = null

    override fun getAdId(): String {
        val menuItem = mMenuItem
        // Without a menu item, or when it has no ribbonId, -1 is passed to
        // AppSettings.getLeagueFromRibbonId.
        val ribbonId = menuItem?.ribbonId ?: -1
        return DfpHelper.getBottomBanner(AppSettings.getLeagueFromRibbonId(ribbonId), "news_details")
    }

    override fun getLayoutId() = R.layout.activity_news_detail

    override fun getContentView() = contentLayout

    override fun getVideoLayout() = videoView

    override fun filterSelectedArticles(articles: ArrayList<Article>): ArrayList<Article> {
        // Order is kept. For example, a list of [news, video, news] gives the two news items in
        // their original order. The cast relies on Collectors.toList producing an ArrayList.
        return Stream.of<Article>(articles)
                .filter(newsPredicate)
                .collect(Collectors.toList()) as ArrayList<Article>
    }

    /**
     * Count of articles this screen reports to AbsDetailActivity.
     */
    override fun relatedCounts() = 6

    override fun onArticleSelected(article: Article) {
        // The article is not put in the launch intent; it is stored as lastClick instead. finish()
        // removes this screen from the back stack.
        val homeArticleClick = HomeArticleClick(article, null)
        LocalCacheClickManager.getInstance().lastClick = homeArticleClick
        startActivity(VideoDetailActivity.getLaunchIntent(applicationContext, false))
        finish()
    }

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================

    companion object {
        @JvmStatic
        fun getLaunchIntent(context: Context?, article: Article?): Intent {
            // The article is stored under the key "ARTICLE", and a null article puts a null extra.
            return Intent(context, TabletNewsDetailActivity::class.java)
                    .putExtra("ARTICLE", article as Parcelable?)
        }

        @JvmStatic
        fun getLaunchIntent(context: Context?): Intent {
            return Intent(context, TabletNewsDetailActivity::class.java)
        }
    }
}
