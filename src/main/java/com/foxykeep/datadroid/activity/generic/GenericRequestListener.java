/*
 * The same two callbacks as RequestListener, with the worker type as an enum constant of T instead
 * of an int.
 */
package com.foxykeep.datadroid.activity.generic;

import android.os.Bundle;

/**
 * Result callbacks by worker type, for the classes that map the int request types of
 * {@link com.foxykeep.datadroid.activity.RequestListener} back to an enum.
 */
public interface GenericRequestListener<T extends Enum<T>> {

    void onRequestFinishedSuccess(T workerType, Bundle resultData);

    void onRequestFinishedError(T workerType, Bundle resultData);
}
