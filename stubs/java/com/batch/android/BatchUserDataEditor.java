// Stand-in for the Batch SDK's user data editor (com.batch.android.BatchUserDataEditor), which no
// registry serves: changes are collected and applied to Batch.User's in-memory data on save().
package com.batch.android;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class BatchUserDataEditor {

    private final List<Runnable> mChanges = new ArrayList<>();

    BatchUserDataEditor() {
    }

    public BatchUserDataEditor addTag(final String collection, final String tag) {
        mChanges.add(() -> {
            if (!Batch.User.TAGS.containsKey(collection)) {
                Batch.User.TAGS.put(collection, new HashSet<String>());
            }
            Batch.User.TAGS.get(collection).add(tag);
        });
        return this;
    }

    public BatchUserDataEditor clearTagCollection(final String collection) {
        mChanges.add(() -> Batch.User.TAGS.remove(collection));
        return this;
    }

    public BatchUserDataEditor setAttribute(final String key, final boolean value) {
        mChanges.add(() -> Batch.User.ATTRIBUTES.put(key, value));
        return this;
    }

    public BatchUserDataEditor setAttribute(final String key, final String value) {
        mChanges.add(() -> Batch.User.ATTRIBUTES.put(key, value));
        return this;
    }

    public BatchUserDataEditor setLanguage(final String language) {
        mChanges.add(() -> Batch.User.sLanguage = language);
        return this;
    }

    /**
     * Changes take effect only in this process's memory; the Batch SDK saves them in the
     * background and sends them to its servers.
     */
    public void save() {
        synchronized (Batch.User.class) {
            for (Runnable change : mChanges) {
                change.run();
            }
        }
        mChanges.clear();
    }
}
