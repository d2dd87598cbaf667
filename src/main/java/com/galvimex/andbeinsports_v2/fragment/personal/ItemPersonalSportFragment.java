/*
 * A list page of the personalisation flow that shows either all sports or the leagues of one
 * personal sport. Which one is chosen by a type and an optional position in the arguments. Items
 * are ticked through localCheck flags on the menu objects held by NavMenuManager, and a header
 * toggles every item along with every league and team below it. On stop, the checked sports become
 * the manager's sport list, or the checked leagues replace the children of the personal sport at
 * the given position. Clicks on sport rows go to the host activity when it implements the
 * adapter's click listener.
 */
package com.galvimex.andbeinsports_v2.fragment.personal;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.personal.adapter.PersonalSportAdapter;
import com.galvimex.andbeinsports_v2.manager.NavMenuManager;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.menu.NavMenuTeam;
import com.galvimex.beinmaster.fragment.BaseFragment;
import com.galvimex.beinmaster.helpers.AnalyticsHelper;
import com.galvimex.beinmaster.helpers.EventBusHelper;
import com.galvimex.beinmaster.view.DividerVioletDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ItemPersonalSportFragment extends BaseFragment {

    private static final String EXTRA_ITEMS_VIEW_TYPE = "items_view_type";
    private static final String EXTRA_MENU_ITEM_POSITION = "menu_item_position";

    /**
     * Values of the type argument; onViewCreated and onStop branch on them.
     */
    public static final int PERSONAL_VIEW_SPORTS_TYPE = 1;
    public static final int PERSONAL_VIEW_LEAGUES_TYPE = 2;
    public static final int PERSONAL_VIEW_TEAMS_TYPE = 3;

    private int mCurrentType;
    private CheckedTextView mHeader;
    private RecyclerView mRecyclerView;
    private PersonalSportAdapter mAdapter;
    private PersonalSportAdapter.OnMenuItemClickListener listener;
    /**
     * -1 means no position was given; the one-argument newInstance leaves it so.
     */
    private int mCurrentPosition = -1;

    public static ItemPersonalSportFragment newInstance(int type, int position) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_ITEMS_VIEW_TYPE, type);
        args.putInt(EXTRA_MENU_ITEM_POSITION, position);

        ItemPersonalSportFragment fragment = new ItemPersonalSportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used for the sports list, which needs no position.
     */
    public static ItemPersonalSportFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_ITEMS_VIEW_TYPE, type);

        ItemPersonalSportFragment fragment = new ItemPersonalSportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_personal;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stays null when the host does not implement the listener, and the adapter then gets
        // null.
        if (getActivity() instanceof PersonalSportAdapter.OnMenuItemClickListener) {
            listener = (PersonalSportAdapter.OnMenuItemClickListener) getActivity();
        }
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment keeps no reference to the activity after detaching.
        listener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCurrentType = getArguments().getInt(EXTRA_ITEMS_VIEW_TYPE);
        // Checked first because getInt returns 0 for a missing key, and 0 is a valid position; -1
        // is kept instead.
        if (getArguments().containsKey(EXTRA_MENU_ITEM_POSITION)) {
            mCurrentPosition = getArguments().getInt(EXTRA_MENU_ITEM_POSITION);
        }

        mHeader = (CheckedTextView) view.findViewById(R.id.header);
        mHeader.setOnClickListener(v -> {

            AnalyticsHelper.trackEvent(getActivity(), "Content", "PERSONALISATIONS", "All Sports");

            // Toggles first, then spreads the new state to every row. When a position is set, the
            // state is also copied onto that personal sport.
            mHeader.setChecked(!mHeader.isChecked());
            unCheckAll(mHeader.isChecked());
            if (mCurrentPosition != -1) {
                if (NavMenuManager.getInstance().getPersonalSportByPosition(mCurrentPosition) != null) {
                    NavMenuManager.getInstance().getPersonalSportByPosition(mCurrentPosition).localCheck = mHeader.isChecked();
                }
            }
        });

        mRecyclerView = (RecyclerView) view.findViewById(R.id.personal_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new DividerVioletDecoration(getContext()));

        mAdapter = new PersonalSportAdapter();

        mRecyclerView.setAdapter(mAdapter);

        switch (mCurrentType) {
            case PERSONAL_VIEW_SPORTS_TYPE:
                // The sports page alone passes the click listener, so only sport rows report
                // clicks to the host.
                mAdapter.setItemsData(NavMenuManager.getInstance().getAllMenuItems());
                mAdapter.setListener(listener);
                break;
            case PERSONAL_VIEW_LEAGUES_TYPE:
                // The leagues page fills the adapter only when a position was given and a personal
                // sport exists there.
                if (mCurrentPosition != -1) {
                    if (NavMenuManager.getInstance().getPersonalSportByPosition(mCurrentPosition) != null) {
                        NavMenuComp sport = NavMenuManager.getInstance().getPersonalSportByPosition(mCurrentPosition);
                        mAdapter.setItemsData(sport.children);
                        if (sport != null)
                            mHeader.setText(sport.getLabel());
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row on each resume, so the rows show the current localCheck flags.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the same value on three levels: item, its children, and their teams. Every children
     * list and team list must be non-null.
     */
    public void unCheckAll(boolean check) {
        for (NavMenuComp parent : mAdapter.getData()) {
            parent.localCheck = check;
            for (NavMenuComp child : parent.children) {
                child.localCheck = check;
                for (NavMenuTeam team : child.getTeams()) {
                    team.localCheck = check;
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saved before unregistering, so the stored sport or league list matches the checks as of
        // leaving the screen.
        if (mCurrentType == PERSONAL_VIEW_SPORTS_TYPE) {
            saveCheckSports();
        } else if (mCurrentType == PERSONAL_VIEW_LEAGUES_TYPE && mCurrentPosition != -1
                && NavMenuManager.getInstance().getPersonalSportByPosition(mCurrentPosition) != null) {
            saveCheckLeagues();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps each checked league whole, with all its teams, and replaces the personal sport's
     * children. The caller must make sure a personal sport exists at the current position.
     */
    public void saveCheckLeagues() {
        ArrayList<NavMenuComp> leagueList = new ArrayList<>();

        for (NavMenuComp comp : mAdapter.getData()) {
            if (comp.localCheck) {
                try {
                    NavMenuComp clone = comp.clone();
                    leagueList.add(clone);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        NavMenuManager.getInstance().getPersonalSportByPosition(mCurrentPosition).children = leagueList;
    }

    /**
     * The checked sports replace the manager's sport list; with none checked, an empty list is
     * set.
     */
    public void saveCheckSports() {
        ArrayList<NavMenuComp> sportList = new ArrayList<>();

        for (NavMenuComp comp : mAdapter.getData()) {
            if (comp.localCheck) {
                try {
                    NavMenuComp clone = comp.clone();
                    sportList.add(clone);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        NavMenuManager.getInstance().setSportMenuItems(sportList);
    }

    @Subscribe
    public void onEvent(EventBusHelper.FillAllSportsHeartEvent event) {
        // Only the header is ticked. Calling setChecked does not run the header's click listener,
        // so nothing spreads to the rows.
        mHeader.setChecked(true);
    }
}
