/*
 * Returns the notification channels manager given by a(Class) on the object from a_2.b() in the di
 * package; if that lookup gives null, the manager's own static provide() supplies one, which is
 * passed to the two-argument a and returned.
 */
package providers;

import androidx.annotation.NonNull;

import com.batch.android.BatchNotificationChannelsManager;

public final class NotificationChannelsProvider {

    @NonNull
    public static final BatchNotificationChannelsManager provide() {
        
            BatchNotificationChannelsManager module = com.batch.android.di.a_2.b().a(BatchNotificationChannelsManager.class);
            if(module != null) {
                return module;
            }
        
        BatchNotificationChannelsManager automaticProvider = BatchNotificationChannelsManager.provide();
        
        com.batch.android.di.a_2.b().a(BatchNotificationChannelsManager.class, automaticProvider);
        return automaticProvider;
    }
}
