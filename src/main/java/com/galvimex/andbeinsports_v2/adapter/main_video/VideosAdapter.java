/*
 * Feeds a RecyclerView whose rows are keyed groups of articles, taken from an insertion-ordered
 * map. addData and setData copy the map entries into a positional list, mItemsSet, which binding,
 * view-type lookup and getRelatedFor all index by adapter position. A row with a non-empty key
 * becomes a tagged block of up to five slots with a header. A row with an empty key becomes a
 * highlight block whose layout is picked from the size of its article list. Each article slot is
 * tagged with its row and slot index, so the shared click listener can find the group again
 * through getRelatedFor.
 */
package com.galvimex.andbeinsports_v2.adapter.main_video;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.adapter.holders.ArticleViewHolder;
import com.galvimex.andbeinsports_v2.fragment.article.adapters.HomeRecyclerAdapter;
import com.galvimex.beinmaster.bo.ArticleEventType;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.helpers.ImageHelper;
import com.galvimex.beinmaster.helpers.LongTapEventsHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row holder for view type 300: a header plus five article slots, kept in the order news1,
     * news2, article1, article2, article3, which matches the order of the articles in the list.
     */
    protected class Holder extends RecyclerView.ViewHolder {

        TextView header;
        ArrayList<ArticleViewHolder> holders = new ArrayList<>();

        Holder(final View v) {
            super(v);
            header = v.findViewById(R.id.headerTitle);
            holders.add(new ArticleViewHolder(v.findViewById(R.id.news1)));
            holders.add(new ArticleViewHolder(v.findViewById(R.id.news2)));
            holders.add(new ArticleViewHolder(v.findViewById(R.id.article1)));
            holders.add(new ArticleViewHolder(v.findViewById(R.id.article2)));
            holders.add(new ArticleViewHolder(v.findViewById(R.id.article3)));
        }
    }

    /**
     * Insertion order matters: mItemsSet copies the entries in this order, so the order of the map
     * keys decides the row order on screen.
     */
    private LinkedHashMap<String, ArrayList<Article>> mItems = new LinkedHashMap<>();
    /**
     * Positional snapshot of mItems. It is rebuilt after every change made through addData or
     * setData, so that position N means the Nth map entry.
     */
    private ArrayList<Map.Entry<String, ArrayList<Article>>> mItemsSet;
    private View.OnClickListener listener;

    public VideosAdapter(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * getItemCount reads mItems, so once the map is cleared the adapter reports zero rows and no
     * bind takes place.
     */
    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        switch (viewType) {
            case 1: {
                view = inflater.inflate(R.layout.videos_highlights_1, parent, false);
                break;
            }
            case 2: {
                view = inflater.inflate(R.layout.videos_highlights_2, parent, false);
                break;
            }
            case 3: {
                view = inflater.inflate(R.layout.videos_highlights_3, parent, false);
                break;
            }
            case 4: {
                view = inflater.inflate(R.layout.videos_highlights_4, parent, false);
                break;
            }
            case 5: {
                view = inflater.inflate(R.layout.videos_highlights_5, parent, false);
                break;
            }
            case 6: {
                view = inflater.inflate(R.layout.videos_highlights_6, parent, false);
                break;
            }
            case 7: {
                view = inflater.inflate(R.layout.videos_highlights_7, parent, false);
                break;
            }
            case 8: {
                view = inflater.inflate(R.layout.videos_highlights_8, parent, false);
                break;
            }
            case 300: {
                view = inflater.inflate(R.layout.videos_tags_item, parent, false);
                break;
            }
            // Any other type gets an empty view hidden with GONE, which still goes into a
            // HighlightViewHolder below.
            default: {
                view = new View(parent.getContext());
                view.setVisibility(View.GONE);
                break;
            }
        }

        // Only type 300 uses the local Holder; every other type, the hidden fallback included,
        // gets a highlight holder told its item count.
        if (viewType == 300) {
            return new Holder(view);
        }

        HomeRecyclerAdapter.HighlightViewHolder h = new HomeRecyclerAdapter.HighlightViewHolder(view);
        // The view type doubles as the item count, so type 3 creates a holder set up for three
        // articles.
        h.setItemCount(viewType);
        return h;
    }

    private void bindVideosHolder(Holder h, Map.Entry<String, ArrayList<Article>> bean, int position) {
        List<Article> list = bean.getValue();
        // With an empty list the header is hidden. Otherwise it is shown again with the key as
        // its text.
        if (list.size() == 0) {
            h.header.setVisibility(View.GONE);
        } else {
            h.header.setVisibility(View.VISIBLE);
            h.header.setText(bean.getKey());
        }
        // Slots past the list size are hidden. Filled slots are set back to VISIBLE, so a
        // recycled holder shows the slots hidden by an earlier, shorter list.
        for (int i = 0; i < h.holders.size(); i++) {
            ArticleViewHolder avh = h.holders.get(i);
            if (i < list.size()) {
                avh.itemView.setVisibility(View.VISIBLE);
                Article data = list.get(i);
                avh.iconPlay.setVisibility(data.contentType == Article.ContentType.VIDEO_TYPE ? View.VISIBLE : View.GONE);
                initArticleView(position, avh, data, i);
                ImageHelper.loadImage(
                        avh.image,
                        data.imageThumbnail,
                        R.drawable.placeholder_news_square
                );

            } else {
                avh.itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills each highlight slot from the matching article and hides slots past the list size.
     * Video articles get the video placeholder, other articles the news placeholder.
     */
    private void bindHighlightHolder(HomeRecyclerAdapter.HighlightViewHolder holder, Map.Entry<String, ArrayList<Article>> bean, int position) {
        for (int i = 0; i < holder.holders.size(); i++) {
            ArticleViewHolder avh = holder.holders.get(i);
            List<Article> list = bean.getValue();
            if (i < list.size()) {
                Article data = list.get(i);
                avh.iconPlay.setVisibility(data.contentType == Article.ContentType.VIDEO_TYPE ? View.VISIBLE : View.GONE);
                initArticleView(position, avh, data, i);
                if (data.contentType == Article.ContentType.VIDEO_TYPE) {
                    ImageHelper.loadImage(
                            avh.image,
                            data.imageThumbnail,
                            R.drawable.placeholder_video_square
                    );

                } else {
                    ImageHelper.loadImage(
                            avh.image,
                            data.imageThumbnail,
                            R.drawable.placeholder_news_square
                    );
                }
            } else {
                avh.itemView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The dispatch uses the same type numbering as onCreateViewHolder: type 300 holds a
        // Holder, and every other type holds a HighlightViewHolder.
        if (holder.getItemViewType() == 300) {
            bindVideosHolder((Holder) holder, mItemsSet.get(position), position);
        } else {
            bindHighlightHolder((HomeRecyclerAdapter.HighlightViewHolder) holder, mItemsSet.get(position), position);
        }
    }


    /**
     * keyPosition is the adapter row and position is the slot inside that row. The two are stored
     * together in the item's tag so the click listener can locate the article.
     */
    private void initArticleView(final int keyPosition, final ArticleViewHolder holder, final Article data, int position) {
        holder.title.setText(data.getShortHeadline());

        if (holder.description != null) {
            // An empty teaser clears the text the view showed before, including text from a
            // recycled holder.
            if (!TextUtils.isEmpty(data.teaser)) {
                holder.description.setText(data.teaser);
            } else {
                holder.description.setText("");
            }
        }

        // The competition line is hidden only on null. An empty string shows an empty line, unlike
        // ArticleListAdapter, which also hides it for an empty string.
        if (data.taxonomyName == null) {
            holder.competition.setVisibility(View.GONE);
        } else {
            holder.competition.setVisibility(View.VISIBLE);
            holder.competition.setText(data.taxonomyName);

        }

        // The tag is set again on every bind, so a recycled slot never keeps the row and slot
        // indexes of its earlier article.
        holder.itemView.setTag(new ArticleEventType(keyPosition, position));
        if (listener != null) {
            holder.itemView.setOnClickListener(listener);
        }

        // The lambda captures this bind's article, so a long tap shares whichever article is bound
        // at the moment; each bind replaces the listener.
        holder.itemView.setOnLongClickListener(v -> {
            final Context context = holder.itemView.getContext();
            LongTapEventsHelper.shareContent(context, data);
            return true;
        });
    }

    @Override
    public int getItemViewType(int position) {
        // An empty or null key marks a highlight row, and its type comes from the size of the
        // article list through ArticleEventType.getType. Any other key gives type 300. For
        // example, the entry ("", five articles) gets getType(5), while ("Football", five
        // articles) gets 300.
        if (TextUtils.isEmpty(mItemsSet.get(position).getKey())) {
            return ArticleEventType.getType(mItemsSet.get(position).getValue().size());
        }

        return 300;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    /**
     * putAll replaces the list of any key that already exists and keeps that key's position. New
     * keys go to the end, so existing rows keep their indexes, and the snapshot is rebuilt before
     * the notify.
     */
    public void addData(Map<String, ArrayList<Article>> newData) {
        mItems.putAll(newData);
        mItemsSet = new ArrayList<>(mItems.entrySet());
        notifyDataSetChanged();
    }

    /**
     * Replaces every row: it clears the map, then fills it and rebuilds the snapshot in the same
     * way as addData.
     */
    public void setData(Map<String, ArrayList<Article>> newData) {
        mItems.clear();
        mItems.putAll(newData);
        mItemsSet = new ArrayList<>(mItems.entrySet());
        notifyDataSetChanged();
    }


    /**
     * Returns the positional list itself, so it shows the state as of the most recent addData or
     * setData.
     */
    public ArrayList<Map.Entry<String, ArrayList<Article>>> getData() {
        return mItemsSet;
    }

    /**
     * tag.keyPosition is the row index stored by initArticleView. The result is that row's full
     * article list.
     */
    public ArrayList<Article> getRelatedFor(ArticleEventType tag) {
        return mItemsSet.get(tag.keyPosition).getValue();
    }
}
