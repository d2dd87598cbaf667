/*
 * Guesses a stream's VideoType from the URI's last path segment, or from an override extension
 * when one is given. DASH is tested first, then Smooth Streaming, then HLS. Smooth Streaming also
 * matches a path whose second-to-last segment ends in .ism and whose last segment starts with
 * manifest. Anything else, including a URI with no last segment, yields OTHER.
 */
package fr.melsaza.android.androidplayerview.exo.bo;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

public class VideoTypeUtils {

    public static final String EXT_HLS = ".m3u8";
    public static final String EXT_DASH = ".mpd";
    public static final String EXT_SS = ".ism";

    public static VideoType inferContentType(Uri uri, String overrideExtension) {
        // An override such as m3u8 becomes .m3u8, so it goes through the same suffix checks as a
        // path segment.
        String lastPathSegment = !TextUtils.isEmpty(overrideExtension) ? "." + overrideExtension
                : uri.getLastPathSegment();
        // Only reachable without an override, when the URI has no last path segment.
        if (lastPathSegment == null) {
            return VideoType.OTHER;
        } else if (lastPathSegment.endsWith(EXT_DASH)) {
            return VideoType.DASH;
        } else if (lastPathSegment.endsWith(EXT_SS) || isSmoothStreamingManifest(uri, overrideExtension)) {
            return VideoType.SMOOTH_STREAMING;
        } else if (lastPathSegment.endsWith(EXT_HLS)) {
            return VideoType.HLS;
        } else {
            return VideoType.OTHER;
        }
    }

    private static boolean isSmoothStreamingManifest(Uri uri, String overrideExtension) {
        // When an override is given, only the override decides the type and the path is not
        // inspected.
        if (!TextUtils.isEmpty(overrideExtension)) {
            return false;
        }
        List<String> segments = uri.getPathSegments();
        int size = segments.size();
        // For the path /video.ism/Manifest the last two segments are video.ism and Manifest, so
        // the check passes; lower-casing accepts any case of manifest.
        return size >= 2 && segments.get(size - 2).endsWith(EXT_SS)
                && segments.get(size - 1).toLowerCase(Locale.US).startsWith("manifest");
    }
}
