/*
 * Caches the views of one event row in a RecyclerView: title, minutes, dash and type labels, an
 * image, and an extra layout with two player labels. Each is found by id once in the constructor,
 * so binding code reads the fields directly.
 */
package com.galvimex.beinmaster.fragment.livescore.matchcenter.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.beinmaster.R;

/**
 * The ViewHolder that corresponds to one Item (Item from the
 * list of Items) in a list of Items.
 */
public class EventViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView minutes;
    public TextView dash;
    public TextView type;
    public LinearLayout additionalContent;
    public TextView player1;
    public TextView player2;

    public ImageView image;

    public EventViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.message);
        minutes = (TextView) itemView.findViewById(R.id.minutes);
        dash = (TextView) itemView.findViewById(R.id.dash);
        type = (TextView) itemView.findViewById(R.id.type);
        image = (ImageView) itemView.findViewById(R.id.eventImage);
        additionalContent = (LinearLayout) itemView.findViewById(R.id.additionalContent);
        player1 = (TextView) itemView.findViewById(R.id.player1);
        player2 = (TextView) itemView.findViewById(R.id.player2);
        // Stores the holder as the row view's tag, so code that has only the View can get this
        // holder back through getTag().
        itemView.setTag(this);
    }
}
