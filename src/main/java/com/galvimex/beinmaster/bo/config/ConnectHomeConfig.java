/*
 * Collects two lists of string identifiers from the "mena" block of the connect home
 * configuration, one from "ad_sportcol" and one from "ad_oricateg". The lists are filled once, in
 * the constructor, and stay empty when a key is missing.
 */
package com.galvimex.beinmaster.bo.config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnectHomeConfig {
    /**
     * Filled from "ad_sportcol", keeping the array order and any duplicate entries.
     */
    public final List<String> menaSdIdes = new ArrayList<>();
    public final List<String> menaOricategs = new ArrayList<>();

    /**
     * Package-private, and Settings always passes a non-null object, using an empty one when
     * "connect_home" is absent, so both lists are then empty.
     */
    ConnectHomeConfig(JSONObject item) {
        if (item.has("mena")) {
            final JSONObject mena = item.optJSONObject("mena");
            if (mena.has("ad_sportcol")) {
                final JSONArray array = mena.optJSONArray("ad_sportcol");
                for (int i = 0; i < array.length(); i++) {
                    menaSdIdes.add(array.optString(i));
                }
            }
            if (mena.has("ad_oricateg")) {
                final JSONArray array = mena.optJSONArray("ad_oricateg");
                for (int i = 0; i < array.length(); i++) {
                    menaOricategs.add(array.optString(i));
                }
            }
        }
    }
}
