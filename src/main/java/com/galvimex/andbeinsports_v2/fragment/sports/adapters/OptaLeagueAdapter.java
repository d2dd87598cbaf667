/*
 * Binds competition menu items to text-only spinner rows, caching the single title view in a
 * ViewHolder kept as the row tag. Both the closed view (doGetView) and the drop-down
 * (getDropDownView) use the same labelling rule. While isAllLeagues is true, a sport item shows
 * the last-three-days string, and every other item shows its label.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.beinmaster.api.utils.adapter.BaseCustomListAdapter;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;

import java.util.List;

public class OptaLeagueAdapter extends BaseCustomListAdapter<NavMenuComp> {

    /**
     * Defaults to true; setAllLeagues(false) makes sport items show their own label again.
     */
    private boolean isAllLeagues = true;

    public OptaLeagueAdapter(List<NavMenuComp> objects) {
        super(objects);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_league_spinner;
    }

    public class ViewHolder {
        public TextView title;
    }

    @Override
    public NavMenuComp getItem(int position) {
        return super.getItem(position) != null ? super.getItem(position) : null;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row only when the list offers no recycled one to reuse.
        if (convertView == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        }
        final NavMenuComp item = getItem(position);
        final Context context = parent.getContext();
        // Example: with the flag true, a sport item reads the last-three-days string; after
        // setAllLeagues(false) it shows getLabel().
        if (item.isSportItem() && isAllLeagues) {
            holder.title.setText(context.getString(R.string.label_last_three_days));
        } else {
            holder.title.setText(item.getLabel());
        }
        return convertView;
    }

    public void setAllLeagues(boolean isAllLeagues) {
        this.isAllLeagues = isAllLeagues;
    }


    @Override
    public View doGetView(int position, View convertView, ViewGroup parent, NavMenuComp item) {
        // convertView is used without a null check, so the base adapter is expected to pass an
        // inflated row; its holder is created once and then read from the tag.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        }
        final NavMenuComp itemMenu = this.getItem(position);
        final Context context = parent.getContext();
        if (itemMenu.isSportItem() && isAllLeagues) {
            holder.title.setText(context.getString(R.string.label_last_three_days));
        } else {
            holder.title.setText(itemMenu.getLabel());
        }
        return convertView;
    }
}
