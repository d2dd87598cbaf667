/*
 * Displays a list of articles through ArticlesHomeListAdapter and opens the matching detail screen
 * when one is tapped. Setup runs in onFinishInflate, which the framework calls after inflation
 * from XML, and it wires the click listener, the shared data list and the item spacing. A tap is
 * routed by the article's content type to one of three open methods. Each of those first stores
 * the click in LocalCacheClickManager and then starts an activity whose launch intent is built
 * without the article.
 */
package com.galvimex.andbeinsports_v2.ui.article.home

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.ui.article.gallery.PhotosDetailActivity
import com.galvimex.andbeinsports_v2.ui.article.home.adapters.ArticlesHomeListAdapter
import com.galvimex.andbeinsports_v2.ui.article.news.NewsDetailActivity
import com.galvimex.andbeinsports_v2.ui.article.news.TabletNewsDetailActivity
import com.galvimex.andbeinsports_v2.ui.article.video.VideoDetailActivity
import com.galvimex.andbeinsports_v2.view.DividerSpaceDecorationHorizontal
import com.galvimex.andbeinsports_v2.view.DividerSpaceDecorationHorizontalArabic
import com.galvimex.beinmaster.api.smile.LocalCacheClickManager
import com.galvimex.beinmaster.bo.smile.Article
import com.galvimex.beinmaster.bo.smile.GalleryClick
import com.galvimex.beinmaster.bo.smile.HomeArticleClick
import com.galvimex.beinmaster.helpers.AppHelper
import com.galvimex.beinmaster.helpers.locale.LocaleHelper

import kotlinx.android.synthetic.main.view_personal_home_list.view.*

class ArticleHomeListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    // Owned by this view and handed to the adapter; updateData replaces its contents rather than
    // the list itself, so the adapter and this view keep pointing at the same list.
    private val dataList = mutableListOf<Article>()
    private val adapter = ArticlesHomeListAdapter()

    // On phones the context is cast to Activity for the animated start, so this view must sit in
    // an Activity context there; rect holds the tapped item's on-screen bounds and is passed to
    // the news launch intent.
    private fun openNews(context: Context, article: Article, rect: Rect) {
        val itemClick = HomeArticleClick(article, null)
        LocalCacheClickManager.getInstance().setLastClick(itemClick)
        if (AppHelper.isTablet()) {
            context.startActivity(TabletNewsDetailActivity.getLaunchIntent(context))
        } else {
            AppHelper.startAnimatedActivity(
                context as Activity,
                NewsDetailActivity.getLaunchIntent(context, rect)
            )
        }
    }

    private fun openPhotos(context: Context, article: Article) {
        val itemClick = GalleryClick(article)
        LocalCacheClickManager.getInstance().setLastClick(itemClick)
        context.startActivity(PhotosDetailActivity.getLaunchIntent(context))
    }

    private fun openVideos(context: Context, article: Article) {
        val itemClick = HomeArticleClick(article, null)
        LocalCacheClickManager.getInstance().setLastClick(itemClick)
        context.startActivity(VideoDetailActivity.getLaunchIntent(context, false))
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        LayoutInflater.from(context).inflate(R.layout.view_personal_home_list, this, true)

        adapter.setOnArticleClickListener(object : ArticlesHomeListAdapter.OnArticleClickListener {
            override fun onArticleClick(view: View, article: Article) {
                // Articles with a null content type, or with any type other than news, video or
                // photo, are ignored on tap.
                article.contentType?.let {
                    when (it) {
                        Article.ContentType.NEWS_TYPE -> {
                            openNews(context, article, AppHelper.getLocationOnScreen(view))
                        }
                        Article.ContentType.VIDEO_TYPE -> {
                            openVideos(context, article)
                        }
                        Article.ContentType.PHOTO_TYPE -> {
                            openPhotos(context, article)
                        }
                        else -> {}
                    }
                }
            }
        })
        // Pushes whatever updateData already stored, so data set before inflation is not lost.
        adapter.setData(dataList)
        recyclerView.adapter = adapter
        // The spacing decoration is picked once, by whether the locale is MENA Arabic, and both
        // choices use the m3 dimension as their pixel gap.
        recyclerView.addItemDecoration(if (LocaleHelper.isMenaArabic()) {
            DividerSpaceDecorationHorizontalArabic(resources.getDimensionPixelOffset(R.dimen.m3))
        } else {
            DividerSpaceDecorationHorizontal(resources.getDimensionPixelOffset(R.dimen.m3))
        })
    }

    // A null list leaves the current items untouched, while an empty list clears them.
    fun updateData(list: List<Article>?) {
        list?.let {
            dataList.clear()
            dataList.addAll(it)
            adapter.setData(dataList)
        }
    }
}
