/*
 * Describes one video to play: its URI and the user agent to request it with.
 */
package media;

import android.net.Uri;

/**
 * A video for the player: where to fetch it and the user agent to fetch it with.
 */
public interface VideoSource {

    Uri getUri();

    String getUserAgent();
}
