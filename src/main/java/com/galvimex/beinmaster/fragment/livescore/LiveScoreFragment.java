/*
 * Hosts a league spinner above a tabbed ViewPager of live-score pages, with the leagues taken from
 * the soccer section of the application's init data. onViewCreated loads the list, puts a blank
 * league at index 0 that the spinner labels as all leagues, and builds the pager adapter for that
 * first entry. Picking a spinner item later hands the chosen league to the same adapter. Listeners
 * such as LiveScoreListFragment, which registers its parent fragment, call liveDataLoaded, and
 * live data moves the pager to page 1.
 */
package com.galvimex.beinmaster.fragment.livescore;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.RtlTabLayout;
import androidx.viewpager.widget.ViewPager;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.api.utils.adapter.BaseCustomListAdapter;
import com.galvimex.beinmaster.bo.init.League;
import com.galvimex.beinmaster.fragment.BaseFragment;
import com.galvimex.beinmaster.fragment.livescore.matchcenter.adapters.LiveScorePagerAdapter;
import com.galvimex.beinmaster.util.AppTabUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Deprecated
public class LiveScoreFragment extends BaseFragment implements LiveScoreListFragment.LiveDataListener, AdapterView.OnItemSelectedListener {
    /**
     * Argument key for the pipeline id that onCreate reads.
     */
    public static final String PARAM_PIPELINE_ID = "param_pipeline_id";
    private RtlTabLayout mTabLayout;
    private ViewPager mViewPager;
    private String mPipelineId;
    /**
     * The spinner adapter is built from this list, so a spinner position is also an index into it.
     */
    protected ArrayList<League> mLeaguesList;

    private LiveScorePagerAdapter mAdapter;

    public static Fragment newInstance(String pipelineId) {
        Fragment fragment = new LiveScoreFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_PIPELINE_ID, pipelineId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_score;
    }

    /**
     * Returns a new list of only the init leagues whose pipelineId is non-empty, in their original
     * order, and an empty list when the init data has no league list.
     */
    protected ArrayList<League> getLeagues() {
        ArrayList<League> rl = new ArrayList<>();
        if (((MelsazaApplication) getActivity().getApplication()).getInit().getSoccer().leagues != null) {
            rl.addAll(Stream.of(((MelsazaApplication) getActivity().getApplication()).getInit().getSoccer().leagues)
                    .filter(new Predicate<League>() {
                        @Override
                        public boolean test(League league) {
                            return !TextUtils.isEmpty(league.pipelineId);
                        }
                    }).collect(Collectors.toList()));
        }

        return rl;
    }

    /**
     * Needs mLeaguesList to hold at least one entry, which onViewCreated ensures before calling
     * it. It is protected, like getMatchMode, so a subclass can supply another adapter.
     */
    protected LiveScorePagerAdapter getPagerAdapter() {
        return new LiveScorePagerAdapter(getActivity(), getChildFragmentManager(), mLeaguesList.get(0), getMatchMode());
    }

    @Override
    public void liveDataLoaded(boolean data) {
        // Only a true value changes anything: the pager moves to page 1, the tab layout is set up
        // with the pager again, and tab 1 is selected.
        if (data) {
            mViewPager.setCurrentItem(1);
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.getTabAt(1).select();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mPipelineId = getArguments().getString(PARAM_PIPELINE_ID);
        }
        // The value logged here is replaced in onViewCreated by the pipelineId of the first list
        // entry.
        Log.i("zzz", "pipelineId: " + mPipelineId);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner wraps this same list, so position is a valid index, and position 0 selects
        // the blank league.
        if (null != mLeaguesList) {
            mAdapter.setLeague(mLeaguesList.get(position));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLeaguesList = getLeagues();
        // The filtered list is empty if no league has a pipelineId; the blank entry is still
        // added then.
        if (mLeaguesList.isEmpty() || !TextUtils.isEmpty(mLeaguesList.get(0).pipelineId)) {
            // With the getLeagues shown, every kept league has a pipelineId, so this branch always
            // runs and index 0 holds the blank league that LeaguesAdapter labels as all leagues.
            mLeaguesList.add(0, new League(new JSONObject()));
        }
        AppCompatSpinner spinner = (AppCompatSpinner) view.findViewById(R.id.spinner);
        spinner.setAdapter(new LeaguesAdapter(mLeaguesList));
        spinner.setOnItemSelectedListener(this);

        mTabLayout = (RtlTabLayout) view.findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // Takes the id from index 0, which is the blank league whenever the insert above ran.
        mPipelineId = mLeaguesList.get(0).pipelineId;

        mAdapter = getPagerAdapter();
        mViewPager.setAdapter(mAdapter);
        // Before Android N, the pager keeps three pages on each side of the current one instead of
        // the default one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mViewPager.setOffscreenPageLimit(3);
        }
        AppTabUtils.updateTabs(mViewPager, mTabLayout, R.layout.tab_custom_view);
    }

    /**
     * Match mode passed to LiveScorePagerAdapter; a subclass can override it to change the mode.
     */
    protected int getMatchMode() {
        return 1;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private static class LeaguesAdapter extends BaseCustomListAdapter<League> {

        public LeaguesAdapter(List<League> collection) {
            super(collection);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_league_spinner;
        }

        @Override
        public View doGetView(int position, View convertView, ViewGroup parent, League item) {
            // Reuses the ViewHolder kept in the row's tag, so findViewById runs once per row view.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (null == holder) {
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            }
            final String title;
            // Position 0 is the blank league from onViewCreated, so it gets the all-leagues label.
            // Other names show underscores as spaces; for example, Premier_League becomes Premier
            // League.
            if (position == 0) {
                title = convertView.getContext().getString(R.string.label_all_league);
            } else {
                title = item.name.replace("_", " ");
            }
            holder.title.setText(title);
            return convertView;
        }

        public class ViewHolder {
            public TextView title;
        }
    }
}
