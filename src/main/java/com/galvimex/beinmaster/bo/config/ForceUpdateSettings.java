/*
 * Splits the force-update JSON into three platform blocks, each keyed at the top level and holding
 * an "android" sub-object. That sub-object is turned into a ForceUpdateBuild. A block that is
 * absent or isn't an object leaves its field null, so callers must check each field before use.
 */
package com.galvimex.beinmaster.bo.config;

import org.json.JSONObject;

public class ForceUpdateSettings {

    public static final String ANDROID = "android";

    /**
     * The "mena" field is read from the "connect" key, not from a key named "mena".
     */
    public static final String MENA = "connect";

    public static final String GLOBAL = "global";

    public static final String CONTENT = "content";

    public final ForceUpdateBuild mena;
    public final ForceUpdateBuild global;
    public final ForceUpdateBuild content;

    public ForceUpdateSettings(JSONObject jsonObject) {
        final JSONObject mena = jsonObject.optJSONObject(MENA);
        final JSONObject global = jsonObject.optJSONObject(GLOBAL);
        final JSONObject content = jsonObject.optJSONObject(CONTENT);
        // optJSONObject returns null when the key is missing or its value isn't an object, which
        // is the case that leaves the field null.
        if (mena != null) {
            this.mena = new ForceUpdateBuild(mena.optJSONObject(ANDROID));
        } else {
            this.mena = null;
        }
        if (global != null) {
            this.global = new ForceUpdateBuild(global.optJSONObject(ANDROID));
        } else {
            this.global = null;
        }
        if (content != null) {
            this.content = new ForceUpdateBuild(content.optJSONObject(ANDROID));
        } else {
            this.content = null;
        }
    }
}
