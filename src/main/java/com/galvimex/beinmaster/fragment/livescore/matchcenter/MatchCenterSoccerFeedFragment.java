/*
 * Base fragment that receives soccer feed and goal updates as local broadcasts and forwards them
 * to subclass hooks. The static senders wrap the data in intents. Receivers registered between
 * onStart and onStop store the latest value in mSoccerFeed or mGoals, then call updateSoccerFeed
 * or updateGoals. A ViewSwitcher found in onViewCreated switches between child 0 and child 1
 * depending on whether a feed arrived.
 */
package com.galvimex.beinmaster.fragment.livescore.matchcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ViewSwitcher;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.bo.opta.f13.Message;
import com.galvimex.beinmaster.bo.opta.f9.SoccerFeed;
import com.galvimex.beinmaster.fragment.BaseFragment;

import java.util.ArrayList;

public abstract class MatchCenterSoccerFeedFragment extends BaseFragment {

	public static final String ACTION_CHANGE_SOCCER_FEED = "com.galvimex.andbeinsports_v2.CHANGE_SOCCER_FEED";
	private static final String ACTION_CHANGE_GOALS = "com.galvimex.andbeinsports_v2.CHANGE_GOALS";

	public static final String EXTRA_SOCCER_FEED = "extra_soccer_feed";
	private static final String EXTRA_GOALS = "extra_goals";

	protected SoccerFeed mSoccerFeed;
	protected ArrayList<Message> mGoals;

	protected ViewSwitcher mViewSwitcher;

	/**
	 * Only fragments whose receivers are registered at send time, between their onStart and
	 * onStop, get the update; stopped fragments keep their previous fields.
	 */
	public static void changeGoals(Context context, ArrayList<Message> goals) {
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_CHANGE_GOALS).putParcelableArrayListExtra(EXTRA_GOALS, goals));
	}

	public static void changeSoccerFeed(Context context, SoccerFeed soccerFeed) {
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_CHANGE_SOCCER_FEED).putExtra(EXTRA_SOCCER_FEED, soccerFeed));
	}

	private BroadcastReceiver mChangeSoccerFeedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (TextUtils.equals(intent.getAction(), ACTION_CHANGE_SOCCER_FEED)) {
				// A null extra still replaces the stored feed and is passed on to
				// updateSoccerFeed, so subclasses must handle null.
				mSoccerFeed = intent.getParcelableExtra(EXTRA_SOCCER_FEED);
				// A non-null feed shows child 1 of the switcher, and a null feed shows child 0.
				setEmptyViewVisible(mSoccerFeed != null);
				updateSoccerFeed(mSoccerFeed);
			}
		}
	};

	private BroadcastReceiver mChangeGoalsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (TextUtils.equals(intent.getAction(), ACTION_CHANGE_GOALS)) {
				mGoals = intent.getParcelableArrayListExtra(EXTRA_GOALS);
				updateGoals(mGoals);
			}
		}
	};

    public abstract void updateSoccerFeed(SoccerFeed soccerFeed);

	/**
	 * Default does nothing, so subclasses that ignore goal updates need not override it; mGoals is
	 * stored either way.
	 */
	public void updateGoals(ArrayList<Message> goals) {
	}

	@Override
	public void onStart() {
		super.onStart();
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mChangeSoccerFeedReceiver, new IntentFilter(ACTION_CHANGE_SOCCER_FEED));
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mChangeGoalsReceiver, new IntentFilter(ACTION_CHANGE_GOALS));
	}

	@Override
	public void onStop() {
		// Unregistering before super.onStop pairs with the registration in onStart, so no
		// broadcast reaches a stopped fragment.
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mChangeSoccerFeedReceiver);
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mChangeGoalsReceiver);
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mViewSwitcher = (ViewSwitcher) view.findViewById(R.id.viewSwitcher);
	}

    protected void setEmptyViewVisible(boolean isVisible){
        // Null before onViewCreated runs or when the layout has no viewSwitcher id; in that case
        // the call does nothing.
        if(mViewSwitcher != null) {
            if(isVisible) {
                mViewSwitcher.setDisplayedChild(1);
            }
            else {
                mViewSwitcher.setDisplayedChild(0);
            }
        }
    }
}
