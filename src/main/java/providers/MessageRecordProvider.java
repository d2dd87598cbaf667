/*
 * Forwards the message record and the override message to the static t_2.a and returns its result
 * directly, without any lookup or storing step.
 */
package providers;

import androidx.annotation.NonNull;

import com.batch.android.BatchMessage;
import com.batch.android.t_2;
import com.batch.android.messaging.model.g_2;

public final class MessageRecordProvider {

    @NonNull
    public static final t_2 provide(g_2 messageRecord, BatchMessage overrideMessage) {
        return t_2.a(
            messageRecord,
            overrideMessage
        );
    }
}
