/*
 * Holds a competition row's name and checkbox, and draws an up or open chevron beside the name to
 * match the expansion state, but only when the competition has teams.
 */
package com.galvimex.andbeinsports_v2.fragment.personal.adapter.holders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.galvimex.andbeinsports_v2.R;

public class LeagueHolder extends ParentViewHolder {

    /**
     * Set by the adapter on each bind. While it is false, no chevron is drawn, even after
     * expansion changes.
     */
    private boolean isTeams = false;
    public TextView leagueName;
    public CheckBox checkBox;

    public LeagueHolder(View itemView) {
        super(itemView);

        leagueName = (TextView) itemView.findViewById(R.id.league_name);
        checkBox = (CheckBox) itemView.findViewById(R.id.check);
    }

    /**
     * Updates the expansion indicator to match the expansion state,
     * only when the league has teams.
     */
    private void checkIndicatorState() {
        if (leagueName != null && isTeams) {
            setDrawable();
        }
    }

    /**
     * Shows the up chevron when expanded and the open chevron when collapsed, placed at the end
     * side of the name.
     */
    private void setDrawable() {
        if (isExpanded()) {
            leagueName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_up, 0);
        } else {
            leagueName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_open, 0);
        }
    }

    /**
     * The base state is updated first so that isExpanded() already reports the new value when the
     * chevron is redrawn.
     */
    @Override
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);
        checkIndicatorState();
    }

    /**
     * Setting no teams removes every compound drawable from the name, so a reused holder drops the
     * chevron it showed before.
     */
    public void setIsTeams(boolean isTeams) {
        this.isTeams = isTeams;
        if (this.isTeams) {
            setDrawable();
        } else {
            leagueName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
