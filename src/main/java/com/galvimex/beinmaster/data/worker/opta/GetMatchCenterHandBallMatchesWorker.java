/*
 * Lists handball matches from a feed host on a fixed port and parses the "Matches" array into an
 * ArrayList of Match parcelables stored under "result". The host comes from the static
 * getFeedAddress, which the handball stats worker also calls so that both use the same server.
 * getUrl does not read the request bundle.
 */
package com.galvimex.beinmaster.data.worker.opta;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.beinmaster.bo.opta.handball_stats.matches.Match;
import com.galvimex.beinmaster.data.worker.base.BeInBaseJsonObjectWorker;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class GetMatchCenterHandBallMatchesWorker extends BeInBaseJsonObjectWorker {

    /**
     * Port 6668 and the path are fixed; only the host is filled in.
     */
    public static final String URL = "http://%s:6668/HB2015/GetMatches";

    public static final String MATCHES = "Matches";

    /**
     * The handball feeds' host: the setting "handball.feed.address" (runs and tests point it at
     * this machine), else the feeds' fixed address.
     */
    public static String getFeedAddress() {
        return System.getProperty("handball.feed.address", "203.0.113.10");
    }

    public GetMatchCenterHandBallMatchesWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(JSONObject jsonObject, Bundle bundle) {
        try {
            // getJSONArray throws when "Matches" is missing or is not an array, so such a response
            // ends in the catch and no "result" is stored.
            JSONArray matches = jsonObject.getJSONArray(MATCHES);
            ArrayList<Match> matchesArray = new ArrayList<Match>();
            // An empty array still stores an empty list under "result".
            if (matches != null && matches.length() > 0) {
                for (int i = 0; i < matches.length(); i++) {
                    // getJSONObject throws if an entry is not an object, which drops the whole
                    // list, including the matches already parsed.
                    JSONObject match = matches.getJSONObject(i);
                    if (match != null) {
                        Match m = new Match(match);

                        if (m != null) {
                            matchesArray.add(m);
                        }
                    }
                }
            }
            bundle.putParcelableArrayList("result", matchesArray);
        } catch (Exception e) {
            // Failures only print the stack trace; the bundle is returned either way.
            e.printStackTrace();
        }
        return bundle;
    }

    @Override
    public String getUrl(Bundle bundle) {
        // With the property unset, the host is the default from getFeedAddress.
        return String.format(Locale.US, URL, getFeedAddress());
    }
}
