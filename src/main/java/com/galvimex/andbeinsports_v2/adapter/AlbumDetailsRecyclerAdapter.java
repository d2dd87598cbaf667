/*
 * Shows album photos as single grid cells, each loaded either cropped or uncropped according to
 * the type given at construction. When isHeader is false, the first media item is left out:
 * getItemCount reports one fewer and getItem shifts every position up by one, so both overrides
 * must change together. A click opens the gallery with a copy of the base adapter's full mData
 * list and an index that depends on whether the device is a tablet.
 */
package com.galvimex.andbeinsports_v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.adapter.holders.PhotoDetailsAlbumHolder;
import com.galvimex.andbeinsports_v2.ui.article.gallery.AlbumGalleryActivity;
import com.galvimex.beinmaster.adapter.BaseRecyclerViewAdapter;
import com.galvimex.beinmaster.bo.smile.Media;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.ImageHelper;

import java.util.ArrayList;
import java.util.List;

public class AlbumDetailsRecyclerAdapter extends BaseRecyclerViewAdapter<Media, PhotoDetailsAlbumHolder> {
    public static final int CROP_ITEM_TYPE = 1;
    public static final int NO_CROP_ITEM_TYPE = 2;

    private String mArticleTitle;
    private int mCurrentType = CROP_ITEM_TYPE;
    /**
     * When false, the adapter skips media item 0, as handled by getItemCount and getItem.
     */
    private boolean isHeader = false;

    public AlbumDetailsRecyclerAdapter(int type, String title, List<Media> list) {
        mArticleTitle = title;
        mCurrentType = type;
        setData(list);
    }

    public AlbumDetailsRecyclerAdapter(boolean isHeader, int type, String title, List<Media> list) {
        mArticleTitle = title;
        mCurrentType = type;
        this.isHeader = isHeader;
        setData(list);
    }

    @Override
    public int getItemCount() {
        // Example: with 5 media and isHeader false the count is 4, covering media 1 to 4.
        return isHeader ? super.getItemCount() : super.getItemCount() - 1;
    }

    @Override
    public Media getItem(final int position) {
        // With isHeader false, adapter position 0 reads media 1.
        return super.getItem(isHeader ? position : position +1);
    }

    @Override
    public void onBindViewHolder(final PhotoDetailsAlbumHolder holder, final int position) {
        final Context context = holder.itemView.getContext();
        Media media = getItem(position);

        // The same type also picks the layout in onCreateViewHolder, so the loader and the layout
        // always match.
        if (mCurrentType == CROP_ITEM_TYPE) {
            ImageHelper.loadImage(holder.image, media.imageThumbnail, R.drawable.placeholder_photo);
        } else {
            ImageHelper.loadNotCropImage(holder.image, media.imageThumbnail, R.drawable.placeholder_photo);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On tablets the adapter position is passed as the index. Otherwise it is position
                // + 1; e.g. position 0 opens index 1, the media this cell shows when isHeader is
                // false.
                if (AppHelper.isTablet()) {
                    context.startActivity(AlbumGalleryActivity.getLaunchIntent(context, new ArrayList<>(mData), position, mArticleTitle));
                } else {
                    context.startActivity(AlbumGalleryActivity.getLaunchIntent(context, new ArrayList<>(mData), position + 1, mArticleTitle));
                }
            }
        });
    }

    @Override
    public PhotoDetailsAlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(mCurrentType == CROP_ITEM_TYPE
                                ? R.layout.item_view_album_photo_crop
                                : R.layout.item_view_album_photo,
                        parent, false);
        return new PhotoDetailsAlbumHolder(itemView);
    }
}
