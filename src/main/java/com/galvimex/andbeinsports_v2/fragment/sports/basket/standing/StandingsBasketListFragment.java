/*
 * One standings list page, filtered by conference or table type. Its arguments carry a ribbon id
 * and a STANDINGS_TYPES ordinal, which onCreate turns back into the type and the league. Data
 * comes in through the base class broadcast, and updateGroups forwards it to updateData, which
 * reads the fields rather than the parameter. For the NBA, groups are filtered by conference ids:
 * the WEST type keeps the West groups and any other type keeps the East groups. The first data
 * creates the adapter and expands its groups, and later data updates that adapter in place.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.basket.standing;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager;
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen;
import com.galvimex.andbeinsports_v2.fragment.sports.basket.standing.adapters.StandingsBasketAdapter;
import com.galvimex.andbeinsports_v2.fragment.sports.basket.standing.adapters.StandingsBasketGroupsAdapter;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.bo.opta.BaseXmlItem;
import com.galvimex.beinmaster.bo.opta.basket_table.BasketTabeGroup;
import com.galvimex.beinmaster.helpers.ActivityHelper;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.util.HomeTabletViewManager;
import com.galvimex.beinmaster.view.HeaderSectionListView;

import java.util.ArrayList;

public class StandingsBasketListFragment extends BaseStandingBasketFragment {

    /**
     * Both adapters are created on the first data that needs them and reused afterwards.
     */
    private StandingsBasketGroupsAdapter mStandingsBasketGroupsAdapter;
    private StandingsBasketAdapter mStandingsBasketAdapter;

    private HeaderSectionListView mListView;
    private RequestManagerHelper.STANDINGS_TYPES mType;
    private AppSettings.LEAGUES mLeague;
    private int mRibbonId;

    public static Fragment newInstance(int id, RequestManagerHelper.STANDINGS_TYPES type) {
        Bundle args = new Bundle();
        args.putInt("ID", id);
        // The type is stored as its ordinal, so the enum order must match between writing and
        // reading.
        args.putInt("STANDINGS_TYPE", type.ordinal());
        Fragment fragment = new StandingsBasketListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        if (HomeTabletViewManager.getInstance().isHome()) {
            return R.layout.fragment_standings_basket_table_phone;
        }
        return R.layout.fragment_standings_basket_table;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AnalyticsManager analyticsManager = AnalyticsManager.INSTANCE;
        if (analyticsManager.getInstance() != null){
            // The screen view is tracked before super.onCreate, and only when the analytics
            // instance exists.
            analyticsManager.getInstance().track(MonitoringScreen.BasketballStandingsScreen.INSTANCE.serialize());
        }
        super.onCreate(savedInstanceState);
        // The ordinal is used as an index into values() to get the enum back.
        mType = RequestManagerHelper.STANDINGS_TYPES.values()[getArguments().getInt("STANDINGS_TYPE")];
        mRibbonId = getArguments().getInt("ID");
        mLeague = AppSettings.getLeagueFromRibbonId(mRibbonId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mListView = (HeaderSectionListView) view.findViewById(com.zalvara.andcontent.R.id.list);
        // The loader stays until updateData switches the view or shows no results.
        ActivityHelper.startLoaderAnimation(getView());
    }

    public void updateData() {

        FragmentActivity activity = getActivity();
        // Returns while the page is not attached, because the conference lookup below needs the
        // activity.
        if (activity == null) {
            return;
        }

        // No results are shown when there are no groups and either no table or no league.
        if (mBasketTabeGroups == null && (mTable == null || mLeague == null)) {
            AppHelper.setNoResults(StandingsBasketListFragment.this);

            return;
        }

        AppHelper.switchViewSwitcher(StandingsBasketListFragment.this);
        if (mBasketTabeGroups != null) {
            ArrayList<BasketTabeGroup> full = mBasketTabeGroups;
            // Example: a group with group_id in the West id list stays on a WEST page and is
            // dropped on an EAST page; other leagues keep every group.
            if (mLeague.equals(AppSettings.LEAGUES.BASKETBALL_NBA)) {
                full = new ArrayList<>();
                for (int i = 0; i < mBasketTabeGroups.size(); i++) {
                    int group_id = mBasketTabeGroups.get(i).group_id;
                    if (mType.equals(RequestManagerHelper.STANDINGS_TYPES.WEST)) {
                        if (ActivityHelper.contains(group_id, mLeague.getConferenceIds(getActivity(), "West"))) {
                            full.add(mBasketTabeGroups.get(i));
                        }
                    } else {
                        if (ActivityHelper.contains(group_id, mLeague.getConferenceIds(getActivity(), "East"))) {
                            full.add(mBasketTabeGroups.get(i));
                        }
                    }
                }
            }
            // Only the first call expands the groups; later calls pass the new list to
            // setGroupData.
            if (mStandingsBasketGroupsAdapter == null) {
                mStandingsBasketGroupsAdapter = new StandingsBasketGroupsAdapter(full);
                mListView.setAdapter(mStandingsBasketGroupsAdapter);

                for (int i = 0; i < mStandingsBasketGroupsAdapter.getGroupCount(); i++) {
                    // Each group is expanded so every conference shows its rows without a tap.
                    mListView.expandGroup(i);
                }
            } else {
                mStandingsBasketGroupsAdapter.setGroupData(full);
            }
        }

        // The table adapter goes on the same list view, so it replaces the groups adapter when
        // both kinds of data are present.
        if (mTable != null) {
            if (mStandingsBasketAdapter == null) {
                mStandingsBasketAdapter = new StandingsBasketAdapter(getContext(), mTable);
                mListView.setAdapter(mStandingsBasketAdapter);

                // The table adapter is treated as having one group, which is expanded at once.
                mListView.expandGroup(0);
            } else {
                mStandingsBasketAdapter.setData(mTable);
            }
        }

    }

    @Override
    public void updateGroups(ArrayList<? extends BaseXmlItem> mBasketTabeGroups) {
        // The parameter is not used; the base receiver has already stored the list in
        // mBasketTabeGroups.
        updateData();
    }
}
