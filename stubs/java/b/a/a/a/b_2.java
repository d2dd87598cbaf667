// Stand-in for the Akamai Media Analytics plugin (its AnalyticsPlugin class, shipped under this
// obfuscated name in the app's build); the SDK is served by no registry. It keeps the session
// state and custom dimensions the app sets, and sends no beacons.
package b.a.a.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class b_2 {

    private final Context context;
    private final String configUrl;
    private final Map<String, String> customData = new HashMap<>();
    private final List<String> events = new ArrayList<>();
    private q player;
    private boolean sessionActive;
    private boolean fullScreen;

    public b_2(Context context, String configUrl) {
        this.context = context;
        this.configUrl = configUrl;
    }

    /** Starts a session for the given player. */
    public void T(q player, boolean rebuffer) {
        this.player = player;
        this.sessionActive = true;
        events.add("session");
    }

    /** Sets a custom dimension of the current session. */
    public void C0(String key, String value) {
        customData.put(key, value);
    }

    /** Ends the session for the given reason and drops its dimensions. */
    public void L(String endReason) {
        events.add("exit:" + endReason);
        endSession();
    }

    /** Play ended. */
    public void Q(String endReason) {
        events.add("end:" + endReason);
        endSession();
    }

    /** App went to the background. */
    public void K() {
        events.add("background");
    }

    /** Ad ended at the given position. */
    public void G(int position) {
        events.add("adEnd:" + position);
    }

    public void N(boolean fullScreen) {
        this.fullScreen = fullScreen;
        events.add("fullScreen:" + fullScreen);
    }

    public void O() {
        events.add("pause");
    }

    public void I() {
        events.add("adPause");
    }

    public void P() {
        events.add("play");
    }

    public void H() {
        events.add("adPlay");
    }

    private void endSession() {
        sessionActive = false;
        player = null;
        customData.clear();
    }
}
