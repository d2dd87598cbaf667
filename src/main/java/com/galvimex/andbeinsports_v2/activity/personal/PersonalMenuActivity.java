/*
 * Shows a personal navigation menu as a nested expandable list and returns the row the user taps
 * to the screen that opened it. startForResult launches it with the current selection; initViews
 * reads that selection back, tags the top-level items with initItem and builds MenuAdapter over
 * them. The adapter keeps a flat list of the rows currently visible and a map of expanded flags;
 * expand and collapse splice child rows into or out of that list and tell RecyclerView the exact
 * ranges that changed. Tapping a row calls saveSelectItem, which puts the item in the result
 * Intent and finishes the activity.
 */
package com.galvimex.andbeinsports_v2.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.personal.adapter.CenterLayoutManager;
import com.galvimex.andbeinsports_v2.manager.NavMenuManager;
import com.galvimex.andbeinsports_v2.util.MenuHelper;
import com.galvimex.beinmaster.activity.BaseToolBarActivity;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.menu.NavMenuItem;
import com.galvimex.beinmaster.bo.menu.NavMenuItemType;
import com.galvimex.beinmaster.bo.menu.NavMenuTeam;
import com.galvimex.beinmaster.helpers.ImageHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class PersonalMenuActivity extends BaseToolBarActivity {

    /**
     * Request code passed to startActivityForResult, so the caller can tell this screen's result
     * apart from others.
     */
    public static final int REQUEST_CODE_PERSONAL_MENU = 2;
    /**
     * One extra key serves both directions: the selection coming in and the chosen item going back
     * out.
     */
    public static final String MENU_ITEM_SELECT = "menu_item_select";
    private MenuAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Item drawn as selected; null when the launching Intent carried no item.
     */
    private NavMenuItem mSelectedItem;

    /**
     * Mutates each item in place, setting its local type and calling MenuHelper.setSportId, then
     * returns the same list. The local type matters because the adapter picks view types and
     * expand/collapse branches from it.
     */
    private List<NavMenuComp> initItem(NavMenuItemType type, List<NavMenuComp> items) {
        for (NavMenuComp navMenuComp : items) {
            navMenuComp.setLocalType(type);
            MenuHelper.setSportId(navMenuComp);
        }
        return items;
    }

    /**
     * The cast only selects a putExtra overload; any item that is not a NavMenuComp is cast to
     * NavMenuTeam, so the item must be one of those two types.
     */
    private void saveSelectItem(NavMenuItem item) {
        final Intent intent = new Intent();
        if (item instanceof NavMenuComp) {
            intent.putExtra(MENU_ITEM_SELECT, (NavMenuComp) item);
        } else {
            intent.putExtra(MENU_ITEM_SELECT, (NavMenuTeam) item);
        }
        // The result is set before finish so the caller receives RESULT_OK together with this
        // Intent.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * A null selectedItem fails the instanceof test, and casting null to NavMenuTeam succeeds, so
     * a null extra is stored and initViews later reads mSelectedItem as null.
     */
    public static void startForResult(Activity activity, NavMenuItem selectedItem) {
        Intent intent = new Intent(activity, PersonalMenuActivity.class);
        if (selectedItem instanceof NavMenuComp) {
            intent.putExtra(MENU_ITEM_SELECT, (NavMenuComp) selectedItem);
        } else {
            intent.putExtra(MENU_ITEM_SELECT, (NavMenuTeam) selectedItem);
        }
        activity.startActivityForResult(intent, REQUEST_CODE_PERSONAL_MENU);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Read before the adapter is created, because the adapter constructor uses mSelectedItem
        // to decide which competition to open.
        this.mSelectedItem = getIntent().getParcelableExtra(MENU_ITEM_SELECT);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new CenterLayoutManager(this));
        // Items are tagged SPORT_MENU_ITEM before the adapter sees them, because the constructor
        // expands each one and expand only inserts children for that type.
        mAdapter = new MenuAdapter(initItem(NavMenuItemType.SPORT_MENU_ITEM, NavMenuManager.getInstance().getPersonalMenuItems()));
        mRecyclerView.setAdapter(mAdapter);
        // Turns off the RecyclerView's own saved-state handling, so it does not restore its old
        // state when the activity is recreated.
        mRecyclerView.setSaveEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_menu;
    }

    private class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Visible rows in display order; an index here is the adapter position, and each parent's
         * child rows sit directly after it.
         */
        private LinkedList<NavMenuItem> mFlatList = new LinkedList<>();
        /**
         * Expanded flags keyed through NavMenuItem equals/hashCode; a missing key counts as
         * collapsed.
         */
        private HashMap<NavMenuItem, Boolean> mExpanded = new HashMap<>();

        /**
         * Every top-level row starts expanded with its children listed. The notify calls made here
         * run before the adapter is attached, so no observer receives them.
         */
        public MenuAdapter(@NonNull List<NavMenuComp> list) {
            super();
            this.mFlatList.addAll(list);
            mExpanded.clear();
            for (NavMenuItem menuItem : list) {
                expand(menuItem);
            }

            // expand the competition that contains the selected team
            if (mSelectedItem != null) {
                // Stops at the first match. If the selection is itself a top-level or competition
                // row, nothing more opens. Example: team T inside competition C under sport S, so
                // the loop reaches S, then C, finds T among C's teams and expands C, which inserts
                // C's teams right after C.
                for (NavMenuItem menuItem : list) {
                    if (menuItem.equals(mSelectedItem)) {
                        return;
                    }
                    if (menuItem.getChildren() == null) {
                        continue;
                    }
                    for (NavMenuItem item : menuItem.getChildren()) {
                        if (item.equals(mSelectedItem)) {
                            return;
                        }
                        if (item.getTeams() == null) {
                            continue;
                        }
                        for (NavMenuTeam teamItem : item.getTeams()) {
                            if (teamItem.equals(mSelectedItem)) {
                                expand(item);
                                return;
                            }
                        }
                    }
                }
            }
        }

        /**
         * Stores false for an item seen for the first time, then shows the remove icon for
         * expanded items and the add icon for collapsed ones.
         */
        private void checkIndicatorState(ParentHolder holder, NavMenuItem item) {
            if (mExpanded.get(item) == null) {
                mExpanded.put(item, false);
            }
            if (mExpanded.get(item)) {
                holder.indicator.setImageResource(R.drawable.ic_remove);
            } else {
                holder.indicator.setImageResource(R.drawable.ic_add);
            }
        }

        /**
         * Starting right after the item's row, walks the rows in step with the item's expected
         * children and removes each one that matches. An expanded child competition also has its
         * teams removed, since they follow it directly.
         */
        private void collapse(NavMenuItem item) {
            int position = mFlatList.indexOf(item);
            if (position == -1) {
                return;
            }

            int removeSize = 0;
            ListIterator<NavMenuItem> listIterator = mFlatList.listIterator(position + 1);

            if (item.getLocalType() == NavMenuItemType.SPORT_MENU_ITEM && item.getChildren() != null) {
                // Stops early if the list runs out; a row that does not equal the expected child
                // is passed over and left in place.
                for (int i = 0; i < item.getChildren().size() && listIterator.hasNext(); i++) {
                    NavMenuItem child = listIterator.next();
                    if (child.equals(item.getChildren().get(i))) {
                        listIterator.remove();
                        // Null is checked before unboxing, because a child that was never toggled
                        // or bound has no entry.
                        if (!(mExpanded.get(child) == null) && mExpanded.get(child)) {
                            mExpanded.put(child, false);
                            removeSize += child.getTeams() != null ? child.getTeams().size() : 0;
                            removeTeams(listIterator, child);
                        }
                    }
                }
                // Example: sport at 0 with C1 expanded (three teams) and C2 gives rows 1 to 5
                // below it; removeSize is 3, so 2 + 3 = 5 rows are reported removed from position
                // 1. The count assumes every child row was present.
                notifyItemRangeRemoved(position + 1, item.getChildren().size() + removeSize);
            } else if (item.getLocalType() == NavMenuItemType.COMPETITION_ITEM && item.getTeams() != null) {
                for (int i = 0; i < item.getTeams().size() && listIterator.hasNext(); i++) {
                    NavMenuItem team = listIterator.next();
                    if (team.equals(item.getTeams().get(i))) {
                        listIterator.remove();
                    }
                }
                notifyItemRangeRemoved(position + 1, item.getTeams().size());
            }

            mExpanded.put(item, false);
        }

        /**
         * Inserts a sport's children or a competition's teams right after the item and reports
         * that range. The item is marked expanded even when nothing was inserted. Calling this on
         * an already expanded item would insert the rows a second time; toggle prevents that by
         * checking the flag first.
         */
        private void expand(NavMenuItem item) {

            int position = mFlatList.indexOf(item);
            if (position == -1) {
                return;
            }

            if (item.getLocalType() == NavMenuItemType.SPORT_MENU_ITEM && item.getChildren() != null) {
                this.mFlatList.addAll(position + 1, item.getChildren());
                notifyItemRangeInserted(position + 1, item.getChildren().size());
            } else if (item.getLocalType() == NavMenuItemType.COMPETITION_ITEM && item.getTeams() != null) {
                this.mFlatList.addAll(position + 1, item.getTeams());
                notifyItemRangeInserted(position + 1, item.getTeams().size());
            }
            mExpanded.put(item, true);
        }

        private NavMenuItem getItem(int position) {
            return mFlatList.get(position);
        }

        /**
         * Continues from the iterator's current position, just after the competition row that was
         * removed, and removes that competition's teams in order.
         */
        private void removeTeams(ListIterator<NavMenuItem> listIterator, NavMenuItem item) {
            if (item.getLocalType() == NavMenuItemType.COMPETITION_ITEM && item.getTeams() != null) {
                for (int j = 0; j < item.getTeams().size() && listIterator.hasNext(); j++) {
                    NavMenuItem child = listIterator.next();
                    if (child.equals(item.getTeams().get(j))) {
                        listIterator.remove();
                    }
                }
            }

        }

        /**
         * An index of -1 means the item is not a visible row, so the tap is ignored. The stored
         * flag chooses between collapse and expand, and then the tapped holder's icon is
         * refreshed.
         */
        private void toggle(ParentHolder holder, NavMenuItem item) {
            int position = mFlatList.indexOf(item);
            if (position == -1) {
                return;
            }

            if (mExpanded.get(item) == null) {
                mExpanded.put(item, false);
            }

            if (mExpanded.get(item)) {
                collapse(item);
            } else {
                expand(item);
            }

            if (holder != null) {
                checkIndicatorState(holder, item);
            }
        }

        @Override
        public int getItemCount() {
            return mFlatList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is the enum ordinal; onCreateViewHolder maps it back through values(),
            // so both methods must rely on the same enum order.
            return mFlatList.get(position).getLocalType().ordinal();
        }

        /**
         * Holders are recycled between rows, so every branch sets or clears its click listeners
         * and icon on each bind instead of relying on earlier state.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
            NavMenuItem item = mFlatList.get(position);
            int viewType = item.getLocalType().ordinal();
            switch (NavMenuItemType.values()[viewType]) {
                case SPORT_MENU_ITEM:
                    viewHolder.itemView.setSelected(item.equals(mSelectedItem));
                    // Only sport rows that have children get a toggling indicator; childless ones
                    // show a static chevron that cannot be clicked.
                    if (item.getChildren() != null && !item.getChildren().isEmpty()) {
                        ParentHolder parentHolder = (ParentHolder) viewHolder;
                        parentHolder.indicator.setClickable(true);
                        parentHolder.indicator.setOnClickListener((view) -> toggle((ParentHolder) viewHolder, item));
                        checkIndicatorState(parentHolder, item);
                    } else {
                        ParentHolder parentHolder = (ParentHolder) viewHolder;
                        parentHolder.indicator.setClickable(false);
                        parentHolder.indicator.setOnClickListener(null);
                        parentHolder.indicator.setImageResource(R.drawable.ic_chevron_close);
                    }
                    ((ParentHolder) viewHolder).text.setText(item.getLabel());
                    // Tapping the row selects it and finishes, while the indicator handles
                    // expanding on its own listener.
                    viewHolder.itemView.setOnClickListener((v) -> saveSelectItem(item));
                    break;
                // Competition and team rows share this code, because both holders are ParentHolder
                // (TeamHolder extends it).
                case COMPETITION_ITEM:
                    // deliberately fall through
                case TEAM_ITEM:
                    ParentHolder holder1 = (ParentHolder) viewHolder;
                    holder1.text.setText(item.getLabel());
                    holder1.itemView.setSelected(item.equals(mSelectedItem));
                    holder1.itemView.setOnClickListener((v) -> {
                        saveSelectItem(item);
                        notifyItemChanged(viewHolder.getAdapterPosition());
                    });
                    if (item.getTeams() != null && !item.getTeams().isEmpty()) {
                        checkIndicatorState(holder1, item);
                        holder1.indicator.setClickable(true);
                        holder1.indicator.setOnClickListener((view) -> {
                            toggle((ParentHolder) viewHolder, item);
                        });
                    } else {
                        // A team logo is loaded only for NavMenuTeam rows, whose TEAM_ITEM view
                        // type creates a TeamHolder, so the cast matches the holder built for
                        // them.
                        if (item instanceof NavMenuTeam) {
                            NavMenuTeam menuTeam = (NavMenuTeam) item;
                            ImageHelper.loadClubLogo(((TeamHolder) viewHolder).logo, menuTeam.getLogoImageUrl());
                        }

                        holder1.indicator.setOnClickListener(null);
                        holder1.indicator.setClickable(false);
                        holder1.indicator.setImageResource(R.drawable.ic_chevron_close);
                    }
                    break;
                // Any other type is bound with the plain MenuItemHolder that the default case of
                // onCreateViewHolder creates.
                default:
                    MenuItemHolder holder = (MenuItemHolder) viewHolder;
                    holder.text.setText(item.getLabel());
                    holder.itemView.setSelected(item.equals(mSelectedItem));
                    holder.itemView.setOnClickListener((v) -> {
                        saveSelectItem(item);
                        notifyItemChanged(viewHolder.getAdapterPosition());
                    });
                    break;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Nesting is shown by multiplying the layout's own start padding: times 2 for
            // competitions, times 4 for teams and times 3 for other rows. For example, a start
            // padding of 8 px becomes 16, 32 and 24 px.
            switch (NavMenuItemType.values()[viewType]) {
                case SPORT_MENU_ITEM: {
                    return new ParentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_menu_parent, parent, false));
                }
                case COMPETITION_ITEM: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_menu_parent, parent, false);
                    view.setPaddingRelative(2 * view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
                    return new ParentHolder(view);
                }
                case TEAM_ITEM: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_menu_team, parent, false);
                    view.setPaddingRelative(4 * view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
                    return new TeamHolder(view);
                }
                default: {
                    View itemMenu = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_menu, parent, false);
                    itemMenu.setPaddingRelative(3 * itemMenu.getPaddingStart(), itemMenu.getPaddingTop(), itemMenu.getPaddingEnd(), itemMenu.getPaddingBottom());
                    return new MenuItemHolder(itemMenu);
                }
            }
        }
    }

    /**
     * Holds a row's label and indicator icon. Its own checkIndicatorState follows the library's
     * expanded state, while the adapter sets the icon from its mExpanded map.
     */
    static class ParentHolder extends ParentViewHolder {
        public final TextView text;
        public final ImageView indicator;

        ParentHolder(@NonNull View view) {
            super(view);
            this.text = view.findViewById(R.id.text);
            this.indicator = view.findViewById(R.id.indicator);
        }

        void checkIndicatorState() {
            // The inflated layout may lack an indicator view, in which case the icon update is
            // skipped.
            if (indicator == null) {
                return;
            }
            if (isExpanded()) {
                indicator.setImageResource(R.drawable.ic_remove);
            } else {
                indicator.setImageResource(R.drawable.ic_add);
            }
        }

        @Override
        public void setExpanded(boolean expanded) {
            super.setExpanded(expanded);
            checkIndicatorState();
        }
    }

    /**
     * Holder for rows that are not sport, competition or team types, with a label only.
     */
    static class MenuItemHolder extends ChildViewHolder {
        public final TextView text;

        MenuItemHolder(View itemView) {
            super(itemView);
            this.text = itemView.findViewById(R.id.text);
        }
    }

    /**
     * Adds a logo view, which it looks up with an id from a separate R class rather than this
     * app's own.
     */
    static class TeamHolder extends ParentHolder {
        public final ImageView logo;

        TeamHolder(@NonNull View view) {
            super(view);
            this.logo = view.findViewById(com.zalvara.andcontent.R.id.logo);
        }
    }
}
