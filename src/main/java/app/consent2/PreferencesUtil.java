package app.consent2;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Utility functions for the Preferences class
 */
public class PreferencesUtil {

    /**
     * Removes the given keys from the SharedPreferences if they are present
     */
    public static void removeKeys(SharedPreferences sharedPreferences, String[] preferenceKeys) {
        // Collects the present keys first, so no editor is opened or applied when none of them
        // exist.
        final List<String> keysToRemove = new ArrayList<>();
        for (String key : preferenceKeys) {
            if (sharedPreferences.contains(key)) {
                keysToRemove.add(key);
            }
        }
        if (keysToRemove.size() > 0) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            for (String key : keysToRemove) {
                editor.remove(key);
            }
            editor.apply();
        }
    }

    /**
     * Build a bit-representation of the given consent ids.
     *
     * @param ids the consent ids
     * @param maxId the maximum id value (the generated bit-string will be of that length)
     *
     * @return a bit string (a string of 0s and 1s)
     */
    protected static String toBitString(Set<Integer> ids, Integer maxId) {
        // Position i holds id i+1, so ids are 1-based. For ids {1, 3} and maxId 4 the result is
        // "1010". Ids outside 1..maxId are dropped. maxId 0 gives an empty string, and a negative
        // maxId throws.
        Boolean[] bits = new Boolean[maxId];
        for (int i = 0; i < maxId; i++) {
            if (ids.contains(i + 1)) {
                bits[i] = true;
            } else {
                bits[i] = false;
            }
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (Boolean b : bits) {
            stringBuilder.append(b ? "1" : "0");
        }

        return stringBuilder.toString();
    }
}
