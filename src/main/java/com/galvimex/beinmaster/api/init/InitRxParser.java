/*
 * Converts raw init-service responses into values the app uses. PARSE_REGION reduces a region
 * response to a Regions constant name. parseInitConfig builds a function that reads the config
 * JSON, pushes each optional section into the application object and preferences, and returns the
 * root.
 */
package com.galvimex.beinmaster.api.init;

import io.reactivex.functions.Function;

import android.content.Context;
import android.util.Log;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.bo.SmileCategories;
import com.galvimex.beinmaster.bo.config.ForceUpdateSettings;
import com.galvimex.beinmaster.bo.config.Settings;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class InitRxParser {

    private static final String TAG = "InitRxParser";

    private static final String FORCE_UPDATE = "force_update_settings";
    private static final String SETTINGS = "settings";
    private static final String SMILE_CATEGORIES = "smile_categories";
    private static final String ADS_TAGS = "ads_tags";
    private static final String REGION = "region";

    public static final Function<String, String> PARSE_REGION = result -> {
        JSONObject jsonRegion;
        Regions regionValue;
        try {
            jsonRegion = new JSONObject(result);
            // A missing region key gives an empty string, which getRegionByString maps to OTHERS.
            // The result uses name(), so "NEW ZEALAND" comes back as "NEW_ZEALAND".
            regionValue = null != jsonRegion.optString(REGION)
                    ? Regions.getRegionByString(jsonRegion.optString(REGION)) : Regions.OTHERS;
            return regionValue.name();
        } catch (JSONException e) {
            Log.e(TAG, "PARSE_REGION Json parse error", e);
            return Regions.OTHERS.toString();
        }
    };

    /**
     * The context is used only to reach the application object. The returned function throws
     * JSONException on malformed input, which fails the Single it is mapped into.
     */
    public static final Function<String, JSONObject> parseInitConfig(final Context context) {
        return result -> {
            final JSONObject root = new JSONObject(result);
            final JSONObject forceUpdateJson = root.optJSONObject(FORCE_UPDATE);
            // Each section is optional; when a key is absent, nothing is set or saved for that
            // section.
            if (forceUpdateJson != null) {
                final ForceUpdateSettings forceUpdateSettings = new ForceUpdateSettings(forceUpdateJson);
                ((MelsazaApplication) context.getApplicationContext()).setForceUpdateSettings(forceUpdateSettings);
            }

            final JSONObject jsonInit = root.optJSONObject(SETTINGS);
            if (jsonInit != null) {
                final Settings init = new Settings(jsonInit);
                ((MelsazaApplication) context.getApplicationContext()).setInit(init);
                // Besides being set on the application, the settings are saved as JSON text in
                // preferences.
                PreferenceHelper.saveInit(jsonInit.toString());
            }

            final JSONObject smileJson = root.optJSONObject(SMILE_CATEGORIES);
            if (smileJson != null) {
                new SmileCategories(smileJson);
                PreferenceHelper.saveSmileCategoriesInit(smileJson.toString());
            }

            final JSONObject dfpJson = root.optJSONObject(ADS_TAGS);
            if (dfpJson != null) {
                PreferenceHelper.saveDfpKeysConfig(dfpJson.toString());
            }

            // The whole root is returned, including keys not handled here.
            return root;
        };
    }
}
