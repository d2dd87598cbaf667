/*
 * Fills one row of a motorsport drivers standings list from a Ranking item. getLayoutId picks a
 * phone row or the default row from the shared HomeTabletViewManager home flag. doGetView keeps
 * the row's text views in a ViewHolder on the view tag, so a recycled row skips the lookups.
 * Numeric columns go through LocaleUtils with the row's context, while driver and team names are
 * set as they are.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.motorsports.standing.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.beinmaster.api.utils.adapter.ArrayListAdapter;
import com.galvimex.beinmaster.bo.opta.motorsports_results.Ranking;
import com.galvimex.beinmaster.util.HomeTabletViewManager;
import com.galvimex.beinmaster.util.LocaleUtils;

import java.util.ArrayList;

public class StandingsMotorSportsDriversAdapter extends ArrayListAdapter<Ranking> {

    public StandingsMotorSportsDriversAdapter(ArrayList<Ranking> objects) {
        super(objects);
    }

    @Override
    public int getLayoutId() {
        // The home flag is global singleton state, set for example by
        // ResultsRugbyFragment.newInstance, so the layout returned depends on the flag when this
        // is called, not on this adapter.
        if (HomeTabletViewManager.getInstance().isHome()) {
            return R.layout.item_standings_motorsports_drivers_phone;
        }
        return R.layout.item_standings_motorsports_drivers;
    }

    @Override
    public View doGetView(int position, View convertView, ViewGroup parent, Ranking item) {
        // convertView is read without a null check, so it must already be an inflated row; a null
        // tag marks a row not bound before, and its views are looked up once here.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.position = (TextView) convertView.findViewById(R.id.pos);
            holder.driver = (TextView) convertView.findViewById(R.id.driver);
            holder.team = (TextView) convertView.findViewById(R.id.team);
            holder.victories = (TextView) convertView.findViewById(R.id.victories);
            holder.points = (TextView) convertView.findViewById(R.id.points);
            convertView.setTag(holder);
        }
        Context context = convertView.getContext();
        // Each column is guarded because findViewById returns null when the chosen layout lacks
        // that id, so either layout may leave out any column without breaking the bind.
        if (holder.position != null) {
            holder.position.setText(
                    LocaleUtils.getLocalizedNumber(context, item.position)
            );
        }
        if (holder.driver != null) {
            holder.driver.setText(item.driver);
        }
        if (holder.team != null) {
            holder.team.setText(item.team);
        }
        if (holder.victories != null) {
            holder.victories.setText(
                    LocaleUtils.getLocalizedNumber(context, item.victories)
            );
        }
        if (holder.points != null) {
            holder.points.setText(
                    LocaleUtils.getLocalizedNumber(context, item.points)
            );
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView position;
        public TextView driver;
        public TextView team;
        public TextView victories;
        public TextView points;
    }
}
