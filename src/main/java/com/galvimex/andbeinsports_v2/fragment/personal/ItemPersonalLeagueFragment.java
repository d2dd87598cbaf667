/*
 * One page of per-sport league selection, used both in first-run personalisation and in settings.
 * The page takes its sport by position from NavMenuManager: from the personal list in settings,
 * from the full list otherwise. It shows that sport's leagues in an expandable list, with a header
 * checkbox that ticks or clears every league and team. Check state lives in localCheck flags on
 * the menu objects. On stop, the checked leagues, each keeping only its checked teams, become the
 * children of the matching personal sport, and in settings the menu is also saved. An event bus
 * message can tick the header without the change spreading to the leagues.
 */
package com.galvimex.andbeinsports_v2.fragment.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.personal.adapter.CenterLayoutManager;
import com.galvimex.andbeinsports_v2.fragment.personal.adapter.LeagueExpandAdapter;
import com.galvimex.andbeinsports_v2.manager.NavMenuManager;
import com.galvimex.andbeinsports_v2.view.MainMenuDivider;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.menu.NavMenuTeam;
import com.galvimex.beinmaster.fragment.BaseFragment;
import com.galvimex.beinmaster.helpers.AnalyticsHelper;
import com.galvimex.beinmaster.helpers.EventBusHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ItemPersonalLeagueFragment extends BaseFragment {

    private static final String EXTRA_MENU_ITEM_POSITION = "menu_item_position";
    private static final String EXTRA_IS_SETTINGS = "is_settings";

    private NavMenuComp mMenuItem;
    private CheckBox mHeaderCheck;
    private TextView mHeaderName;
    private LeagueExpandAdapter mAdapter;
    private boolean isSettings;
    /**
     * Stays -1 until onCreate copies the position argument.
     */
    private int mCurrentPosition = -1;
    /**
     * One-shot flag. The event handler sets it so the next header change skips unCheckAll, and the
     * header listener clears it after any change.
     */
    private boolean checkOnlySport = false;

    @Override
    public NavMenuComp getMenuItem() {
        return mMenuItem;
    }

    /**
     * True when at least one league of the sport is checked. The sport's children list must be
     * non-null.
     */
    private boolean getHeaderStatus(NavMenuComp parent) {
        for (NavMenuComp comp : parent.getChildren()) {
            if (comp.localCheck)
                return true;
        }
        return false;
    }

    public static ItemPersonalLeagueFragment newInstance(boolean isSettings, int position) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_MENU_ITEM_POSITION, position);
        args.putBoolean(EXTRA_IS_SETTINGS, isSettings);

        ItemPersonalLeagueFragment fragment = new ItemPersonalLeagueFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Depends on isSettings, which onCreate fills from the arguments and which is false before
        // that.
        return isSettings ? R.layout.fragment_item_league_settings : R.layout.fragment_item_league;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here rather than in onViewCreated so getLayoutId already sees the right flag.
        isSettings = getArguments().getBoolean(EXTRA_IS_SETTINGS);
        mCurrentPosition = getArguments().getInt(EXTRA_MENU_ITEM_POSITION);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isSettings) {
            NavMenuManager.getInstance().init();
            mMenuItem = NavMenuManager.getInstance().getPersonalSportByPosition(mCurrentPosition);
        } else {
            mMenuItem = NavMenuManager.getInstance().getSportByPosition(mCurrentPosition);
        }

        mHeaderCheck = (CheckBox) view.findViewById(R.id.header_check);
        mHeaderCheck.setVisibility(isSettings ? View.GONE : View.VISIBLE);
        // The initial state is set before the listener is attached, so this setChecked does not
        // clear or fill the leagues.
        mHeaderCheck.setChecked(getHeaderStatus(mMenuItem));
        mHeaderName = (TextView) view.findViewById(R.id.header_team_name);
        mHeaderName.setVisibility(isSettings ? View.GONE : View.VISIBLE);
        mHeaderName.setText(mMenuItem.getLabel());
        mHeaderCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // A header change coming from the event only ticks the header; a user change ticks or
            // clears every league and team of the sport.
            if (!checkOnlySport) {
                unCheckAll(isChecked);
            }
            checkOnlySport = false;
        });

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.personal_recycler);

        if (isSettings) {
            // In settings only leagues that have teams are listed
            ArrayList<NavMenuComp> lstLeague = new ArrayList<>();
            // Every league's team list must be non-null for this filter to run.
            for (NavMenuComp comp : mMenuItem.getChildren()) {
                if (!comp.getTeams().isEmpty()) {
                    lstLeague.add(comp);
                }
            }
            mAdapter = new LeagueExpandAdapter(isSettings, lstLeague);
        } else {
            // The adapter gets the sport's own children list, so the flags it changes are the same
            // ones unCheckAll and saveCheckLeagues read.
            mAdapter = new LeagueExpandAdapter(isSettings, mMenuItem.children);
        }
        CenterLayoutManager mainMenuLayoutManager = new CenterLayoutManager(getContext());

        recyclerView.setLayoutManager(mainMenuLayoutManager);
        recyclerView.addItemDecoration(new MainMenuDivider(getContext()));
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnMenuItemChangeListener(new LeagueExpandAdapter.OnMenuItemChangeListener() {
            @Override
            public void onCompCheckBoxChanged(int groupPosition, boolean isChecked) { }

            @Override
            public void onNotifChanged(int groupPosition, int childPosition, boolean isChecked) {
                // Indices are looked up in the adapter's own list, which in settings holds only
                // leagues with teams.
                if (isSettings)
                    AnalyticsHelper.trackEvent(getActivity(), "Alerts", "SETTINGS", "TEAMS SET – " + mAdapter.getParentList().get(groupPosition).getTeams().get(childPosition).getLabel());
            }

            @Override
            public void onTeamCheckBoxChanged(int groupPosition, int childPosition, boolean isChecked) { }
        });

        if (isSettings) {
            // In settings every league starts expanded, since there is no header to act on.
            mAdapter.expandAllParents();
        }
    }

    /**
     * Walks the sport's full league list, not the adapter's filtered one, and sets every league
     * and team to the same value. The adapter is then refreshed so the rows show the new flags.
     */
    private void unCheckAll(boolean check) {
        for (NavMenuComp comp : mMenuItem.getChildren()) {
            comp.localCheck = check;
            for (NavMenuTeam team : comp.getTeams()) {
                team.localCheck = check;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so the header reacts to events only while
        // the page is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Runs on every stop, so leaving the page or backgrounding the app writes the current
        // checks.
        saveCheckLeagues();
    }

    /**
     * Reads the adapter's list, which in settings holds only leagues with teams, so leagues
     * without teams are left out of the result. For example, league A checked with team x checked
     * and team y unchecked, plus league B unchecked, gives a list holding only a clone of A with
     * x.
     */
    public void saveCheckLeagues() {
        ArrayList<NavMenuComp> leagueList = new ArrayList<>();

        for (NavMenuComp comp : mAdapter.getParentList()) {
            if (comp.localCheck) {
                try {
                    NavMenuComp clone = comp.clone();
                    List<NavMenuTeam> teamList = clone.getTeams();

                    for (Iterator<NavMenuTeam> iterator = teamList.iterator(); iterator.hasNext(); ) {
                        NavMenuTeam value = iterator.next();
                        if (!value.localCheck) {
                            // Unchecked teams are removed through the iterator, which avoids a
                            // ConcurrentModificationException while walking the clone's list.
                            iterator.remove();
                        }
                    }
                    leagueList.add(clone);
                } catch (CloneNotSupportedException e) {
                    // A league whose clone fails is left out of the result.
                    e.printStackTrace();
                }
            }
        }
        // The leagues go to the personal sport that is this page's sport (the same id); without
        // one the selection is discarded. It is persisted to storage only in settings.
        final List<NavMenuComp> personalSports = NavMenuManager.getInstance().getPersonalMenuItems();
        final int personalSport = personalSports.indexOf(mMenuItem);
        if (personalSport >= 0) {
            personalSports.get(personalSport).children = leagueList;
        }
        if (isSettings) {
            NavMenuManager.getInstance().saveMenuItems();
        }

    }

    @Subscribe
    public void onEvent(EventBusHelper.FillSportHeartEvent event) {
        // Set before setChecked so the listener skips the cascade. If the header is already
        // checked no change fires, and the flag stays set until the next change.
        checkOnlySport = true;
        mHeaderCheck.setChecked(true);
    }
}
