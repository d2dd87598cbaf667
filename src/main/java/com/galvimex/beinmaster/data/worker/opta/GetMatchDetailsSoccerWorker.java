/*
 * Parses an F7 soccer feed response by walking from SoccerFeed through SoccerDocument to
 * MatchData, and stores the resulting MatchData parcelable under "result". getUrl builds no
 * address and returns null.
 */
package com.galvimex.beinmaster.data.worker.opta;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.beinmaster.bo.opta.f1.MatchData;
import com.galvimex.beinmaster.data.worker.base.BeInBaseJsonObjectWorker;

import org.json.JSONObject;

@Deprecated
public class GetMatchDetailsSoccerWorker extends BeInBaseJsonObjectWorker {
    /**
     * The placeholders take the base URL and then the game id, for the F7 feed type.
     */
    public static final String URL = "%s/?game_id=%s&feed_type=F7&json";

    public static final String SOCCER_FEED = "SoccerFeed";

    public static final String SOCCER_DOCUMENT = "SoccerDocument";

    public static final String MATCH_DATA = "MatchData";

    public static final String ATTRIBUTES = "@attributes";

    public static final String TYPE = "Type";

    public static final String PERIOD = "Period";

    public static final String VALUE = "@value";

    public static final String STAT = "Stat";

    public GetMatchDetailsSoccerWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(JSONObject jsonObject, Bundle bundle) {
        try {
            // optJSONObject returns null for a missing key, so a missing SoccerFeed or
            // SoccerDocument makes the next call throw a NullPointerException, which the catch
            // absorbs; only a missing MatchData is checked explicitly.
            JSONObject soccerFeed = jsonObject.optJSONObject(SOCCER_FEED);
            JSONObject soccerDocument = soccerFeed.optJSONObject(SOCCER_DOCUMENT);
            JSONObject matchData = soccerDocument.optJSONObject(MATCH_DATA);
            if (matchData != null) {
                MatchData match = new MatchData(matchData);
                bundle.putParcelable("result", match);
            }
        } catch (Exception e) {
            // After any failure the bundle is returned without "result".
            e.printStackTrace();
        }
        return bundle;
    }

    @Override
    public String getUrl(Bundle bundle) {
        return null;
    }
}
