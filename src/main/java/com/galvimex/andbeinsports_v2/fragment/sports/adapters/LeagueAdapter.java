/*
 * Binds navigation menu items to spinner rows: doGetView draws the closed spinner and
 * getDropDownView draws the open list. Both reuse one row layout and cache its child views in a
 * ViewHolder stored as the view tag. The drop-down rows depend on two values set from outside.
 * setSelectItem picks the row drawn with the gray background, and setAllLeagues decides whether a
 * sport item shows the all-leagues string instead of its own label. Team items also show a club
 * logo loaded from a URL built from their id.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.batch.android.R;
import com.galvimex.beinmaster.api.utils.adapter.BaseCustomListAdapter;
import com.galvimex.beinmaster.bo.menu.NavMenuItem;
import com.galvimex.beinmaster.bo.menu.NavMenuTeam;
import com.galvimex.beinmaster.helpers.ImageHelper;

import java.util.List;

public class LeagueAdapter extends BaseCustomListAdapter<NavMenuItem> {
    /**
     * Defaults to true; while true, a sport item in the drop-down is labelled with the all-leagues
     * string instead of getLabel().
     */
    private boolean isAllLeagues = true;

    public LeagueAdapter(List<NavMenuItem> objects) {
        super(objects);
    }

    @Override
    public int getLayoutId() {
        return com.galvimex.andbeinsports_v2.R.layout.item_league_spinner_menu;
    }

    /**
     * Caches a row's child views so findViewById runs only once per inflated row.
     */
    public class ViewHolder {
        public ImageView logo;
        public TextView title;
        public LinearLayout container;
    }

    @Override
    public NavMenuItem getItem(int position) {
        return super.getItem(position) != null ? super.getItem(position) : null;
    }

    /**
     * Holds a row position, not an item id, and is compared with the position in getDropDownView;
     * 0 means the first row starts highlighted.
     */
    private int mSelectItemId = 0;
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered; passing the parent with attach false
        // gives the row the parent's layout params without adding it.
        if (convertView == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // A recycled row already carries its holder in the tag; a fresh row gets one built and
        // attached.
        if (holder == null) {
            holder = new ViewHolder();
            holder.container = (LinearLayout) convertView.findViewById(R.id.container);
            holder.logo = (ImageView) convertView.findViewById(com.zalvara.andcontent.R.id.logo);
            holder.title = (TextView) convertView.findViewById(com.galvimex.andbeinsports_v2.R.id.title);
            convertView.setTag(holder);
        }
        final NavMenuItem item = getItem(position);
        final Context context = parent.getContext();
        if (item.isSportItem() && isAllLeagues) {
            holder.title.setText(context.getString(com.galvimex.andbeinsports_v2.R.string.label_all_league));
        } else {
            holder.title.setText(item.getLabel());
        }

        // Both branches set a background, because a recycled row may still carry the highlight
        // from another position.
        if (position == mSelectItemId) {
            holder.container.setBackgroundColor(ContextCompat.getColor(context, com.galvimex.andbeinsports_v2.R.color.app_gray));
        } else {
            holder.container.setBackgroundColor(ContextCompat.getColor(context, com.galvimex.andbeinsports_v2.R.color.app_white));
        }

        // Logo visibility is also reset on each bind; the URL is formatted from getOptaId() plus a
        // fixed offset and is requested only when the team has media.
        if (item instanceof NavMenuTeam) {
            holder.logo.setVisibility(View.VISIBLE);
            NavMenuTeam team = (NavMenuTeam) item;
            if (team.getMedia() != null) {
                ImageHelper.loadClubLogo(holder.logo, String.format("https://cdn.example/%s@2x.png", team.getOptaId() + 116));
            }
        } else {
            holder.logo.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setAllLeagues(boolean isAllLeagues) {
        this.isAllLeagues = isAllLeagues;
    }

    /**
     * Set selected item id
     */
    public void setSelectItem(int id) {
        mSelectItemId = id;
    }

    @Override
    public View doGetView(int position, View convertView, ViewGroup parent, NavMenuItem item) {
        // No null check on convertView here, so this expects the base adapter to pass an already
        // inflated row; the item argument is unused and getItem(position) supplies the item.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.logo = (ImageView) convertView.findViewById(com.zalvara.andcontent.R.id.logo);
            holder.title = (TextView) convertView.findViewById(com.galvimex.andbeinsports_v2.R.id.title);
            holder.container = (LinearLayout) convertView.findViewById(R.id.container);
            convertView.setTag(holder);
        }
        final NavMenuItem itemMenu = getItem(position);
        // The closed spinner never shows the selection highlight or the all-leagues label, only
        // the item's own label.
        holder.container.setBackgroundColor(Color.TRANSPARENT);
        holder.title.setText(itemMenu.getLabel());
        if (itemMenu instanceof NavMenuTeam) {
            holder.logo.setVisibility(View.VISIBLE);
            NavMenuTeam team = (NavMenuTeam) itemMenu;
            if (team.getMedia() != null) {
                ImageHelper.loadClubLogo(holder.logo, String.format("https://cdn.example/%s@2x.png", team.getOptaId() + 116));
            }
        } else {
            holder.logo.setVisibility(View.GONE);
        }
        return convertView;
    }
}
