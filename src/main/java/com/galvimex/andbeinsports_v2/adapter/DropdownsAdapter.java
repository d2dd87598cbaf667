package com.galvimex.andbeinsports_v2.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.beinmaster.api.utils.adapter.BaseCustomListAdapter;
import com.galvimex.beinmaster.entity.DropdownElement;

import java.util.List;

/**
 * Spinner adapter for DropdownElement items that shows each element's name in the title view of
 * item_league_spinner. The closed view and the drop-down view both reuse the row view and keep its
 * TextView in a ViewHolder set as the view's tag, so findViewById runs only once per inflated
 * view.
 */
public class DropdownsAdapter extends BaseCustomListAdapter<DropdownElement> {

    public DropdownsAdapter(final List<DropdownElement> list) {
        super(list);
    }

    @Override
    public View getDropDownView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        }

        // A view inflated just above, or a recycled view without a tag, has no holder yet, so one
        // is created and stored.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        }

        holder.title.setText(getItem(position).getName());

        return convertView;
    }

    @Override
    public View doGetView(final int position, final View convertView, final ViewGroup parent, final DropdownElement item) {
        // getTag is called on convertView straight away, so this method needs a non-null, already
        // inflated view.
        ViewHolder holder = (ViewHolder) convertView.getTag();

        if (holder == null) {
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        }

        holder.title.setText(getItem(position).getName());
        return convertView;
    }

    @Override
    public DropdownElement getItem(final int position) {
        return super.getItem(position) != null ? super.getItem(position) : null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_league_spinner;
    }

    public class ViewHolder {
        public TextView title;
    }
}
