/*
 * Fills one rugby standings row per Team, using either a table or a rugby row layout depending on
 * the shared home flag in HomeTabletViewManager. On the first bind of a row view, its subviews are
 * looked up once and cached in a ViewHolder kept as the view's tag. Later binds of the same
 * recycled view reuse that holder. Optional statistic columns are written only when the chosen
 * layout contains them. Club, points, position and logo are always set, and the position falls
 * back to the list index when the team carries no rank.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.rugby.standing.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.beinmaster.api.utils.adapter.ArrayListAdapter;
import com.galvimex.beinmaster.bo.opta.ru2.Team;
import com.galvimex.beinmaster.helpers.ImageHelper;
import com.galvimex.beinmaster.util.HomeTabletViewManager;
import com.galvimex.beinmaster.util.LocaleUtils;

import java.util.ArrayList;

public class StandingsRugbyAdapter extends ArrayListAdapter<Team> {

    public StandingsRugbyAdapter(ArrayList<Team> data) {
        super(data);
    }

    /**
     * The flag is read from a singleton at call time, so the layout follows whichever screen last
     * called setHome (ResultsTennisFragment.newInstance does so, for example).
     */
    @Override
    public int getLayoutId() {
        if (HomeTabletViewManager.getInstance().isHome())
            return R.layout.item_standings_table;
        else
            return R.layout.item_standings_rugby;
    }

    @Override
    public View doGetView(int position, View view, ViewGroup parent, Team item) {
        // A view without a tag has never been bound, so the lookups run once per view;
        // findViewById yields null for ids absent from the chosen layout, which is why most fields
        // are null-checked below.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.club = (TextView) view.findViewById(R.id.club);
            holder.points = (TextView) view.findViewById(R.id.points);
            holder.position = (TextView) view.findViewById(R.id.pos);
            holder.played = (TextView) view.findViewById(R.id.played);

            holder.pointsFor = (TextView) view.findViewById(R.id.pointsFor);
            holder.pointsAgainst = (TextView) view.findViewById(R.id.pointsAgainst);
            holder.pointsDiff = (TextView) view.findViewById(R.id.pointsDiff);
            holder.bonus = (TextView) view.findViewById(R.id.bonus);
            holder.losingBonus = (TextView) view.findViewById(R.id.losingBonus);
            holder.triesBonus = (TextView) view.findViewById(R.id.triesBonus);
            holder.triesFor = (TextView) view.findViewById(R.id.triesFor);
            holder.triesAgainst = (TextView) view.findViewById(R.id.triesAgainst);

            holder.lost = (TextView) view.findViewById(R.id.l);
            holder.won = (TextView) view.findViewById(R.id.w);
            holder.draw = (TextView) view.findViewById(R.id.d);

            holder.image = (ImageView) view.findViewById(R.id.image);

            // Storing the holder on the view lets every later bind of this recycled view skip the
            // lookups.
            view.setTag(holder);
        }

        final Context context = view.getContext();

        // Each optional column is written only if its view exists; a column missing from the
        // current layout leaves its holder field null and is silently skipped.
        if (holder.played != null) {
            holder.played.setText(LocaleUtils.getLocalizedNumber(context, item.played));
        }
        if (holder.draw != null) {
            holder.draw.setText(LocaleUtils.getLocalizedNumber(context, item.drawn));
        }
        if (holder.lost != null) {
            holder.lost.setText(LocaleUtils.getLocalizedNumber(context, item.lost));
        }
        if (holder.won != null) {
            holder.won.setText(LocaleUtils.getLocalizedNumber(context, item.won));
        }
        if (holder.pointsAgainst != null) {
            holder.pointsAgainst.setText(LocaleUtils.getLocalizedNumber(context, item.against));
        }
        if (holder.pointsFor != null) {
            holder.pointsFor.setText(LocaleUtils.getLocalizedNumber(context, item.pointsFor));
        }
        if (holder.pointsDiff != null) {
            holder.pointsDiff.setText(LocaleUtils.getLocalizedNumber(context, item.pointsdiff));
        }
        if (holder.triesFor != null) {
            holder.triesFor.setText(LocaleUtils.getLocalizedNumber(context, item.triesfor));
        }
        if (holder.triesAgainst != null) {
            holder.triesAgainst.setText(LocaleUtils.getLocalizedNumber(context, item.triesagainst));
        }
        if (holder.triesBonus != null) {
            holder.triesBonus.setText(LocaleUtils.getLocalizedNumber(context, item.triesbonus));
        }
        if (holder.triesBonus != null) {
            holder.triesBonus.setText(LocaleUtils.getLocalizedNumber(context, item.triesbonus));
        }
        if (holder.bonus != null) {
            holder.bonus.setText(LocaleUtils.getLocalizedNumber(context, item.bonus));
        }
        if (holder.losingBonus != null) {
            holder.losingBonus.setText(LocaleUtils.getLocalizedNumber(context, item.losingbonus));
        }

        // Club, points and position are written without null checks, so both row layouts must
        // contain the club, points and pos ids.
        holder.club.setText(item.name);
        holder.points.setText(LocaleUtils.getLocalizedNumber(context, item.points));
        // A rank of -1 falls back to the 1-based row index: the third row (position 2) with rank
        // -1 shows 3, while a team with rank 5 shows 5 wherever it sits in the list.
        if (item.rank == -1) {
            holder.position.setText(LocaleUtils.getLocalizedNumber(context, position + 1));
        } else {
            holder.position.setText(LocaleUtils.getLocalizedNumber(context, item.rank));
        }

        ImageHelper.loadClubLogo(holder.image, item.getTeamLogo());


        return view;
    }

    /**
     * One holder belongs to one row view; any field stays null when the inflated layout lacks that
     * view.
     */
    public class ViewHolder {

        public TextView triesFor;
        public TextView triesBonus;
        public TextView triesAgainst;
        public TextView bonus;
        public TextView losingBonus;
        public TextView points;
        public TextView club;
        public TextView won;
        public TextView lost;
        public TextView draw;
        public TextView played;
        public TextView pointsDiff;
        public TextView pointsAgainst;
        public TextView pointsFor;
        public TextView position;
        public ImageView image;
    }
}
