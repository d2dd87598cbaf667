/*
 * Holds the single image view of an album item, looked up once when the holder is created so each
 * bind can reuse it.
 */
package com.galvimex.andbeinsports_v2.adapter.holders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.andbeinsports_v2.R;

public class PhotoDetailsAlbumHolder extends RecyclerView.ViewHolder {

    public final ImageView image;

    public PhotoDetailsAlbumHolder(final View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
    }
}
