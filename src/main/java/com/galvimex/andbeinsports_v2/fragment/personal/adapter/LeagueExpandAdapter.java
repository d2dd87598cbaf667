/*
 * Shows competitions as expandable rows with their teams as child rows, and keeps each item's
 * localCheck flags and notification flags in step with the checkboxes. Binding always clears a
 * recycled holder's listener before setting its checked state, then attaches a new listener that
 * captures the current positions and items. Checking a league sets every team under it, and
 * checking a team switches its league on. Each change is reported to the optional
 * OnMenuItemChangeListener, and row refreshes are posted through mHandler.
 */
package com.galvimex.andbeinsports_v2.fragment.personal.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.personal.adapter.holders.LeagueHolder;
import com.galvimex.andbeinsports_v2.fragment.personal.adapter.holders.TeamHolder;
import com.galvimex.andbeinsports_v2.util.AlertDialogHelper;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.menu.NavMenuTeam;
import com.galvimex.beinmaster.helpers.EventBusHelper;
import com.galvimex.beinmaster.helpers.ImageHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LeagueExpandAdapter extends ExpandableRecyclerAdapter<NavMenuComp, NavMenuTeam, LeagueHolder, TeamHolder> {

    /**
     * Positions passed to these callbacks are the parent (competition) index and the child (team)
     * index within that parent.
     */
    public interface OnMenuItemChangeListener {
        void onCompCheckBoxChanged(int parentPos, boolean isChecked);

        void onTeamCheckBoxChanged(int parentPos, int pos, boolean isChecked);

        /**
         * Fired for each bell click, and also once per team, with the team's index, when a whole
         * competition checkbox is toggled.
         */
        void onNotifChanged(int parentPos, int pos, boolean isChecked);
    }

    /**
     * When true, both row types hide their checkboxes, so only the bell can change state.
     */
    private boolean isSettings;
    private OnMenuItemChangeListener onMenuItemChangeListener;
    /**
     * Uses the Looper of the thread that constructs the adapter, and every notify call below goes
     * through it.
     */
    private Handler mHandler = new Handler();

    public LeagueExpandAdapter(boolean isSettings, @NonNull List<NavMenuComp> parentItemList) {
        super(parentItemList);
        this.isSettings = isSettings;
    }

    /**
     * The diff is computed against the current parent list before that list is emptied and
     * refilled in place, so old and new items can still be compared. The computed updates are then
     * dispatched to this adapter.
     */
    public void refreshList(List<NavMenuComp> list) {
        final MenuDiffCallback menuDiffCallback = new MenuDiffCallback(getParentList(), list);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(menuDiffCallback);
        getParentList().clear();
        getParentList().addAll(list);
        result.dispatchUpdatesTo(this);
    }

    public void setOnMenuItemChangeListener(OnMenuItemChangeListener onMenuItemChangeListener) {
        this.onMenuItemChangeListener = onMenuItemChangeListener;
    }

    @Override
    public void onBindChildViewHolder(@NonNull final TeamHolder holder, final int parentPosition,
                                      final int childPosition, @NonNull NavMenuTeam team) {
        NavMenuComp parent = getParentList().get(parentPosition);
        // Binds only when the index exists in the parent's current team list; otherwise the holder
        // keeps whatever it showed before.
        if (childPosition < parent.getTeams().size()) {
            final NavMenuTeam selectedTeam = parent.getTeams().get(childPosition);
            Context context = holder.itemView.getContext();

            holder.teamName.setText(team.getName());
            // The logo URL is built from the team's Opta id with a "t" prefix.
            ImageHelper.loadClubLogo(
                holder.teamLogo,
                String.format("https://cdn.example/%s@2x.png", "t" + selectedTeam.getOptaId())
            );

            final NavMenuComp finalParent = parent;
            if (isSettings) {
                holder.checkBox.setVisibility(View.GONE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
                // Removing the listener first stops the setChecked call on a recycled holder from
                // firing the previous row's callback.
                holder.checkBox.setOnCheckedChangeListener(null);
                holder.checkBox.setChecked(selectedTeam.localCheck);
                holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    onTeamCheckedChanged(parentPosition, childPosition, selectedTeam, finalParent,
                        buttonView, isChecked);
                });
            }

            // Only football competitions show the notification bell.
            if (parent.getSports() != AppSettings.SPORTS.FOOTBALL) {
                holder.bell.setVisibility(View.GONE);
            } else {
                holder.bell.setVisibility(View.VISIBLE);
            }
            holder.bell.setOnClickListener(null);
            // The bell shows as on only when the team is checked and notifications are enabled in
            // preferences, so a stored isNotification flag alone does not light it.
            if (selectedTeam.localCheck && PreferenceHelper.isNotification()) {
                holder.bell.setChecked(selectedTeam.isNotification);
            } else {
                holder.bell.setChecked(false);
            }
            // If notifications are off in preferences, the click shows an alert and forces the
            // bell off. Otherwise the bell state is stored on the team. The listener is told the
            // final bell state in both cases.
            holder.bell.setOnClickListener(v -> {
                if (!PreferenceHelper.isNotification()) {
                    AlertDialogHelper.getNotificationAlertDialog(context,
                        R.string.settings_notification_disabled_alert).show();
                    holder.bell.setChecked(false);
                } else {
                    selectedTeam.isNotification = holder.bell.isChecked();
                    if (holder.bell.isChecked()) {
                        // Turning the bell on also checks the team. When the checkbox is visible,
                        // this runs onTeamCheckedChanged through the checkbox listener.
                        holder.checkBox.setChecked(holder.bell.isChecked());
                    }
                }
                if (onMenuItemChangeListener != null) {
                    onMenuItemChangeListener.onNotifChanged(parentPosition, childPosition,
                        holder.bell.isChecked());
                }
            });
        }
    }

    @Override
    public void onBindParentViewHolder(@NonNull final LeagueHolder holder, final int position,
                                       @NonNull NavMenuComp parentListItem) {
        final NavMenuComp list = getParentList().get(position);
        holder.leagueName.setText(parentListItem.getLabel());
        holder.setIsTeams(!list.getTeams().isEmpty());

        if (isSettings) {
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(list.localCheck);
            // Toggling a competition sets the same localCheck on it and on every one of its teams.
            // For example, unchecking a competition with three teams reports
            // onCompCheckBoxChanged(p, false), then onNotifChanged(p, 0..2, false).
            holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (onMenuItemChangeListener != null) {
                    onMenuItemChangeListener.onCompCheckBoxChanged(position, isChecked);
                }
                list.localCheck = isChecked;
                int pos = 0;
                for (NavMenuTeam item : list.getTeams()) {
                    item.localCheck = isChecked;
                    if (onMenuItemChangeListener != null) {
                        onMenuItemChangeListener.onNotifChanged(position, pos, isChecked);
                    }
                    pos++;
                }
                // The child refresh is posted, not run inline, so the adapter is not notified from
                // inside the checkbox callback. The range covers every team row of this parent.
                mHandler.post(() -> notifyChildRangeChanged(position, 0, list.getTeams().size()));
                EventBus.getDefault().post(new EventBusHelper.FillSportHeartEvent());
            });
        }
    }

    @NonNull
    @Override
    public TeamHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        View view = LayoutInflater.from(childViewGroup.getContext())
            .inflate(R.layout.expand_team_item, childViewGroup, false);
        // Doubles only the start padding so team rows sit indented under their competition, for
        // example from 16 to 32.
        view.setPaddingRelative(view.getPaddingStart() * 2, view.getPaddingTop(),
            view.getPaddingEnd(), view.getPaddingBottom());
        return new TeamHolder(view);
    }

    @NonNull
    @Override
    public LeagueHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        View view = LayoutInflater.from(parentViewGroup.getContext())
            .inflate(R.layout.expand_league_item, parentViewGroup, false);
        return new LeagueHolder(view);
    }

    /**
     * Stores the team's new check state and reports it first. Checking a team under an unchecked
     * competition also checks the competition, posts FillSportHeartEvent and refreshes the parent
     * row. Unchecking never unchecks the parent. The team row is refreshed in every case.
     */
    public void onTeamCheckedChanged(int parentPosition, int childPosition, NavMenuTeam selectedTeam,
                                     NavMenuComp parent, CompoundButton buttonView, boolean isChecked) {
        if (onMenuItemChangeListener != null) {
            onMenuItemChangeListener.onTeamCheckBoxChanged(parentPosition, childPosition, isChecked);
        }
        selectedTeam.localCheck = isChecked;

        if (isChecked && !parent.localCheck) {
            parent.localCheck = true;
            EventBus.getDefault().post(new EventBusHelper.FillSportHeartEvent());
            mHandler.post(() -> notifyParentChanged(parentPosition));
        }
        mHandler.post(() -> notifyChildChanged(parentPosition, childPosition));
    }
}
