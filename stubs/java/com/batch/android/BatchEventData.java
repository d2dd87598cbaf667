// Stand-in for the Batch SDK's event data (com.batch.android.BatchEventData), which no registry
// serves: the tags and attributes of a tracked event.
package com.batch.android;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class BatchEventData {

    private final Set<String> mTags = new LinkedHashSet<>();
    private final Map<String, String> mAttributes = new HashMap<>();

    public BatchEventData addTag(String tag) {
        mTags.add(tag);
        return this;
    }

    public BatchEventData put(String key, String value) {
        mAttributes.put(key, value);
        return this;
    }
}
