// Stand-in for the Batch SDK's tag fetch callback (com.batch.android.BatchTagCollectionsFetchListener).
package com.batch.android;

import java.util.Map;
import java.util.Set;

public interface BatchTagCollectionsFetchListener {

    void onSuccess(Map<String, Set<String>> tagCollections);

    void onError();
}
