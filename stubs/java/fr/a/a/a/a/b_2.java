// Stand-in for the Médiamétrie eStat streaming tagger (shipped under this obfuscated name in the
// app's build); the SDK is served by no registry. It keeps the player state the app reports and
// the position its callback gives, and sends no hits.
package fr.a.a.a.a;

public class b_2 {

    /** Position callback: the player's position in seconds, -1 when there is none. */
    public interface a_2 {
        int getPosition();
    }

    /** Player states the app reports. */
    public enum d {
        PLAY, PAUSE, STOP
    }

    /** Stream types. */
    public enum e {
        REPLAY
    }

    /** Tagging configuration, built with chained setters. */
    public static class c {
        private String appName;
        private String contentType;
        private String contentId;
        private String title;

        public c bg(String appName) {
            this.appName = appName;
            return this;
        }

        public c bh(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public c bi(String contentId) {
            this.contentId = contentId;
            return this;
        }

        public c bj(String title) {
            this.title = title;
            return this;
        }

        /** The level the tagger files the stream under: application name and content type. */
        public String jy() {
            return appName + "/" + contentType;
        }
    }

    private final a_2 positionCallback;
    private d state = d.STOP;
    private int lastPosition = -1;
    private boolean registered = true;

    b_2(a_2 positionCallback) {
        this.positionCallback = positionCallback;
    }

    /** Reports a player state change, reading the position at that moment. */
    public void a(d newState) {
        state = newState;
        lastPosition = positionCallback != null ? positionCallback.getPosition() : -1;
    }

    public void stop() {
        a(d.STOP);
        registered = false;
    }

    /** Resumed: listens again. */
    public void js() {
        registered = true;
    }

    /** Paused: stops listening. */
    public void jt() {
        registered = false;
    }
}
