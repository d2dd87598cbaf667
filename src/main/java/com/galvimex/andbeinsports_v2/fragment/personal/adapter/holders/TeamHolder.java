/*
 * Holds the views of one team row: logo, name, selection checkbox and the notification bell.
 */
package com.galvimex.andbeinsports_v2.fragment.personal.adapter.holders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.galvimex.andbeinsports_v2.R;

public class TeamHolder extends ChildViewHolder {

    public ImageView teamLogo;
    public TextView teamName;
    public CheckBox checkBox;
    public CheckBox bell;

    public TeamHolder(View itemView) {
        super(itemView);

        teamLogo = (ImageView) itemView.findViewById(R.id.team_logo);
        teamName = (TextView) itemView.findViewById(R.id.team_name);
        checkBox = (CheckBox) itemView.findViewById(R.id.check);
        // The bell is a CheckBox, so the adapter reads and sets its on state with isChecked and
        // setChecked.
        bell = (CheckBox) itemView.findViewById(R.id.breaker);
    }
}
