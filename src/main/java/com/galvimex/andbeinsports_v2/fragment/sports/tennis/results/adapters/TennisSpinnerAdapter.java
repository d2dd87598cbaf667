/*
 * Lists OptaCompetition items, each shown as its name in the item_league_spinner layout, with the
 * title view cached through a ViewHolder tag.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.tennis.results.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.beinmaster.api.utils.adapter.BaseCustomListAdapter;
import com.galvimex.beinmaster.bo.menu.OptaCompetition;

import java.util.List;

public class TennisSpinnerAdapter extends BaseCustomListAdapter<OptaCompetition> {
    public TennisSpinnerAdapter(List<OptaCompetition> list) {
        super(list);
    }

    @Override
    public OptaCompetition getItem(int position) {
        // Returns what super.getItem gives, null included.
        return super.getItem(position) != null ? super.getItem(position) : null;
    }

    @Override
    public View doGetView(int position, View view, ViewGroup parent, OptaCompetition item) {
        // A view without a tag gets its holder once; later binds of that view reuse the cached
        // title TextView.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.title = view.findViewById(R.id.title);
            view.setTag(holder);
        }

        final OptaCompetition competition = getItem(position);

        // competition.name is read without a null check, so each position must hold an item.
        holder.title.setText(competition.name);
        return view;
    }

    public class ViewHolder {
        public TextView title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_league_spinner;
    }
}
