/*
 * Reads the time service's clock and keeps the device's drift from it in the preferences. getUrl
 * gives the fixed address. parseJson turns the plain-number body into seconds and saves the offset
 * the rest of the app reads from PreferenceHelper.
 */
package com.galvimex.beinmaster.data.worker;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvimex.beinmaster.api.akamai.AkamaiApiManager;
import com.galvimex.beinmaster.data.worker.base.BeInBaseWorker;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

/**
 * Asks the time service (AkamaiApiManager's host) for the server time, in seconds, and stores the
 * offset client minus server, as AkamaiRequestManager does; the server time goes back under
 * "result". A body that is not a positive number leaves the offset as it was.
 */
public class GetAkamaiTime extends BeInBaseWorker {

    public static final String RESULT = "result";

    public GetAkamaiTime(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle extras) {
        return AkamaiApiManager.BASE_URL;
    }

    @Override
    public Bundle parseJson(String response, Bundle extras) {
        // A null extras is replaced, so a bundle is always returned even when nothing is parsed.
        if (extras == null) {
            extras = new Bundle();
        }
        long time = 0;
        if (!TextUtils.isEmpty(response)) {
            try {
                // Trimming lets a body with surrounding whitespace or a trailing newline still
                // parse.
                time = Long.parseLong(response.trim());
            } catch (NumberFormatException e) {
                // malformed server time is ignored
            }
        }
        // A zero, negative, empty or unparsable time skips both the offset and the result.
        if (time > 0) {
            // The offset is in seconds; a device at 1000 s and a server at 990 s store 10.
            PreferenceHelper.setAkamaiOffset(System.currentTimeMillis() / 1000 - time);
            extras.putLong(RESULT, time);
        }
        return extras;
    }
}
