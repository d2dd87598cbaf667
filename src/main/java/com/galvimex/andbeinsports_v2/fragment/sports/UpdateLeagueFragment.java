/*
 * Base for ad-hosting fragments that react when a league is switched elsewhere in the app.
 * changeLeague sends a local broadcast that carries the league. Any subclass whose view exists
 * between onViewCreated and onDestroyView receives it, stores the league in mLeagueStat and passes
 * it to updateLeague.
 */
package com.galvimex.andbeinsports_v2.fragment.sports;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.fragment.BaseAdsFragment;

public abstract class UpdateLeagueFragment extends BaseAdsFragment {

  public static final String EXTRA_LEAGUE = "league";

  private static final String ACTION_CHANGE_LEAGUE = "com.zalvara.andcontent.CHANGE_LEAGUE";

  protected NavMenuComp mLeagueStat;

  public static void changeLeague(Context context, NavMenuComp league) {
    // A null league sends nothing, so every broadcast from this method carries a league extra.
    if (league != null) {
      Intent intent = new Intent(ACTION_CHANGE_LEAGUE).putExtra(EXTRA_LEAGUE, league);
      LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
  }

  @Override
  public void onDestroyView() {
    // Pairs with the registration in onViewCreated, so a recreated view holds one registration
    // instead of two.
    LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mChangeLeagueReceiver);
    super.onDestroyView();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    LocalBroadcastManager.getInstance(getApplicationContext()).
        registerReceiver(mChangeLeagueReceiver, new IntentFilter(ACTION_CHANGE_LEAGUE));
  }

  public abstract void updateLeague(NavMenuComp stat);

  private BroadcastReceiver mChangeLeagueReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (TextUtils.equals(intent.getAction(), ACTION_CHANGE_LEAGUE)) {
        mLeagueStat = intent.getParcelableExtra(EXTRA_LEAGUE);
        // A broadcast without a league extra sets mLeagueStat to null but does not call
        // updateLeague.
        if (mLeagueStat != null) {
          updateLeague(mLeagueStat);
        }
      }
    }
  };
}
