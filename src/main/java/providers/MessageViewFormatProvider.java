/*
 * Forwards the target view, the message, the content argument, the record argument and the
 * dark-theme flag, in that order, to the static b.a and returns its result, with no lookup or
 * storing step.
 */
package providers;

import android.view.View;

import androidx.annotation.NonNull;

import com.batch.android.BatchMessage;
import com.batch.android.t_2;
import com.batch.android.messaging.model.c_2;
import com.batch.android.messaging.view.formats.b;

public final class MessageViewFormatProvider {

    @NonNull
    public static final b provide(@NonNull View targetProvidedView, @NonNull BatchMessage message, @NonNull c_2 messageContentProvider, @NonNull t_2 messageRecordInfos, boolean darkTheme) {
        return b.a(
            targetProvidedView,
            message,
            messageContentProvider,
            messageRecordInfos,
            darkTheme
        );
    }
}
