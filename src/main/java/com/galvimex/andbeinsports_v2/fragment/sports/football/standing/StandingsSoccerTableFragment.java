/*
 * Shows a league standings table as a list and reloads it every 30 seconds while its view exists.
 * onCreate reads the standings type and menu item from the arguments. onViewCreated puts the
 * header above the list, starts the loader, and begins a timer that calls makeRequest at once and
 * then every 30 seconds. makeRequest asks for team records for the menu item's Opta id, season and
 * type, and passes them to setAdapter, or passes null when the reply is empty or fails. Subclasses
 * change only the row adapter and the header layout.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.football.standing;

import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.sports.football.standing.adapters.StandingsSoccerAdapter;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.opta.f3.TeamRecord;
import com.galvimex.beinmaster.fragment.MelsazaListFragment;
import com.galvimex.beinmaster.helpers.ActivityHelper;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.util.HomeTabletViewManager;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class StandingsSoccerTableFragment extends MelsazaListFragment {
    protected RequestManagerHelper.STANDINGS_TYPES mType;
    protected NavMenuComp mMenuItem;

    /**
     * The current team-records request. It is released before each new one, so only the latest
     * reply updates the list.
     */
    protected Disposable mPostsSubscription;
    /**
     * The auto-refresh timer, disposed in onDestroyView.
     */
    protected Disposable disposable;

    public static Fragment newInstance(NavMenuComp menuItem, RequestManagerHelper.STANDINGS_TYPES type) {
        Fragment fragment = new StandingsSoccerTableFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("MENU_ITEM", menuItem);
        bundle.putInt("STANDINGS_TYPE", type.ordinal());
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The enum travels as its ordinal, so the order of STANDINGS_TYPES constants must stay
        // fixed. A missing key reads as 0, which is the first constant.
        int type = getArguments().getInt("STANDINGS_TYPE");
        mType = RequestManagerHelper.STANDINGS_TYPES.values()[type];

        mMenuItem = getArguments().getParcelable("MENU_ITEM");
    }

    @Override
    public void onDestroyView() {
        // Without this, makeRequest would keep firing every 30 seconds after the view is gone.
        if (disposable != null) disposable.dispose();
        super.onDestroyView();
    }

    @Override
    public ListAdapter createAdapter(ArrayList data) {
        StandingsSoccerAdapter adapter = new StandingsSoccerAdapter(data);
        return adapter;
    }

    @Override
    public void setViewVariables(View view) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The layout must contain a LinearLayout with id linear. The header is inserted at index 0
        // so it sits above the other children.
        LinearLayout content = (LinearLayout) view.findViewById(R.id.linear);
        View header = inflater.inflate(getHeaderLayout(), content, false);
        content.addView(header, 0);
        ActivityHelper.startLoaderAnimation(view);
        addAutoRefresh();
    }

    protected void addAutoRefresh() {
        // interval(0, 30, SECONDS) ticks at 0 s, 30 s, 60 s and so on, so the first request goes
        // out right away. Ticks are delivered on the main thread, where makeRequest runs.
        disposable = Observable.interval(0, 30, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        makeRequest();
                    }
                });
    }

    @Override
    public void makeRequest() {
        // A menu item without a taxonomy has no season to request, so the list is given null at
        // once.
        if (mMenuItem.taxonomy == null) {
            // Handle Request Error.
            setAdapter(null);
        } else {
            // With a 30-second timer, a slow reply can overlap the next tick; releasing the
            // previous subscription keeps only the newest request live.
            AppHelper.releaseDisposable(mPostsSubscription);
            mPostsSubscription = BeinApi.getOptaApiManager().getTeamRecords(String.valueOf(mMenuItem.getOptaId()),
                    mMenuItem.taxonomy.optaSeason, mType).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<ArrayList<TeamRecord>>() {
                        @Override
                        public void onSuccess(ArrayList<TeamRecord> response) {
                            // An empty list is handled like a missing reply: both lead to
                            // setAdapter(null).
                            if (response != null && !response.isEmpty()) {
                                setAdapter(response);
                            } else {
                                setAdapter(null);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Handle Request Error.
                            setAdapter(null);
                        }
                    });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_standings_table;
    }

    @Override
    public void addHeader() {
        // nothing
    }

    protected int getHeaderLayout() {
        if (HomeTabletViewManager.getInstance().isHome()) {
            return R.layout.header_standings_table_phone;
        }
        return R.layout.header_standings_table;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh(false);
    }

    /**
     * makeRequest reads mMenuItem on each call, so later timer ticks also use the new item.
     */
    public void setMenuItem(NavMenuComp menuItem) {
        mMenuItem = menuItem;
        refresh(true);
    }
}
