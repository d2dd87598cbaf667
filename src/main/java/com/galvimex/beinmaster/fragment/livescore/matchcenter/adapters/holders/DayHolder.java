/*
 * Holds the time label of one RecyclerView row, found by id once when the holder is built; the
 * match-row holder extends it and adds more views.
 */
package com.galvimex.beinmaster.fragment.livescore.matchcenter.adapters.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.beinmaster.R;

public class DayHolder extends RecyclerView.ViewHolder {

    public final TextView timeView;

    public DayHolder(View itemView) {
        super(itemView);
        timeView = (TextView) itemView.findViewById(R.id.match_time);
    }
}
