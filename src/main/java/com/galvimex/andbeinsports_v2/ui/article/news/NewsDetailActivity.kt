/*
 * Shows one news article on a phone. onCreate reads the current article from the base class and
 * shuts the screen with a short error toast when there is none. Otherwise it puts a
 * NewsDetailFragment for that article into news_detail_container. The base class gets the content
 * and video layouts through getContentView and getVideoLayout, and the bottom banner id through
 * getAdId. A tap on a related video stores it as the last click and opens the video screen, which
 * reads it back from the click cache.
 */
package com.galvimex.andbeinsports_v2.ui.article.news

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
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

/**
 * Phone news detail screen: NewsDetailFragment above the related videos. It is started from the
 * tapped item (the article waits in LocalCacheClickManager, or comes in the "ARTICLE" extra); the
 * tapped image's bounds travel along (EXTRA_IMAGE_BOUNDS).
 */
class NewsDetailActivity : AbsDetailActivity(), FullscreenWebPlayerInterface {

    private lateinit var newsDetailFragment: NewsDetailFragment
    private lateinit var contentLayout: View
    private lateinit var videoView: ViewGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null article means there is nothing to show, so the screen closes at once. On that
        // path the lateinit fields below are never set.
        val article = getMCurrentArticle()
        if (article == null) {
            Toast.makeText(this, getString(R.string.requestError), Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        newsDetailFragment = NewsDetailFragment.newInstance(article, getMenuItem())
        // getContentView and getVideoLayout return these fields. A lateinit field throws if it is
        // read before it is set, so these lookups must run before either getter is used.
        contentLayout = findViewById(com.zalvara.andcontent.R.id.content_layout)
        videoView = findViewById(R.id.video_layout)

        supportFragmentManager.beginTransaction()
                .replace(R.id.news_detail_container, newsDetailFragment)
                .commit()

        AnalyticsManager.getInstance()?.track(MonitoringScreen.NewsDetailActivity.serialize())
    }

    /**
     * No interstitial ad is shown on this screen.
     */
    override fun getInterstitialAdId() = null

    override fun getAdId(): String? {
        // When the menu item or its ribbon id is missing, -1 is passed on. The banner is then
        // picked for whatever league that id maps to, in the news_details slot.
        val ribbonId = mMenuItem?.ribbonId ?: -1
        return DfpHelper.getBottomBanner(AppSettings.getLeagueFromRibbonId(ribbonId), "news_details")
    }

    override fun getLayoutId() = R.layout.activity_news_detail

    override fun getContentView() = contentLayout

    override fun getVideoLayout() = videoView

    /**
     * The related list holds videos: the chosen one opens in the video screen, which reads it from
     * LocalCacheClickManager.
     */
    override fun onArticleSelected(article: Article) {
        // The click must be stored before startActivity. The launch intent below carries no
        // article, so the video screen takes its video from the cache.
        LocalCacheClickManager.getInstance().lastClick = HomeArticleClick(article, mMenuItem)
        startActivity(VideoDetailActivity.getLaunchIntent(this, false))
    }

    companion object {
        const val EXTRA_IMAGE_BOUNDS = "image_bounds"

        @JvmStatic
        fun getLaunchIntent(context: Context?, imageBounds: Rect?): Intent {
            // The bounds may be null. The article is not put into this intent, so callers supply
            // it in one of the ways the class comment describes.
            return Intent(context, NewsDetailActivity::class.java)
                    .putExtra(EXTRA_IMAGE_BOUNDS, imageBounds)
        }
    }
}
