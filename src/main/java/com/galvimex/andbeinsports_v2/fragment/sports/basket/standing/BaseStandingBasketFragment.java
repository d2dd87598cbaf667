/*
 * Base for standings list pages that receive their group data by a local broadcast instead of a
 * direct call. changeGroups puts the list into an intent; each subclass instance that is resumed
 * stores it in mBasketTabeGroups and then calls updateGroups. The receiver is registered in
 * onResume and removed in onPause, so a paused page misses updates and keeps its previous data.
 * mTable is declared here for subclasses and is not set in this file.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.basket.standing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;
import com.galvimex.beinmaster.bo.opta.basket_table.BasketTabeGroup;
import com.galvimex.beinmaster.bo.opta.basket_table.Resultstable;
import com.galvimex.beinmaster.fragment.BaseFragment;

import java.util.ArrayList;

public abstract class BaseStandingBasketFragment extends BaseFragment {

    /**
     * The sender and the receiver filter both use this action, so they must stay the same string.
     */
    private static final String ACTION_CHANGE_GROUPS = "com.galvimex.andbeinsports_v2.CHANGE_GROUPS";
    private static final String EXTRA_GROUPS = "extra_soccer_feed";

    protected ArrayList<BasketTabeGroup> mBasketTabeGroups;
    protected ArrayList<Resultstable> mTable;

    private BroadcastReceiver mChangeGroupsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), ACTION_CHANGE_GROUPS)) {
                // The field is set before updateGroups runs, so subclasses can read
                // mBasketTabeGroups instead of the parameter.
                mBasketTabeGroups = intent.getParcelableArrayListExtra(EXTRA_GROUPS);
                updateGroups(mBasketTabeGroups);
            }
        }
    };

    /**
     * Static so a component without a reference to the page fragments can push data to every
     * registered one.
     */
    public static void changeGroups(Context context, ArrayList<BasketTabeGroup> mBasketTabeGroups) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent(ACTION_CHANGE_GROUPS).putParcelableArrayListExtra(EXTRA_GROUPS, mBasketTabeGroups));
    }

    public abstract void updateGroups(ArrayList<? extends BaseXmlItem> mBasketTabeGroups);

    @Override
    public void onPause() {
        // Unregistered before super.onPause so no broadcast reaches the page while it is paused.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(this.mChangeGroupsReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(
                this.mChangeGroupsReceiver, new IntentFilter(ACTION_CHANGE_GROUPS));
    }
}
