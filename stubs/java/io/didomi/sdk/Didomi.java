// Stand-in for the consent SDK's entry io.didomi.sdk.Didomi (its core is served by no registry), with
// the one call the app makes under the SDK's shipped names: o() (the instance) and H(activity) (show
// the preferences). It shows a plain consent choice and stores it in the SDK's own preferences file.
package io.didomi.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import io.didomi.sdk.exceptions.DidomiNotReadyException;

public class Didomi {

    public static final String PREFS = "didomi_stand_in";
    public static final String KEY_CONSENT = "consent";
    public static final String CONSENT_ACCEPTED = "accepted";
    public static final String CONSENT_REFUSED = "refused";

    private static Didomi sInstance;

    public static synchronized Didomi o() {
        if (sInstance == null) {
            sInstance = new Didomi();
        }
        return sInstance;
    }

    /**
     * Shows the consent choice over the activity; the button tapped is stored as the user's consent.
     */
    public void H(final Activity activity) throws DidomiNotReadyException {
        // Not ready here means only a missing or finishing activity; the SDK throws whenever its
        // initialization hasn't completed.
        if (activity == null || activity.isFinishing()) {
            throw new DidomiNotReadyException();
        }
        final SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        final String current = prefs.getString(KEY_CONSENT, null);
        new AlertDialog.Builder(activity)
                .setTitle("Your privacy choices")
                .setMessage("We and our partners use cookies and similar technologies to measure the audience and show"
                        + " relevant ads. Current choice: " + (current == null ? "none" : current) + ".")
                .setPositiveButton("Agree", (dialog, which) -> prefs.edit().putString(KEY_CONSENT, CONSENT_ACCEPTED).apply())
                .setNegativeButton("Disagree", (dialog, which) -> prefs.edit().putString(KEY_CONSENT, CONSENT_REFUSED).apply())
                .show();
    }
}
