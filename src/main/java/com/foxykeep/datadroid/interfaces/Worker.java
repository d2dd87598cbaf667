/*
 * start takes the request extras and returns the result Bundle; getUrl and parseJson take the same
 * extras for the URL and parsing steps.
 */
package com.foxykeep.datadroid.interfaces;

import android.os.Bundle;

/**
 * A unit of work run by a {@link com.foxykeep.datadroid.service.WorkerService}: it builds its URL
 * from the request extras, fetches it and parses the answer into a result Bundle.
 */
public interface Worker {

    Bundle start(Bundle extras);

    String getUrl(Bundle extras);

    Bundle parseJson(String jsonResponse, Bundle extras);
}
