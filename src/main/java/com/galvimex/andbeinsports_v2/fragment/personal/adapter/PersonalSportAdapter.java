/*
 * Binds a list of sport menu entries to rows that each have a label and a checkbox. Checking or
 * unchecking a sport gives the same state to all its child competitions and their teams and
 * reports the change to an optional listener. Once every sport in the list is checked, it posts a
 * FillAllSportsHeartEvent on the default EventBus. Tapping a row forwards its position to the
 * click listener only while the row's checkbox is checked.
 */
package com.galvimex.andbeinsports_v2.fragment.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.beinmaster.adapter.BaseRecyclerViewAdapter;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.menu.NavMenuTeam;
import com.galvimex.beinmaster.helpers.EventBusHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PersonalSportAdapter extends BaseRecyclerViewAdapter<NavMenuComp, PersonalSportAdapter.ItemHolder> {

    private OnMenuItemClickListener listener;
    private OnMenuItemCheckBoxListener onMenuItemCheckBoxListener;

    public void setItemsData(ArrayList<NavMenuComp> menuItems) {
        // Swaps the backing list without sending any change notification, so rows refresh only
        // when one is sent separately.
        mData = menuItems;
    }

    public void setListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnMenuItemCheckBoxListener(OnMenuItemCheckBoxListener onMenuItemCheckBoxListener) {
        this.onMenuItemCheckBoxListener = onMenuItemCheckBoxListener;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Both lambdas capture this bind-time position, so they report it until the holder is
        // bound again.
        final int pos = position;
        final NavMenuComp navMenuComp = getItem(pos);
        // Detach the listener of a recycled holder so setChecked does not change the previous item
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(navMenuComp.localCheck);
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (onMenuItemCheckBoxListener != null) {
                onMenuItemCheckBoxListener.onCheckBoxChanged(pos, isChecked);
            }
            navMenuComp.localCheck = isChecked;
            for (NavMenuComp comp : navMenuComp.children) {
                comp.localCheck = isChecked;
                for (NavMenuTeam team : comp.getTeams()) {
                    team.localCheck = isChecked;
                }
            }
            // Returns at the first unchecked sport, so the event is posted only when all entries,
            // this one included, are checked. Unchecking a box therefore never posts it.
            for (NavMenuComp comp : mData) {
                if (!comp.localCheck) {
                    return;
                }
            }
            EventBus.getDefault().post(new EventBusHelper.FillAllSportsHeartEvent());
        });
        holder.label.setText(navMenuComp.getLabel());
        holder.itemView.setOnClickListener(v -> {
            // Taps on unchecked rows are ignored. listener is not null-checked, so it has to be
            // set before a checked row can be tapped.
            if (holder.checkBox.isChecked()) {
                listener.onMeuItemClick(pos);
            }
        });
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ItemHolder(inflater.inflate(R.layout.item_personal_list, parent, false));
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView label;

        ItemHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            label = (TextView) itemView.findViewById(R.id.label);
        }
    }

    public interface OnMenuItemClickListener {
        void onMeuItemClick(int position);
    }

    public interface OnMenuItemCheckBoxListener {
        void onCheckBoxChanged(int position, boolean isChecked);
    }
}
