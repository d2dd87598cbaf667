/*
 * Each load either answers from the static soft memory or gives the request a process-wide id,
 * records it in this helper's pending maps and routes the id to this helper in sRoutes. It then
 * starts the service with an intent carrying a Receiver. The Receiver runs on the main handler,
 * looks the id up in sRoutes and calls deliver, which hands the result to the listener and may
 * keep it. The static maps are shared by every helper, which is how a helper built from saved
 * state takes over ids. Callers build the helper with the saved state, call onSaveInstanceState
 * before recreation and onPause when the listener goes away.
 */
package com.foxykeep.datadroid.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.Log;
import android.util.SparseArray;

import com.foxykeep.datadroid.service.WorkerService;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

/**
 * Sends requests to the app's {@link WorkerService} (the one its manifest declares) and hands each
 * result to the listener on the main thread. Results of worker types the listener asks to keep are
 * held in soft memory and answer the same request again until invalidated. Requests still running
 * when the owner is recreated are handed to the new helper through the saved instance state; their
 * results wait until it exists.
 */
public class RequestHelper {

    private static final String TAG = "RequestHelper";
    /**
     * Two parallel int arrays are saved under these keys; index i of each belongs to the same
     * request.
     */
    private static final String SAVED_PENDING_IDS = "com.foxykeep.datadroid.requestHelper.pendingIds";
    private static final String SAVED_PENDING_TYPES = "com.foxykeep.datadroid.requestHelper.pendingTypes";

    /**
     * Shared by all helpers and never reset, so an id is not reused by a recreated helper while
     * the process lives; it is read and incremented without a lock.
     */
    private static int sNextRequestId = 1;
    /**
     * Found once by getServiceComponent and then kept for the process.
     */
    private static ComponentName sServiceComponent;

    /** The helper each running request reports to (main thread only). */
    private static final SparseArray<RequestHelper> sRoutes = new SparseArray<RequestHelper>();
    /** Results that came back while their helper was paused, waiting for a recreated helper. */
    private static final SparseArray<Object[]> sOrphans = new SparseArray<Object[]>();
    /** Kept results by request key (worker type and parameters). */
    private static final Map<String, SoftReference<Bundle>> sSoftMemory = new HashMap<String, SoftReference<Bundle>>();

    private final Context mContext;
    private RequestListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Running requests of this helper: request id to worker type. */
    private final SparseArray<Integer> mPending = new SparseArray<Integer>();
    /**
     * Request id to soft-memory key, filled only for requests whose result should be kept;
     * invalidate can remove entries so that a running request's result is not kept.
     */
    private final Map<Integer, String> mPendingKeys = new HashMap<Integer, String>();

    public RequestHelper(final Context context, final Bundle savedInstanceState, final RequestListener listener) {
        // The application context keeps the helper from holding on to the activity or fragment
        // that created it.
        mContext = context.getApplicationContext();
        mListener = listener;
        if (savedInstanceState != null) {
            final int[] ids = savedInstanceState.getIntArray(SAVED_PENDING_IDS);
            final int[] types = savedInstanceState.getIntArray(SAVED_PENDING_TYPES);
            if (ids != null && types != null) {
                for (int i = 0; i < ids.length; i++) {
                    // A result that came back while no helper listened is claimed here and posted,
                    // so the new listener gets it only after construction has finished.
                    final Object[] orphan = sOrphans.get(ids[i]);
                    if (orphan != null) {
                        sOrphans.remove(ids[i]);
                        mPending.put(ids[i], types[i]);
                        postResult(ids[i], (Integer) orphan[0], (Bundle) orphan[1]);
                    } else {
                        mPending.put(ids[i], types[i]);
                        // Still running: its answer is routed to this helper from now on instead
                        // of the old one.
                        sRoutes.put(ids[i], this);
                    }
                }
            }
        }
    }

    /**
     * Sends the request unless ignoreCache is false and its result is held in soft memory, in
     * which case that result is delivered instead. With saveInSoftMemory the result is kept.
     */
    public void load(final int workerType, final Bundle params, final boolean ignoreCache, final boolean saveInSoftMemory) {
        // Example: worker type 3 with params {b=2, a=x} gives the key "3|a=x&b=2&", so the same
        // params in any order hit the same kept result.
        final String key = getKey(workerType, params);
        if (!ignoreCache) {
            final SoftReference<Bundle> kept = sSoftMemory.get(key);
            final Bundle result = kept == null ? null : kept.get();
            if (result != null) {
                // Captured so a cached answer is dropped if onPause clears the listener before the
                // post runs; the listener gets a new Bundle, so its changes to top-level entries
                // don't reach the kept one.
                final RequestListener listener = mListener;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null && mListener == listener) {
                            listener.onRequestFinishedSuccess(workerType, new Bundle(result));
                        }
                    }
                });
                return;
            }
        }

        // The request is recorded before the service check, so a missing service still reports
        // through deliver like any other request.
        final ComponentName service = getServiceComponent(mContext);
        final int requestId = sNextRequestId++;
        mPending.put(requestId, workerType);
        if (saveInSoftMemory) {
            mPendingKeys.put(requestId, key);
        }
        sRoutes.put(requestId, this);
        if (service == null) {
            Log.e(TAG, "No WorkerService in the manifest");
            // With null data this reaches onRequestFinishedError once the post runs.
            postResult(requestId, WorkerService.ERROR_CODE, null);
            return;
        }

        final Intent intent = new Intent().setComponent(service);
        if (params != null) {
            // Params go in as top-level extras; a param named like one of the WorkerService keys
            // is overwritten by the puts below.
            intent.putExtras(params);
        }
        intent.putExtra(WorkerService.INTENT_EXTRA_WORKER_TYPE, workerType);
        intent.putExtra(WorkerService.INTENT_EXTRA_REQUEST_ID, requestId);
        intent.putExtra(WorkerService.INTENT_EXTRA_NO_CACHE, ignoreCache);
        // The Receiver's callbacks run on this main-looper handler, so deliver and the static maps
        // are only used from the main thread.
        intent.putExtra(WorkerService.INTENT_EXTRA_RECEIVER, new Receiver(mHandler));
        mContext.startService(intent);
    }

    /**
     * Drops the results kept in soft memory for every request of this worker type; with
     * forgetRunning, results of its requests still running are not kept either.
     */
    public void invalidate(final int workerType, final boolean forgetRunning) {
        // The trailing '|' keeps type 1 from matching keys of type 12, which begin "12|".
        final String prefix = workerType + "|";
        for (Iterator<String> i = sSoftMemory.keySet().iterator(); i.hasNext(); ) {
            if (i.next().startsWith(prefix)) {
                i.remove();
            }
        }
        if (forgetRunning) {
            // A key removed here makes deliver skip storing that request's result.
            for (Iterator<String> i = mPendingKeys.values().iterator(); i.hasNext(); ) {
                if (i.next().startsWith(prefix)) {
                    i.remove();
                }
            }
        }
    }

    public void onSaveInstanceState(final Bundle outState) {
        // Only this helper's running requests are saved; results and routes sit in the static
        // maps, so the recreated helper finds them by id.
        final int[] ids = new int[mPending.size()];
        final int[] types = new int[mPending.size()];
        for (int i = 0; i < mPending.size(); i++) {
            ids[i] = mPending.keyAt(i);
            types[i] = mPending.valueAt(i);
        }
        outState.putIntArray(SAVED_PENDING_IDS, ids);
        outState.putIntArray(SAVED_PENDING_TYPES, types);
    }

    /**
     * Stops delivering results to the listener; results of running requests are held for a
     * helper recreated from the saved instance state.
     */
    public void onPause() {
        // The helper stays in sRoutes; deliver sees the null listener and parks any result in
        // sOrphans.
        mListener = null;
    }

    private void postResult(final int requestId, final int resultCode, final Bundle data) {
        // Always deferred through the handler, even on the main thread, so the listener is never
        // called from inside the constructor or load.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(requestId, resultCode, data);
            }
        });
    }

    private void deliver(final int requestId, final int resultCode, final Bundle data) {
        final Integer workerType = mPending.get(requestId);
        // With no listener, or an id this helper does not own, the result is parked under its id
        // for a later helper's constructor to claim.
        if (mListener == null || workerType == null) {
            sOrphans.put(requestId, new Object[]{resultCode, data});
            return;
        }
        mPending.remove(requestId);
        sRoutes.remove(requestId);
        // Only a successful result with data is kept, as a copy, so the listener's changes to the
        // Bundle it gets do not alter the kept one.
        final String key = mPendingKeys.remove(requestId);
        if (resultCode == WorkerService.SUCCESS_CODE) {
            if (key != null && data != null) {
                sSoftMemory.put(key, new SoftReference<Bundle>(new Bundle(data)));
            }
            mListener.onRequestFinishedSuccess(workerType, data);
        } else {
            mListener.onRequestFinishedError(workerType, data);
        }
    }

    private static String getKey(final int workerType, final Bundle params) {
        final StringBuilder key = new StringBuilder().append(workerType).append('|');
        if (params != null) {
            // The TreeSet sorts the names, making the key independent of insertion order; values
            // are added through their string form.
            for (String name : new TreeSet<String>(params.keySet())) {
                key.append(name).append('=').append(params.get(name)).append('&');
            }
        }
        return key.toString();
    }

    /**
     * The first service of the manifest that is a WorkerService.
     */
    private static synchronized ComponentName getServiceComponent(final Context context) {
        // Only a found service is cached; if none is found, null stays and the manifest is scanned
        // again on the next call.
        if (sServiceComponent == null) {
            try {
                final ServiceInfo[] services = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
                if (services != null) {
                    for (ServiceInfo info : services) {
                        try {
                            // Each declared service class is loaded to test it; the first
                            // WorkerService subclass in manifest order is used.
                            if (WorkerService.class.isAssignableFrom(Class.forName(info.name))) {
                                sServiceComponent = new ComponentName(context.getPackageName(), info.name);
                                break;
                            }
                        } catch (ClassNotFoundException e) {
                            // not one of ours
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "Package not found", e);
            }
        }
        return sServiceComponent;
    }

    private static class Receiver extends ResultReceiver {

        Receiver(final Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(final int resultCode, final Bundle resultData) {
            // -1 when absent; the service's own entries are removed so the listener sees only the
            // worker's data.
            final int requestId = resultData.getInt(WorkerService.RECEIVER_EXTRA_REQUEST_ID, -1);
            resultData.remove(WorkerService.RECEIVER_EXTRA_REQUEST_ID);
            resultData.remove(WorkerService.RECEIVER_EXTRA_WORKER_TYPE);
            resultData.remove(WorkerService.INTENT_EXTRA_RECEIVER);
            // Without a routed helper the result is parked in sOrphans for a constructor that
            // restores this id from saved state.
            final RequestHelper helper = sRoutes.get(requestId);
            if (helper != null) {
                helper.deliver(requestId, resultCode, resultData);
            } else {
                sOrphans.put(requestId, new Object[]{resultCode, resultData});
            }
        }
    }
}
