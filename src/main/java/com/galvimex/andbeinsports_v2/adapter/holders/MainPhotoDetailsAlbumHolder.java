/*
 * Adds a title text view to the image-only album holder, looked up in the same item view once the
 * parent constructor has set the image.
 */
package com.galvimex.andbeinsports_v2.adapter.holders;

import android.view.View;
import android.widget.TextView;

import com.galvimex.andbeinsports_v2.R;

public class MainPhotoDetailsAlbumHolder extends PhotoDetailsAlbumHolder {

    public final TextView title;

    public MainPhotoDetailsAlbumHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
    }

}
