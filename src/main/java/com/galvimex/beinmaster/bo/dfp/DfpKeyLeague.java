/*
 * Pairs a league name with its ad tag, both read with JSONUtil.manageString.
 */
package com.galvimex.beinmaster.bo.dfp;

import com.galvimex.beinmaster.api.utils.JSONUtil;

import org.json.JSONObject;

public class DfpKeyLeague {
    public final String name;
    public final String adsTag;

    public DfpKeyLeague(JSONObject item) {
        name = JSONUtil.manageString(item, "name");
        adsTag = JSONUtil.manageString(item, "ads_tag");
    }

    /**
     * Returns the ad tag, so string conversion yields the tag rather than the name.
     */
    @Override
    public String toString() {
        return adsTag;
    }
}
