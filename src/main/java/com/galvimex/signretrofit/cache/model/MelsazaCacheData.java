/*
 * Immutable cache entry holding a request URL, its response body and the server's Last-Modified
 * value. getContent maps null to an empty string, and isValid requires a URL plus non-empty
 * content.
 */
package com.galvimex.signretrofit.cache.model;

import android.text.TextUtils;

public class MelsazaCacheData {

    private final String url;
    private final String content;
    private final String lastModified;

    public MelsazaCacheData(String url, String content, String lastModified) {
        this.url = url;
        this.content = content;
        this.lastModified = lastModified;
    }

    public String getContent() {
        return content != null ? content : "";
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getUrl() {
        return url;
    }

    public boolean isValid() {
        return (url != null && !TextUtils.isEmpty(content));
    }
}
