/*
 * Builds signed requests to the pipeline competition endpoint. The URL is fixed apart from the
 * pipeline base URL, and the request itself is described by query parameters. Subclasses supply
 * the season id and feed type, and may replace getCompetition.
 */
package com.galvimex.beinmaster.data.worker.pipeline;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public abstract class BeinBasePipelineSigningWorker extends BeInSettingsBaseSigningWorker {
    public static final String STR_URL = "%s/bein/1/competition.php";

    public BeinBasePipelineSigningWorker(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl(Bundle b) {
        return String.format(Locale.ENGLISH, STR_URL, settings.pipelineBaseUrl);
    }

    @Override
    public List<NameValuePair> getParams(Bundle bundle) {
        // Parameters are added in a fixed order: competition, season_id, feed_type, then the Opta
        // user and password from settings, and an empty "json" flag.
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("competition", getCompetition(bundle)));
        params.add(new BasicNameValuePair("season_id", getSeasonId(bundle)));
        final String content =  getFeedType(bundle);
        params.add(new BasicNameValuePair("feed_type", content));
        params.add(new BasicNameValuePair("user", settings.optaUser));
        params.add(new BasicNameValuePair("psw", settings.optaPassword));
        params.add(new BasicNameValuePair("json", ""));
        return params;
    }

    protected String getCompetition(Bundle bundle) {
        // A missing "competition" key reads as 0, giving "0".
        return String.valueOf(bundle.getInt("competition"));
    }

    protected abstract String getSeasonId(Bundle bundle);

    protected abstract String getFeedType(Bundle bundle);
}
