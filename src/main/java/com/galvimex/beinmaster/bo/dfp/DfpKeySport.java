/*
 * Holds a sport's ad tag together with per-league tags built from the "leagues" array. getKey
 * resolves a league name to its own tag and falls back to the sport tag when no league entry
 * matches.
 */
package com.galvimex.beinmaster.bo.dfp;

import android.text.TextUtils;

import com.galvimex.beinmaster.api.utils.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DfpKeySport {
    public final String sport;
    public final String adsTag;
    public final List<DfpKeyLeague> leagues = new ArrayList<DfpKeyLeague>();

    public DfpKeySport(JSONObject item) {
        sport = JSONUtil.manageString(item, "sport");
        adsTag = JSONUtil.manageString(item, "ads_tag");
        final JSONArray leaguesArray = item.optJSONArray("leagues");
        if (leaguesArray != null) {
            for (int i = 0; i < leaguesArray.length(); i++) {
                // optJSONObject(i) passes null to DfpKeyLeague for entries that aren't objects.
                leagues.add(new DfpKeyLeague(leaguesArray.optJSONObject(i)));
            }
        }
    }

    /**
     * Returns the tag of the first league whose name equals the argument exactly,
     * case-sensitively; with no match, the sport's own adsTag is returned. For example, with
     * leagues named "a" and "b", getKey("c") returns the sport tag.
     */
    public String getKey(String league) {
        for (DfpKeyLeague keyLeague : leagues) {
            if (TextUtils.equals(keyLeague.name, league)) {
                return keyLeague.adsTag;
            }
        }
        return adsTag;
    }

    /**
     * Returns the sport's ad tag.
     */
    @Override
    public String toString() {
        return adsTag;
    }
}
