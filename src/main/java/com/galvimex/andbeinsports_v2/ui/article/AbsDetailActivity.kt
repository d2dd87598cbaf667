/*
 * Base screen for an article detail view. It takes the current article from the launching intent
 * or from the last home-article click, then fills a related-articles list fetched by the article's
 * taxonomy just before the layout is first drawn. A ViewFlipper shows child 0 (progress) while a
 * request runs and child 1 (content) once it ends. Only one request subscription is held at a
 * time. Picking a related article makes it the current article and reloads the list.
 */
package com.galvimex.andbeinsports_v2.ui.article

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.activity.BaseAdActivity
import com.galvimex.andbeinsports_v2.adapter.RelatedArticlesAdapter
import com.galvimex.andbeinsports_v2.view.DividerWhiteSpaceDecoration
import com.galvimex.beinmaster.api.BeinApi
import com.galvimex.beinmaster.api.smile.LocalCacheClickManager
import com.galvimex.beinmaster.bo.menu.NavMenuComp
import com.galvimex.beinmaster.bo.menu.NavMenuItem
import com.galvimex.beinmaster.bo.smile.Article
import com.galvimex.beinmaster.bo.smile.EventClick
import com.galvimex.beinmaster.bo.smile.HomeArticleClick
import com.galvimex.beinmaster.helpers.AppHelper
import com.galvimex.beinmaster.helpers.PreferenceHelper
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

abstract class AbsDetailActivity : BaseAdActivity(),
    RelatedArticlesAdapter.OnArticleSelectedListener {

    /**
     * Set from a home click. getMenuItem returns it when it is a NavMenuComp, and otherwise
     * returns its parent item.
     */
    protected var mMenuItem: NavMenuItem? = null
    private var mCurrentArticle: Article? = null

    private var mViewFlipper: ViewFlipper? = null

    private var mDisposable: Disposable? = null

    private lateinit var relatedAdapter: RelatedArticlesAdapter

    /**
     * Size of the related request. The current article is then filtered out, so the list can show
     * one fewer.
     */
    protected open fun relatedCounts(): Int = 7

    protected open fun filterSelectedArticles(articles: ArrayList<Article>) = articles

    protected fun getMenuItem(): NavMenuComp? {
        return if (mMenuItem == null || mMenuItem is NavMenuComp) {
            mMenuItem as NavMenuComp?
        } else {
            mMenuItem?.parentItem
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The intent extra wins. Otherwise the last click is used only if it is a home-article
        // click, and any other case shows a connection-error toast and finishes.
        if (intent.extras != null && intent.hasExtra("ARTICLE")) {
            setMCurrentArticle(intent.getParcelableExtra("ARTICLE"))
        } else {
            if (LocalCacheClickManager.getInstance().lastClick.clickType === EventClick.ClickType.ARTICLE_HOME_TYPE) {
                val lcmClick = LocalCacheClickManager.getInstance().lastClick as HomeArticleClick
                mMenuItem = lcmClick.menuItem
                setMCurrentArticle(lcmClick.article)
            } else {
                finishingActivity()
                // Returning here skips the view lookups and the draw listener for an activity that
                // is already finishing.
                return
            }
        }

        mViewFlipper = findViewById(com.zalvara.andcontent.R.id.viewFlipper)
        val mainContent = findViewById<View>(R.id.coordinator_layout)
        val viewTreeObserver = mainContent.viewTreeObserver
        // Set up the related list once the layout is about to be drawn
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The listener is removed first so setup runs once, not on every frame, and
                // returning true lets this draw go ahead.
                mainContent.viewTreeObserver.removeOnPreDrawListener(this)

                initializeAfterViews()
                return true
            }
        })
    }

    private fun finishingActivity() {
        Toast.makeText(this, getString(R.string.gc_connexion_error), Toast.LENGTH_SHORT).show()
        finish()
    }

    protected fun initializeAfterViews() {
        val view = findViewById<RecyclerView>(R.id.relatedVideos)
        // Layouts without this list skip related loading entirely.
        if (view != null) {
            relatedAdapter = RelatedArticlesAdapter(this)
            view.addItemDecoration(DividerWhiteSpaceDecoration(resources.getDimensionPixelOffset(R.dimen.m4)))
            view.layoutManager = LinearLayoutManager(this)
            view.adapter = relatedAdapter
            getRelatedArticles(relatedAdapter)
        }
    }

    private fun getRelatedArticles(adapter: RelatedArticlesAdapter) {
        showProgress()
        // Disposing the earlier request stops a late response for a previous article from
        // overwriting the list for the new one.
        mDisposable?.dispose()
        mDisposable = BeinApi.getSmileApiManager().getRelatedVideosByTaxonomy(PreferenceHelper.getSiteId(), getMCurrentArticle()?.taxonomy, relatedCounts())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<ArrayList<Article>>() {
                override fun onSuccess(articles: ArrayList<Article>) {
                    adapter.setData(filterRelatedArticles(articles, ArrayList(), getMCurrentArticle()))
                    showRelatedContent()
                }

                // On failure the adapter keeps its old items, but the flipper still leaves the
                // progress state.
                override fun onError(e: Throwable) {
                    showRelatedContent()
                }
            })
    }

    /**
     * Works on a clone so the caller's list is not changed. It removes every element of list, then
     * the first element equal to article. list must be non-null; the caller passes an empty one.
     * Example: articles [A, B, C], list [], article B gives [A, C].
     */
    protected fun filterRelatedArticles(articles: ArrayList<Article>, list: List<Article>?, article: Article?): ArrayList<Article> {
        val filter = articles.clone() as ArrayList<Article>
        filter.removeAll(list!!)
        filter.remove(article)
        return filter
    }

    protected fun showProgress() {
        mViewFlipper?.displayedChild = 0
    }

    protected fun showRelatedContent() {
        mViewFlipper?.displayedChild = 1
    }

    override fun onArticleSelected(article: Article) {
        setMCurrentArticle(article)
        getRelatedArticles(relatedAdapter)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @DrawableRes
    override fun getHomeIndicatorId() = AppHelper.resolveAttribute(this, R.attr.beinHomeIndicator).resourceId

    open fun getMCurrentArticle() = mCurrentArticle

    open fun setMCurrentArticle(article: Article?) {
        mCurrentArticle = article
    }

    /**
     * Disposing the pending request keeps its callbacks from touching the destroyed activity's
     * views.
     */
    override fun onDestroy() {
        super.onDestroy()
        mDisposable?.dispose()
    }

    /**
     * Counts the categories of current that also appear in basic, so a category repeated in
     * current counts each time. Example: current [x, y, y] and basic [y] gives 2.
     */
    protected fun getCategoryMatchesCount(current: Article, basic: Article): Int {
        var nbCatMatches = 0
        for (category in current.articleCategories) {
            if (basic.articleCategories.contains(category)) {
                nbCatMatches ++
            }
        }
        return nbCatMatches
    }
}
