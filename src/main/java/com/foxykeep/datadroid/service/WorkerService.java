/*
 * Each onStartCommand counts the intent, remembers its start id and queues it on a pool of three
 * threads. The task calls the subclass's onHandleIntent with the no-cache flag, then in a finally
 * block lowers the count and calls stopSelf with the latest start id once it reaches zero.
 * Subclasses answer with sendSuccess or sendFailure, which add the request id and worker type to
 * the data and send it through the intent's ResultReceiver. getCachedResult gives them the answer
 * stored by CacheHelper.
 */
package com.foxykeep.datadroid.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.foxykeep.datadroid.db.CacheHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Service that runs each request intent on a small thread pool and answers through the
 * ResultReceiver the intent carries (see RequestHelper). The service stops once every intent it
 * was given has been handled.
 */
public abstract class WorkerService extends Service {

    protected static final String LOG_TAG = "WorkerService";

    public static final String INTENT_EXTRA_WORKER_TYPE = "com.foxykeep.datadroid.extras.workerType";
    public static final String INTENT_EXTRA_RECEIVER = "com.foxykeep.datadroid.extras.receiver";
    public static final String INTENT_EXTRA_REQUEST_ID = "com.foxykeep.datadroid.extras.requestId";
    public static final String INTENT_EXTRA_NO_CACHE = "com.foxykeep.datadroid.extras.noCache";

    public static final String RECEIVER_EXTRA_REQUEST_ID = "com.foxykeep.datadroid.extras.receiverRequestId";
    public static final String RECEIVER_EXTRA_WORKER_TYPE = "com.foxykeep.datadroid.extras.receiverWorkerType";

    /**
     * RequestHelper treats only SUCCESS_CODE as success; any other code reaches
     * onRequestFinishedError.
     */
    public static final int SUCCESS_CODE = 0;
    public static final int ERROR_CODE = -1;

    /**
     * At most three intents are handled at once; later ones wait in the pool's queue.
     */
    private static final int MAX_THREADS = 3;

    private ExecutorService mThreadPool;
    /**
     * Both counters are guarded by the service's own monitor, shared by onStartCommand and the
     * pool threads.
     */
    private int mRunning;
    private int mLastStartId;

    @Override
    public void onCreate() {
        super.onCreate();
        mThreadPool = Executors.newFixedThreadPool(MAX_THREADS);
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        synchronized (this) {
            mRunning++;
            // stopSelf(startId) stops the service only if no newer start has been delivered, so a
            // start racing with the last task's finish keeps it running.
            mLastStartId = startId;
        }
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null intent is skipped but still passes through the finally, so the count
                    // stays balanced.
                    if (intent != null) {
                        onHandleIntent(intent, intent.getBooleanExtra(INTENT_EXTRA_NO_CACHE, false));
                    }
                } finally {
                    synchronized (WorkerService.this) {
                        // Example: three intents raise the count to 3; only the task that brings
                        // it back to 0 stops the service.
                        if (--mRunning == 0) {
                            stopSelf(mLastStartId);
                        }
                    }
                }
            }
        });
        // If the process is killed, the service is not recreated for intents already delivered,
        // and those requests get no answer.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Queued tasks still run to the end, but no new ones are accepted.
        mThreadPool.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    /**
     * Runs on a pool thread; must end in {@link #sendSuccess} or {@link #sendFailure}.
     */
    protected abstract void onHandleIntent(Intent intent, boolean noCache);

    /**
     * The answer last stored for the URL, as a Bundle holding it under "json", or null.
     */
    protected Bundle getCachedResult(final String url) {
        // A null or empty URL gives null without touching the database.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            final String json = CacheHelper.getResult(this, url);
            if (json == null) {
                return null;
            }
            final Bundle bundle = new Bundle();
            bundle.putString("json", json);
            return bundle;
        } catch (Exception e) {
            // Any failure reading the cache is logged and treated as a miss.
            Log.e(LOG_TAG, "Read cache error", e);
            return null;
        }
    }

    protected void sendSuccess(final Intent intent, final Bundle data) {
        sendResult(intent, data, SUCCESS_CODE);
    }

    protected void sendFailure(final Intent intent, final Bundle data) {
        sendResult(intent, data, ERROR_CODE);
    }

    private void sendResult(final Intent intent, final Bundle data, final int code) {
        // Without a receiver the result is dropped silently.
        final ResultReceiver receiver = intent.getParcelableExtra(INTENT_EXTRA_RECEIVER);
        if (receiver != null) {
            // A given data Bundle is itself changed by the two puts below; null is replaced by an
            // empty Bundle.
            final Bundle result = data != null ? data : new Bundle();
            // -1 when the intent has no id; RequestHelper's Receiver then finds no route for it
            // and parks the result under -1.
            result.putInt(RECEIVER_EXTRA_REQUEST_ID, intent.getIntExtra(INTENT_EXTRA_REQUEST_ID, -1));
            result.putInt(RECEIVER_EXTRA_WORKER_TYPE, intent.getIntExtra(INTENT_EXTRA_WORKER_TYPE, -1));
            receiver.send(code, result);
        }
    }
}
