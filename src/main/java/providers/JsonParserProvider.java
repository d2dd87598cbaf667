/*
 * Forwards the JSONObject to JsonPayload.fromJson and returns its result, with no lookup step.
 */
package providers;

import androidx.annotation.NonNull;

import com.batch.android.json.JSONObject;

import payload.JsonPayload;

public final class JsonParserProvider {

    @NonNull
    public static final JsonPayload fromJson(@NonNull JSONObject json) {
        return JsonPayload.fromJson(
            json
        );
    }
}
