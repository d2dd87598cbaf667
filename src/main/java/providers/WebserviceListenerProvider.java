/*
 * Returns the result of the no-argument static c_2.a, without any lookup or storing step.
 */
package providers;

import androidx.annotation.NonNull;

import com.batch.android.webservice.listener.impl.c_2;

public final class WebserviceListenerProvider {

    @NonNull
    public static final c_2 provide() {
        return c_2.a(
        );
    }
}
