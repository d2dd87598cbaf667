/*
 * Binds each Ranking to a row of item_standings_tennis_phone. The rank and points are shown as
 * locale-formatted numbers, alongside the player's display name, nationality text and a flag
 * image. The child views are looked up once and cached in a ViewHolder stored as the row's tag, so
 * reused rows skip findViewById.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.tennis.standing.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.beinmaster.api.utils.adapter.ArrayListAdapter;
import com.galvimex.beinmaster.bo.opta.tab15.Ranking;
import com.galvimex.beinmaster.helpers.ImageHelper;
import com.galvimex.beinmaster.util.LocaleUtils;

import java.util.ArrayList;
import java.util.Locale;

public class TennisStandingsAdapter extends ArrayListAdapter<Ranking> {

    /**
     * Flag image URL template; %s is replaced with the player's nationality string.
     */
    private static final String LOCALE_URL = "http://images.akamai.opta.net/football/flags/countries_21x21/%s.png";

    public TennisStandingsAdapter(ArrayList<Ranking> list) {
        super(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_standings_tennis_phone;
    }

    @Override
    public View doGetView(int position, View view, ViewGroup parent, Ranking item) {
        ViewHolder holder;
        // A row without a tag has not been bound yet, so its views are found and stored. A reused
        // row already carries its holder.
        if (view.getTag() == null) {
            holder = new ViewHolder();
            holder.country = (TextView) view.findViewById(R.id.country);
            holder.points = (TextView) view.findViewById(R.id.points);
            holder.position = (TextView) view.findViewById(R.id.pos);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.flag = (ImageView) view.findViewById(R.id.flag);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Context context = view.getContext();
        // Points and rank are formatted for the view's locale rather than with plain toString.
        holder.points.setText(LocaleUtils.getLocalizedNumber(context, item.points));
        holder.position.setText(LocaleUtils.getLocalizedNumber(context, item.rank));
        holder.name.setText(item.player.display_name);
        holder.country.setText(item.player.nationality);
        // Locale.US keeps String.format independent of the device locale. The nationality is
        // inserted unchanged, so a nationality X gives a URL ending in X.png.
        ImageHelper.loadClubLogo(holder.flag,
                String.format(Locale.US, TennisStandingsAdapter.LOCALE_URL, item.player.nationality));
        return view;
    }

    public class ViewHolder {
        public TextView position;
        public TextView name;
        public TextView country;
        public TextView points;
        public ImageView flag;
    }

}
