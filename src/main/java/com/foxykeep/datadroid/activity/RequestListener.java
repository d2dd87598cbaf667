/*
 * Implemented by the owner of a RequestHelper, which calls one of the two finish methods once per
 * request with the worker type it was sent with; error data may be null.
 */
package com.foxykeep.datadroid.activity;

import android.os.Bundle;

/**
 * Receives, on the main thread, the results of the requests sent through a {@link RequestHelper}.
 */
public interface RequestListener {

    void onRequestFinishedSuccess(int workerType, Bundle resultData);

    void onRequestFinishedError(int workerType, Bundle resultData);

    /**
     * Whether the result of a request of this worker type is kept in memory, so that a later load
     * of the same request is answered at once without sending it again.
     */
    boolean saveInSoftMemoryRequest(int workerType);
}
