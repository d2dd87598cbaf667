/*
 * Caches the six child views of one article item so adapters can fill the title, date,
 * competition, description, thumbnail and play icon without searching the view tree on every bind.
 */
package com.galvimex.andbeinsports_v2.adapter.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.andbeinsports_v2.R;

public class ArticleViewHolder extends RecyclerView.ViewHolder {

    public final TextView   description;
    public final TextView   competition;
    public final TextView   title;
    public final TextView   date;
    public final ImageView  image;
    public final View       iconPlay;

    /**
     * findViewById returns null for an id the inflated layout lacks, so a field can be null; the
     * adapters check description for null before using it.
     */
    public ArticleViewHolder(final View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        iconPlay = itemView.findViewById(R.id.iconPlay);
        title = itemView.findViewById(R.id.title);
        date = itemView.findViewById(R.id.date);
        competition = itemView.findViewById(R.id.competition);
        description = itemView.findViewById(R.id.description);
    }
}
