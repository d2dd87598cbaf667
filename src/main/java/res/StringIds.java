/*
 * Gathers the player's message string resource ids under short names, so the player code refers to
 * them through one class.
 */
package res;

import com.melsaza.androidplayerview.R;

/**
 * The player's messages.
 */
public final class StringIds {
    public static final int errorMessage = R.string.player_error_message;
    public static final int errorPlayback = R.string.player_error_playback;
    public static final int okButton = R.string.player_ok;
    /**
     * The ids from here down name failures of audio support and of the decoders, each with its own
     * message.
     */
    public static final int errorUnsupportedAudio = R.string.player_error_unsupported_audio;
    public static final int errorQueryingDecoders = R.string.player_error_querying_decoders;
    public static final int errorNoSecureDecoder = R.string.player_error_no_secure_decoder;
    public static final int errorNoDecoder = R.string.player_error_no_decoder;
    public static final int errorInstantiatingDecoder = R.string.player_error_instantiating_decoder;

    private StringIds() {
    }
}
