// Stand-in for the web player SDK's player event (the SDK is served by no registry; the code names
// the event class i0.x_2 and reads its name with a()). An event has a name ("play", "pause", ...)
// and the parameters the player page sent with it.
package i0;

import java.util.Collections;
import java.util.Map;

public class x_2 {

    private final String name;
    private final Map<String, String> params;

    public x_2(String name, Map<String, String> params) {
        this.name = name;
        this.params = params == null ? Collections.<String, String>emptyMap() : params;
    }

    /** The event's name. */
    public String a() {
        return name;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return name + params;
    }
}
