/*
 * Classifies a stream as one of three adaptive streaming formats, with OTHER for anything else.
 */
package fr.melsaza.android.androidplayerview.exo.bo;

public enum VideoType {
    HLS,
    DASH,
    SMOOTH_STREAMING,
    OTHER
}
