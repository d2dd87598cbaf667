/*
 * Binds each Ranking of a handball group to a standings row: position, club, logo, points, the
 * played/won/drawn/lost counts, and an up, down or still arrow from comparing the current and
 * previous rank. Views are looked up once per row and cached in a ViewHolder on the row's tag.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.hanball.standing.adapters;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.beinmaster.api.utils.adapter.ArrayListAdapter;
import com.galvimex.beinmaster.bo.opta.handball_table.Ranking;
import com.galvimex.beinmaster.helpers.ImageHelper;
import com.galvimex.beinmaster.util.HomeTabletViewManager;

import java.util.ArrayList;

public class StandingsHandBallAdapter extends ArrayListAdapter<Ranking> {

    public StandingsHandBallAdapter(final ArrayList<Ranking> rankings) {
        super(rankings);
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports enabled, so all rows take touch and selection states.
        return true;
    }

    @Override
    public View doGetView(final int position, final View convertView, final ViewGroup parent, final Ranking ranking) {
        // convertView must be non-null, as its tag is read at once. A null tag means a new row
        // whose views are looked up once.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.position = (TextView) convertView.findViewById(R.id.pos);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.club = (TextView) convertView.findViewById(R.id.club);
            holder.points = (TextView) convertView.findViewById(R.id.points);
            holder.played = (TextView) convertView.findViewById(R.id.played);
            holder.lost = (TextView) convertView.findViewById(R.id.l);
            holder.won = (TextView) convertView.findViewById(R.id.w);
            holder.draw = (TextView) convertView.findViewById(R.id.d);
            holder.progress = (ImageView) convertView.findViewById(R.id.progression);
            convertView.setTag(holder);
        }
        holder.club.setText(ranking.club_name);
        holder.points.setText(ranking.points);
        holder.position.setText(ranking.rank);
        try {
            // Both ranks fall back to 0 when last_rank is empty, which gives the still arrow. For
            // example, rank 3 with last_rank 5 gives 3 < 5, so the up arrow; rank 5 with last_rank
            // 3 gives down.
            final int newRank = Integer.valueOf(!TextUtils.isEmpty(ranking.last_rank) ? ranking.rank : "0");
            final int oldRank = Integer.valueOf(!TextUtils.isEmpty(ranking.last_rank) ? ranking.last_rank : "0");
            // The arrow and the count views may be absent from the chosen layout, where
            // findViewById returned null, so each is checked before use.
            if (holder.progress != null) {
                if (newRank == oldRank) {
                    holder.progress.setImageResource(R.drawable.picto_standing_still);
                } else if (newRank < oldRank) {
                    holder.progress.setImageResource(R.drawable.picto_standing_up);
                } else {
                    holder.progress.setImageResource(R.drawable.picto_standing_down);
                }
            }
        } catch (final Exception e) {
            // A non-numeric rank throws NumberFormatException; it is logged, and this row's arrow
            // is not set.
            Log.e("StandingHandBallAdapter", "Error", e);
        }
        if (holder.played != null) {
            holder.played.setText(String.valueOf(ranking.matches_total));
        }
        if (holder.draw != null) {
            holder.draw.setText(String.valueOf(ranking.matches_draw));
        }
        if (holder.lost != null) {
            holder.lost.setText(String.valueOf(ranking.matches_lost));
        }
        if (holder.won != null) {
            holder.won.setText(String.valueOf(ranking.matches_won));
        }
        // The logo is loaded into the row image from the ranking's team logo.
        ImageHelper.loadClubLogo(holder.image, ranking.getTeamLogo());
        return convertView;
    }

    @Override
    public int getLayoutId() {
        // Row layout follows the same home check as the group header, so the columns match.
        return HomeTabletViewManager.getInstance().isHome() ?
               R.layout.item_standings_table_phone :
               R.layout.item_layout_standings_handball_table;
    }

    /**
     * Holds a row's views so recycled rows skip findViewById.
     */
    public class ViewHolder {

        public TextView position;
        public TextView club;
        public TextView points;

        public TextView played;
        public TextView lost;
        public TextView won;
        public TextView draw;

        public ImageView progress;
        public ImageView image;

        public TextView gf;
        public TextView ga;
        public TextView gd;
        public View qualif;
    }
}
