/*
 * Extends the day-row holder with the views of a match row: the competition, the score, and each
 * team's name and logo, all found by id in the constructor. Because it inherits timeView, the same
 * row layout is also searched for match_time.
 */
package com.galvimex.beinmaster.fragment.livescore.matchcenter.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvimex.beinmaster.R;

public class MatchHolder extends DayHolder {

    public final TextView competitionView;
    public final TextView scoreView;
    public final TextView homeTeamName;
    public final TextView awayTeamName;
    public final ImageView homeTeamLogo;
    public final ImageView awayTeamLogo;

    public MatchHolder(View itemView) {
        // Runs the parent lookup first, so timeView comes from the same row view.
        super(itemView);
        competitionView = (TextView) itemView.findViewById(R.id.competition_name);
        scoreView = (TextView) itemView.findViewById(R.id.match_score);
        homeTeamName = (TextView) itemView.findViewById(R.id.home_team_name);
        awayTeamName = (TextView) itemView.findViewById(R.id.away_team_name);
        homeTeamLogo = (ImageView) itemView.findViewById(R.id.home_team_logo);
        awayTeamLogo = (ImageView) itemView.findViewById(R.id.away_team_logo);
    }
}
