/*
 * Binds the articles held in the base adapter's mData to horizontal rows showing headline,
 * thumbnail, and optional competition and teaser text. Taps go to a listener set through
 * setOnArticleClickListener, and long presses open sharing through LongTapEventsHelper.
 */
package com.galvimex.andbeinsports_v2.ui.article;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.adapter.holders.ArticleViewHolder;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.adapter.BaseRecyclerViewAdapter;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.helpers.DateHelper;
import com.galvimex.beinmaster.helpers.ImageHelper;
import com.galvimex.beinmaster.helpers.LongTapEventsHelper;

import java.text.SimpleDateFormat;

public class OtherArticlesAdapter extends BaseRecyclerViewAdapter<Article, ArticleViewHolder> {

  private OnArticleClickListener mOnArticleClickListener;
  private NavMenuComp mMenuItem;
  private SimpleDateFormat mSimpleDateFormat = DateHelper.getLocalizedDateFormatter(MelsazaApplication.getInstance(),
      R.string.home_highlights_dateformat);

  public void setMenuItem(NavMenuComp menuItem) {
    mMenuItem = menuItem;
  }

  public void setOnArticleClickListener(OnArticleClickListener onArticleClickListener) {
    mOnArticleClickListener = onArticleClickListener;
  }

  @Override
  public void onBindViewHolder(@NonNull final ArticleViewHolder holder, int position) {
    final Context context = holder.itemView.getContext();
    final Article article = mData.get(position);
    // Rows are recycled, so each visibility below is set both ways rather than only hidden. The
    // play icon shows only for VIDEO_TYPE content.
    holder.iconPlay.setVisibility((article.contentType == Article.ContentType.VIDEO_TYPE) ? View.VISIBLE : View.GONE);
    holder.title.setText(article.getShortHeadline());
    // The date view is hidden on every row this adapter binds.
    holder.date.setVisibility(View.GONE);
    if (TextUtils.isEmpty(article.taxonomyName)) {
      holder.competition.setVisibility(View.GONE);
    } else {
      holder.competition.setVisibility(View.VISIBLE);
      holder.competition.setText(article.taxonomyName);
    }
    // The row layout may have no description view, so the teaser is bound only when the holder has
    // one. A null or empty teaser hides the view.
    if (holder.description != null) {
      if (TextUtils.isEmpty(article.teaser)) {
        holder.description.setVisibility(View.GONE);
      } else {
        holder.description.setVisibility(View.VISIBLE);
        holder.description.setText(article.teaser);
      }
    }

    ImageHelper.loadImage(holder.image, article.imageThumbnail, R.drawable.placeholder_video_square);
    // The listener field is read at click time, not bind time, so a listener set after binding
    // still gets clicks. With none set, a tap does nothing.
    holder.itemView.setOnClickListener(v -> {
      if (mOnArticleClickListener != null) {
        mOnArticleClickListener.onArticleClick(article);
      }
    });

    holder.itemView.setOnLongClickListener(v -> {
      LongTapEventsHelper.shareContent(context, article);
      // Returning true consumes the long press, so the row's click listener does not also fire.
      return true;
    });
  }

  @NonNull
  @Override
  public ArticleViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
    // Passing the parent with attachToRoot false gives the row RecyclerView layout params without
    // attaching it; the RecyclerView adds it itself.
    final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_list_horizontal, parent, false);
    return new ArticleViewHolder(view);
  }

  public interface OnArticleClickListener {
    void onArticleClick(Article article);
  }
}
