/*
 * Eagerly created singleton holding one shared context. setContext stores the application context
 * of whatever it is given, and null clears it, so getContext returns null until a context is set.
 */
package app.screenstate;

import android.annotation.SuppressLint;
import android.content.Context;

public class ContextHolder {
    private Context context;

    @SuppressLint("StaticFieldLeak")
    private static ContextHolder instance = new ContextHolder();

    private ContextHolder() {
    }

    public static ContextHolder getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public Context getContext() {
        return this.context;
    }
}
