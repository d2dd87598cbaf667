/*
 * Passes its arguments straight to the matching static f_2.a overload and returns the result;
 * unlike the lookup-based providers, nothing is looked up or passed on for storage.
 */
package providers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.batch.android.inbox.f_2;

public final class InboxFactoryProvider {

    @NonNull
    public static final f_2 provideInbox(@NonNull Context context, String identifier) {
        return f_2.a(context, identifier);
    }

    @NonNull
    public static final f_2 provideInboxFor(@NonNull Context context, @NonNull String fetcherIdentifier, @NonNull String identifier) {
        return f_2.a(context, fetcherIdentifier, identifier);
    }
}
