/*
 * Describes a playable video by the URI to load and the user agent string to send when fetching
 * it.
 */
package fr.melsaza.android.androidplayerview.exo.bo;

import android.net.Uri;

public interface VideoSourceImpl {
    String getUserAgent();

    Uri getUri();
}
