/*
 * Binds Article items into home-list rows that show a thumbnail, a short headline, an optional
 * competition label and a play icon for videos. Taps go to the listener set through
 * setOnArticleClickListener, together with the row's image view, and long presses share the
 * article through LongTapEventsHelper.
 */
package com.galvimex.andbeinsports_v2.ui.article.home.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.adapter.holders.ArticleViewHolder
import com.galvimex.beinmaster.adapter.BaseRecyclerViewAdapter
import com.galvimex.beinmaster.bo.smile.Article
import com.galvimex.beinmaster.helpers.ImageHelper
import com.galvimex.beinmaster.helpers.LongTapEventsHelper

class ArticlesHomeListAdapter : BaseRecyclerViewAdapter<Article, ArticleViewHolder>() {

    /**
     * Null until setOnArticleClickListener is called, so taps before then do nothing because of
     * the safe call.
     */
    private var mOnArticleClickListener: OnArticleClickListener? = null

    fun setOnArticleClickListener(listener: OnArticleClickListener) {
        this.mOnArticleClickListener = listener
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        // The layout depends on the size of mData when the holder is created, not on viewType, so
        // only a one-item list gets the single-item layout. Holders that already exist keep the
        // layout they were inflated with.
        val layoutInt = if (mData.size == 1)
            R.layout.item_article_home_list_for_one
        else
            R.layout.item_article_home_list
        val view = LayoutInflater.from(parent.context)
                .inflate(layoutInt, parent, false)
        return ArticleViewHolder(view)
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val context = holder.itemView.context
        val article = mData[position]

        // Visibility is set in both cases because holders are recycled, so a row that once showed
        // a video must hide the icon again.
        holder.iconPlay.visibility = if (article.contentType === Article.ContentType.VIDEO_TYPE) View.VISIBLE else View.GONE
        holder.title.text = article.shortHeadline

        if (TextUtils.isEmpty(article.taxonomyName)) {
            holder.competition.visibility = View.GONE
        } else {
            holder.competition.visibility = View.VISIBLE
            holder.competition.text = article.taxonomyName
        }

        ImageHelper.loadImage(holder.image, article.imageThumbnail, R.drawable.placeholder_video_square)
        // Listeners are set again on every bind so that the lambdas capture this position's
        // article rather than one from a recycled row.
        holder.itemView.setOnClickListener { v -> mOnArticleClickListener?.onArticleClick(holder.image, article) }
        holder.itemView.setOnLongClickListener {
            LongTapEventsHelper.shareContent(context, article)
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }

    // ===========================================================
    // Other
    // ===========================================================

    interface OnArticleClickListener {
        fun onArticleClick(imageView: View, article: Article)
    }
}
