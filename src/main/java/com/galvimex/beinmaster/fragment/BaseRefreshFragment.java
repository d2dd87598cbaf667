/*
 * Calls refresh() whenever an ACTION_REFRESH local broadcast arrives while the fragment is
 * started. The receiver is registered in onStart and removed in onStop, so broadcasts sent while
 * the fragment is stopped are missed.
 */
package com.galvimex.beinmaster.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class BaseRefreshFragment extends BaseAdsFragment {
    public static final String ACTION_REFRESH = "com.bein.ACTION_REFRESH";

    protected LocalBroadcastManager mBroadcastManager;

    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), ACTION_REFRESH)) {
                refresh();
            }
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Obtained in onAttach, which runs before onStart uses it.
        mBroadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        mBroadcastManager.registerReceiver(mRefreshReceiver, new IntentFilter(ACTION_REFRESH));
    }

    @Override
    public void onStop() {
        super.onStop();
        mBroadcastManager.unregisterReceiver(mRefreshReceiver);
    }

    /**
     * No-op by default; subclasses override it to reload their content.
     */
    protected void refresh() {}
}
