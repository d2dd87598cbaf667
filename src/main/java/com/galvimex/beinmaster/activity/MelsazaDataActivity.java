/*
 * Lets screens use the datadroid request machinery with WorkerType values. loadRequest and
 * invalidateRequest send the enum's ordinal as the integer request type. The final integer
 * callbacks turn that type back into the enum before calling the WorkerType callbacks. Because the
 * ordinal is the id, the order of the WorkerType constants must not change while requests are
 * running.
 */
package com.galvimex.beinmaster.activity;

import android.os.Bundle;

import com.foxykeep.datadroid.activity.DataActivity;
import com.foxykeep.datadroid.activity.generic.GenericRequestListener;
import com.galvimex.beinmaster.data.DataService.WorkerType;

/**
 * Activity counterpart of MelsazaDataFragment: maps datadroid integer request types to WorkerType
 * ordinals in both directions.
 */
public abstract class MelsazaDataActivity extends DataActivity implements GenericRequestListener<WorkerType> {

    @Override
    public final void onRequestFinishedError(int requestType, Bundle resultData) {
        // requestType must be a valid WorkerType ordinal, or this throws
        // ArrayIndexOutOfBoundsException.
        WorkerType workerType = WorkerType.values()[requestType];
        onRequestFinishedError(workerType, resultData);
    }

    @Override
    public final void onRequestFinishedSuccess(int requestType, Bundle resultData) {
        // Same ordinal lookup as on the error path; both integer callbacks are final, so
        // subclasses only see WorkerType values.
        WorkerType workerType = WorkerType.values()[requestType];
        onRequestFinishedSuccess(workerType, resultData);
    }

    public void loadRequest(WorkerType wt, Bundle b) {
        // Uses the cache unless the caller asks to ignore it.
        loadRequest(wt, b, false);
    }

    public void loadRequest(WorkerType wt, Bundle b, boolean ignoreCache) {
        loadRequest(wt.ordinal(), b, ignoreCache);
    }

    /**
     * Keyed by the same ordinal that loadRequest sends for this worker type.
     */
    public void invalidateRequest(WorkerType wt) {
        invalidateRequest(wt.ordinal());
    }

    /**
     * Called when the associated request is finished and successfully
     * generated a result.
     *
     * @param requestWorkerType Worker's type ID of the request whose result is ready.
     * @param resultData        {@link Bundle} containing the needed data about the result.
     */
    @Override
    public void onRequestFinishedSuccess(WorkerType requestWorkerType, Bundle resultData) {

    }

    /**
     * Called when the associated request is finished and generated an error.
     *
     * @param requestWorkerType Worker's type ID of the request whose result is ready.
     * @param resultData        {@link Bundle} containing the needed data about the result.
     */
    @Override
    public void onRequestFinishedError(WorkerType requestWorkerType, Bundle resultData) {

    }
}
