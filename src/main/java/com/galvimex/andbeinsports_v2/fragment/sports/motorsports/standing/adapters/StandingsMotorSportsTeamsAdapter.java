/*
 * Binds a Ranking item into one row of a motorsport team standings list. It has the same structure
 * as the drivers adapter but shows cars and engines columns and no driver column. The row layout
 * follows the shared HomeTabletViewManager home flag. The found text views are kept in a
 * ViewHolder on the row's tag so recycled rows reuse them. Every number, including cars and
 * engines, is formatted through LocaleUtils with the row's context.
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

public class StandingsMotorSportsTeamsAdapter extends ArrayListAdapter<Ranking> {

    public StandingsMotorSportsTeamsAdapter(ArrayList<Ranking> objects) {
        super(objects);
    }

    @Override
    public int getLayoutId() {
        // Reads the global home flag at call time; the phone layout is used when it is set,
        // otherwise the default teams row.
        if (HomeTabletViewManager.getInstance().isHome()) {
            return R.layout.item_standings_motorsports_teams_phone;
        }
        return R.layout.item_standings_motorsports_teams;
    }

    @Override
    public View doGetView(int position, View convertView, ViewGroup parent, Ranking item) {
        // The tag is read first, so convertView must be non-null; a view whose tag is still null
        // gets its six lookups done once here, and they are stored on it.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if(holder == null) {
            holder = new ViewHolder();
            holder.position = (TextView) convertView.findViewById(R.id.pos);
            holder.team = (TextView) convertView.findViewById(R.id.team);
            holder.victories = (TextView) convertView.findViewById(R.id.victories);
            holder.points = (TextView) convertView.findViewById(R.id.points);
            holder.cars = (TextView) convertView.findViewById(R.id.cars);
            holder.engines = (TextView) convertView.findViewById(R.id.engines);
            convertView.setTag(holder);
        }
        Context context = convertView.getContext();
        // A column is written only when its view exists in the current layout; an absent id leaves
        // the holder field null and that value is skipped.
        if (holder.position != null) {
            holder.position.setText(
                    LocaleUtils.getLocalizedNumber(context, item.position)
            );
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
        // cars and engines go through number formatting like position, victories and points, while
        // team is set as plain text.
        if (holder.cars != null) {
            holder.cars.setText(
                    LocaleUtils.getLocalizedNumber(context, item.cars)
            );
        }
        if (holder.engines != null) {
            holder.engines.setText(
                    LocaleUtils.getLocalizedNumber(context, item.engines)
            );
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView position;
        public TextView team;
        public TextView victories;
        public TextView points;
        public TextView cars;
        public TextView engines;
    }
}
