/*
 * Binds each TeamRecord of a league table into one list row. getLayoutId picks a phone row layout
 * when HomeTabletViewManager reports isHome(), otherwise the full table layout. doGetView looks up
 * the row's views once and caches them in a ViewHolder kept as the view's tag. It then fills the
 * team name, points and position, a movement icon, whichever stat columns exist, the club logo
 * and, for the general table only, the qualification colour.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.football.standing.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.api.utils.adapter.ArrayListAdapter;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.opta.f3.TeamRecord;
import com.galvimex.beinmaster.cache.LocalCacheVariableManager;
import com.galvimex.beinmaster.helpers.ImageHelper;
import com.galvimex.beinmaster.util.HomeTabletViewManager;
import com.galvimex.beinmaster.util.LocaleUtils;

import java.util.ArrayList;

/**
 * Row adapter for a league table. Subclasses only swap the row layout; binding stays here, so
 * every layout must provide the views that are dereferenced without a null check: club, points,
 * pos and image.
 */
public class StandingsSoccerAdapter extends ArrayListAdapter<TeamRecord> {
    /**
     * League menu entry, either passed in by the caller or taken from the standings cache by the
     * one-argument constructor.
     */
    protected NavMenuComp mMenuItem;

    public StandingsSoccerAdapter(ArrayList<TeamRecord> items) {
        super(items);
        // The cache must already hold a standings item when this constructor runs, because the
        // chained call throws a NullPointerException if it does not.
        mMenuItem = LocalCacheVariableManager.getInstance().getStandingsCacheItem().getLeague();
    }

    public StandingsSoccerAdapter(ArrayList<TeamRecord> items, NavMenuComp menuItem) {
        super(items);
        mMenuItem = menuItem;
    }

    /**
     * Holds the lookups for one row. A field stays null when the inflated layout has no view with
     * that id, which is why doGetView null-checks the optional columns.
     */
    public class ViewHolder {
        public TextView position;
        public TextView played;
        public TextView won;
        public TextView draw;
        public TextView lost;
        public TextView gf;
        public TextView ga;
        public TextView gd;
        public TextView points;
        public TextView club;
        public ImageView image;
        public View qualif;
        public ImageView progress;
    }

    /**
     * The isHome() test runs on each call, so the result follows the current state. Subclasses
     * keep the same test and return their own pair of layouts.
     */
    @Override
    public int getLayoutId() {
        if (HomeTabletViewManager.getInstance().isHome()) {
            return R.layout.item_standings_table_phone;
        } else {
            return R.layout.item_standings_table;
        }
    }

    @Override
    public View doGetView(int index, View convertView, ViewGroup parent, TeamRecord item) {
        // A row seen for the first time has no tag, so its views are looked up and cached. A
        // recycled row reuses its holder and skips findViewById. convertView must be non-null
        // here.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.club = (TextView) convertView.findViewById(R.id.club);
            holder.points = (TextView) convertView.findViewById(R.id.points);
            holder.position = (TextView) convertView.findViewById(R.id.pos);
            holder.played = (TextView) convertView.findViewById(R.id.played);
            holder.gf = (TextView) convertView.findViewById(R.id.gf);
            holder.ga = (TextView) convertView.findViewById(R.id.ga);
            holder.gd = (TextView) convertView.findViewById(R.id.gd);
            holder.lost = (TextView) convertView.findViewById(R.id.l);
            holder.won = (TextView) convertView.findViewById(R.id.w);
            holder.draw = (TextView) convertView.findViewById(R.id.d);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.qualif = convertView.findViewById(R.id.qualif);
            holder.progress = (ImageView) convertView.findViewById(R.id.progression);
            convertView.setTag(holder);
        }
        Context context = parent.getContext();

        holder.club.setText(item.getTeamName());
        holder.points.setText(LocaleUtils.getLocalizedNumber(context, item.getPoints()));
        int position = item.getPosition();

        ImageView progress = holder.progress;
        if (progress != null) {
            // Smaller numbers are higher places: StartDayPosition 5 with Position 3 gives the up
            // icon, and 3 with 5 gives the down icon. item.standing must be non-null whenever the
            // layout has the progression view.
            if (item.standing.StartDayPosition == item.standing.Position) {
                progress.setImageResource(R.drawable.picto_standing_still);
            } else if (item.standing.StartDayPosition < item.standing.Position) {
                progress.setImageResource(R.drawable.picto_standing_down);
            } else {
                progress.setImageResource(R.drawable.picto_standing_up);
            }
        }

        // -1 marks a record without a position. The row then shows its one-based list index, so
        // the first row reads 1.
        if (position == -1) {
            holder.position.setText(LocaleUtils.getLocalizedNumber(context, index + 1));
        } else {
            holder.position.setText(LocaleUtils.getLocalizedNumber(context, position));
        }

        // Played, the won/drawn/lost counts and the goal columns are filled only when the current
        // layout includes them.
        if (holder.played != null)
            holder.played.setText(LocaleUtils.getLocalizedNumber(context, item.getPlayed()));
        if (holder.draw != null) {
            holder.draw.setText(LocaleUtils.getLocalizedNumber(context, item.getDraw()));
        }
        if (holder.lost != null)
            holder.lost.setText(LocaleUtils.getLocalizedNumber(context, item.getLost()));
        if (holder.won != null)
            holder.won.setText(LocaleUtils.getLocalizedNumber(context, item.getWon()));
        if (holder.ga != null)
            holder.ga.setText(LocaleUtils.getLocalizedNumber(context, item.getGoalsAgainst()));
        if (holder.gf != null)
            holder.gf.setText(LocaleUtils.getLocalizedNumber(context, item.getGoalsFor()));
        if (holder.gd != null)
            holder.gd.setText(LocaleUtils.getLocalizedNumber(context, item.getGoalsDifference()));

        ImageHelper.loadClubLogo(holder.image, item.getTeamLogo());

        // The qualification colour is set only for the general table and in layouts that have the
        // view; in other types a recycled row keeps whatever background it had before.
        if (holder.qualif != null && item.getType() == RequestManagerHelper.STANDINGS_TYPES.GENERAL) {
            int qualificationColor = item.getQualificationColor(convertView.getContext());
            holder.qualif.setBackgroundColor(qualificationColor);
        }

        return convertView;
    }

}
