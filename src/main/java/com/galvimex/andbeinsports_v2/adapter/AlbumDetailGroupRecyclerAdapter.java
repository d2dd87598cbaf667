/*
 * Splits a flat media list into rows of up to three and shows each row as one RecyclerView item.
 * Row 0 uses a layout with a large main photo and two side photos; every later row uses a layout
 * with three photo slots. setData keeps both the flat list and the rows, and getItemCount counts
 * rows. Binding fills each of a row holder's three slots from the row and hides slots past the
 * row's end. A click on any photo opens the gallery with the whole flat list and that photo's flat
 * index.
 */
package com.galvimex.andbeinsports_v2.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.adapter.holders.MainPhotoDetailsAlbumHolder;
import com.galvimex.andbeinsports_v2.adapter.holders.PhotoDetailsAlbumHolder;
import com.galvimex.andbeinsports_v2.ui.article.gallery.AlbumGalleryActivity;
import com.galvimex.beinmaster.bo.smile.Media;
import com.galvimex.beinmaster.helpers.ImageHelper;

import java.util.ArrayList;
import java.util.List;

public class AlbumDetailGroupRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only adapter position 0 gets TYPE_MAIN and the main-photo layout; every later row is
     * TYPE_NORMAL.
     */
    public final static int TYPE_MAIN = 0;
    public final static int TYPE_NORMAL = 1;

    private String mArticleTitle;
    /**
     * Rows built by setData: each inner list holds one to three media in the original order, and
     * only the last row can hold fewer than three.
     */
    private ArrayList<List<Media>> mData = new ArrayList<>();
    /**
     * Flat copy of the list passed to setData; the gallery always receives this whole list plus a
     * flat index, never a single row.
     */
    private ArrayList<Media> mOriginData = new ArrayList<>();

    public AlbumDetailGroupRecyclerAdapter(String title, List<Media> list) {
        mArticleTitle = title;
        setData(list);
    }

    @Override
    public int getItemViewType(int position) {
        //  0 should make main view
        return position == 0 ? TYPE_MAIN : TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_MAIN:
                bindMainPhotoHolder(((MainPhotoViewHolder) holder), position);
                break;
            case TYPE_NORMAL:
                bindPhotoHolder(((PhotoViewHolder) holder), position);
                break;
        }
    }

    /**
     * Slot i shows item i of the row. Row 0 starts the flat list, so i is also the photo's flat
     * gallery index.
     */
    public void bindMainPhotoHolder(MainPhotoViewHolder viewHolder, int position) {
        final Context context = viewHolder.itemView.getContext();
        for (int i = 0; i < viewHolder.holders.size(); i++) {
            PhotoDetailsAlbumHolder holder = viewHolder.holders.get(i);
            if (i < mData.get(position).size()) {
                final Media media = mData.get(position).get(i);
                // Only the mainPhoto slot is built as a MainPhotoDetailsAlbumHolder, so only that
                // slot shows the article title.
                if (holder instanceof MainPhotoDetailsAlbumHolder) {
                    ((MainPhotoDetailsAlbumHolder) holder).title.setText(mArticleTitle);
                }

                initItemView(context, holder, media, i);
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
        }
    }

    public void bindPhotoHolder(PhotoViewHolder viewHolder, int position) {
        final Context context = viewHolder.itemView.getContext();
        for (int i = 0; i < viewHolder.holders.size(); i++) {
            PhotoDetailsAlbumHolder holder = viewHolder.holders.get(i);
            // The flat index passed on below is row * 3 + slot, e.g. row 2, slot 0 gives index 6.
            if (i < mData.get(position).size()) {
                final Media media = mData.get(position).get(i);
                // Made visible again because a recycled holder may have had this slot hidden while
                // it showed a short row.
                holder.itemView.setVisibility(View.VISIBLE);
                // A row shorter than the three slots can only be the last one. For example, with 7
                // media the rows are [0,1,2], [3,4,5], [6]; row 2 shows media 6 in slot 0 at full
                // width and natural height, and slots 1 and 2 are hidden.
                if (mData.get(position).size() != viewHolder.holders.size()) {
                    holder.image.setAdjustViewBounds(true);
                    holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);

                    holder.image.setLayoutParams(
                            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                    );
                } else {
                    // A recycled holder of a short row gets the grid cell of the layout back.
                    holder.image.setAdjustViewBounds(false);
                    holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.image.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, context.getResources().getDisplayMetrics())));
                }

                // 3 - count of photos in each row
                initItemView(context, holder, media, position * 3 + i);
            } else {
                // Slots past the row's end are hidden so they take up no space.
                holder.itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The click listener is replaced on each bind, so a recycled view always opens the photo it
     * currently shows. position is a flat index into mOriginData.
     */
    private void initItemView(final Context context, PhotoDetailsAlbumHolder holder, final Media media, final int position) {
        ImageHelper.loadImage(holder.image, media.imageThumbnail, R.drawable.placeholder_photo);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(AlbumGalleryActivity.getLaunchIntent(context, AlbumDetailGroupRecyclerAdapter.this.mOriginData, position, mArticleTitle));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns TYPE_MAIN or TYPE_NORMAL, so each call takes one of these
        // two cases.
        switch (viewType) {
            case TYPE_MAIN:
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_view_main_composit_album_photo, parent, false);
                return new MainPhotoViewHolder(itemView);
            case TYPE_NORMAL:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_view_main_composit_album_photo_right, parent, false);
                return new PhotoViewHolder(itemView);
        }

        return null;
    }

    /**
     * list must not be null. The items are cut into groups of three in order, e.g. 4 media give
     * rows [a,b,c] and [d]; an empty list gives no rows and an item count of zero.
     */
    public void setData(List<Media> list) {
        mOriginData.clear();
        mOriginData.addAll(list);

        mData.clear();
        ArrayList<Media> newList = new ArrayList<>();
        // max 3 items
        for (int i = 0; i < list.size(); i++) {
            newList.add(list.get(i));
            if (newList.size() >= 3) {
                mData.add(newList);
                // A new list is started after each full row, so rows never share a backing list.
                newList = new ArrayList<>();
            }
        }
        // add the remaining items
        if (!newList.isEmpty()) {
            mData.add(newList);
        }

        // Row count and row contents can both change, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    /**
     * The slot order is the index the bind code uses: slot 0 is the large main photo, so item 0 of
     * row 0 is always shown large.
     */
    private class MainPhotoViewHolder extends RecyclerView.ViewHolder {
        public final List<PhotoDetailsAlbumHolder> holders = new ArrayList<>();

        public MainPhotoViewHolder(View itemView) {
            super(itemView);

            // main photo
            holders.add(new MainPhotoDetailsAlbumHolder(itemView.findViewById(R.id.mainPhoto)));
            // first right photo
            holders.add(new PhotoDetailsAlbumHolder(itemView.findViewById(R.id.photo1)));
            // second right photo
            holders.add(new PhotoDetailsAlbumHolder(itemView.findViewById(R.id.photo2)));
        }
    }

    /**
     * Three equal slots, taken in order for items 0, 1 and 2 of the row.
     */
    private class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final List<PhotoDetailsAlbumHolder> holders = new ArrayList<>();

        public PhotoViewHolder(View itemView) {
            super(itemView);

            // first right photo
            holders.add(new PhotoDetailsAlbumHolder(itemView.findViewById(R.id.photo1)));
            // second right photo
            holders.add(new PhotoDetailsAlbumHolder(itemView.findViewById(R.id.photo2)));
            // third photo
            holders.add(new PhotoDetailsAlbumHolder(itemView.findViewById(R.id.photo3)));
        }
    }
}
