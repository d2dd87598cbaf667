/*
 * Enumerates five video container formats that a video can be tagged with.
 */
package fr.melsaza.android.androidplayerview.exo.bo;

public enum FormatVideo {
    MP4,
    MKV,
    FLV,
    WEBM,
    TS
}
