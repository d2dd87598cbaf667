/*
 * Builds one home-screen channel event from a JSON object. Top-level fields give the start time,
 * channel and title, and a nested metadata object, stored as a string, gives teams, venue,
 * competition, round and live status. The constructor does all the parsing once; after that the
 * object is only read through its getters. Image addresses for both teams, the competition logo
 * and a background are derived from the ids by filling format templates. Instances sort by start
 * time through compareTo and count as equal only when both carry the same non-empty match id.
 */
package com.galvimex.beinmaster.bo.tucano;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonParseException;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.bo.home.IHomeItem;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeChannelEvent implements Comparable<HomeChannelEvent>, IHomeItem {

    /**
     * The AD_ and M_ keys, and CA_LIVEBCST, are looked up inside the parsed metadata object, not
     * in the outer event object.
     */
    private static final String AD_SPVENSN = "AD_SPVENSN";

    private static final String AD_CTRYNATI = "AD_CTRYNATI";

    private static final String M_DATE = "M_DATE";

    private static final String AD_SPORTCOL = "AD_SPORTCOL";

    private static final String AD_ORICATEG = "AD_ORICATEG";

    private static final String AD_SPORTCHM = "AD_SPORTCHM";

    private static final String AD_SPCHWEEK = "AD_SPCHWEEK";

    private static final String AD_SPORTRND = "AD_SPORTRND";

    private static final String AD_SPTEA1ID = "AD_SPTEA1ID";

    private static final String AD_SPTEA2ID = "AD_SPTEA2ID";

    private static final String CA_LIVEBCST = "CA_LIVEBCST";

    private static final String AD_SPTEA1NA = "AD_SPTEA1NA";

    private static final String AD_SPTEA2NA = "AD_SPTEA2NA";

    /**
     * Each template takes one %s: a team id here, and the competition id for the two below.
     */
    private static final String TEAM_LOGO = "https://storage.googleapis.com/static-production.galvimex.com/optasd_logos/%s.png";

    private static final String BACKGROUND_IMG = "https://storage.googleapis.com/static-bein-connect-france/opta_sd_generic_images/%s.jpg";

    private static final String COMPETITION_LOGO = "https://storage.googleapis.com/static-bein-connect-france/opta_sd_competition_logos/%s.png";

    private static final String AD_SPMATID = "AD_SPMATID";

    /**
     * These four keys are read from the outer event object.
     */
    private static final String STARTUTC = "startutc";

    private static final String ID_CHANNEL = "id_channel";

    private static final String TITLE = "title";

    private static final String DIRECT_METADATA = "direct_metadata";

    /**
     * Start time in milliseconds; the source value is in seconds.
     */
    private long startutc;

    private int id_channel;

    private String title;

    private String competition_name;

    private String homeTeamName;

    private String awayTeamName;

    private String channel_team_logo;

    private String channel_away_logo;

    private boolean isLive;

    private String homeTeamId;
    private String awayTeamId;
    private String date;
    private String stadium;
    private String region;
    private String competitionId;
    private String competitionLogo;
    private String backgroundImg;
    private String week;
    private String matchId;

    public HomeChannelEvent(JSONObject eventObject) throws JsonParseException {
        // optLong gives 0 when the key is missing, so a missing start time becomes 0 ms and sorts
        // first. Example: 1200 s becomes 1200000 ms.
        startutc = eventObject.optLong(HomeChannelEvent.STARTUTC) * 1000;
        id_channel = eventObject.optInt(HomeChannelEvent.ID_CHANNEL);
        title = eventObject.optString(HomeChannelEvent.TITLE);
        // Every backslash is removed before parsing, so a metadata string that carries escaped
        // quotes can still be read as a JSON object. A missing key gives an empty string, which
        // fails to parse.
        final String directMetadata = eventObject.optString(HomeChannelEvent.DIRECT_METADATA).replaceAll("\\\\", "");
        JSONObject metadata = null;
        try {
            metadata = new JSONObject(directMetadata);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (metadata != null) {
            homeTeamName = metadata.optString(HomeChannelEvent.AD_SPTEA1NA);
            awayTeamName = metadata.optString(HomeChannelEvent.AD_SPTEA2NA);
            homeTeamId = metadata.optString(HomeChannelEvent.AD_SPTEA1ID);
            awayTeamId = metadata.optString(HomeChannelEvent.AD_SPTEA2ID);
            date = metadata.optString(HomeChannelEvent.M_DATE);
            stadium = metadata.optString(HomeChannelEvent.AD_SPVENSN);
            region = metadata.optString(HomeChannelEvent.AD_CTRYNATI);
            competition_name = metadata.optString(HomeChannelEvent.AD_SPORTCHM);
            competitionId = metadata.optString(HomeChannelEvent.AD_SPORTCOL);
            // AD_ORICATEG is the fallback competition id when AD_SPORTCOL is missing or empty; the
            // chosen id feeds both the logo and the background template.
            if (TextUtils.isEmpty(competitionId)) {
                competitionId = metadata.optString(HomeChannelEvent.AD_ORICATEG);
            }
            week = metadata.optString(HomeChannelEvent.AD_SPCHWEEK);
            // Only a value from AD_SPCHWEEK gets the localized week label in front. For example,
            // "12" becomes the label, a space and "12". The AD_SPORTRND fallback is kept as it is.
            if (TextUtils.isEmpty(week)) {
                week = metadata.optString(HomeChannelEvent.AD_SPORTRND);
            } else {
                week = MelsazaApplication.getInstance().getString(R.string.home_week) + " " + week;
            }
            matchId = metadata.optString(HomeChannelEvent.AD_SPMATID);
            // An empty id still yields an address, with nothing between the last slash and the
            // extension.
            channel_team_logo = String.format(HomeChannelEvent.TEAM_LOGO, homeTeamId);
            channel_away_logo = String.format(HomeChannelEvent.TEAM_LOGO, awayTeamId);
            competitionLogo = String.format(HomeChannelEvent.COMPETITION_LOGO, competitionId);
            backgroundImg = String.format(HomeChannelEvent.BACKGROUND_IMG, competitionId);
            isLive = metadata.optBoolean(HomeChannelEvent.CA_LIVEBCST);
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // An event without a match id equals no other instance; it equals only itself, through the
        // reference check above.
        if (TextUtils.isEmpty(matchId)) {
            return false;
        }
        HomeChannelEvent oObj = (HomeChannelEvent) obj;
        return !TextUtils.isEmpty(oObj.matchId) && matchId.equals(oObj.matchId);
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public String getHomeTeamLogo() {
        return channel_team_logo;
    }

    public String getAwayTeamLogo() {
        return channel_away_logo;
    }

    public long getStartutc() {
        return startutc;
    }

    public int getIdChannel() {
        return id_channel;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLive() {
        return isLive;
    }

    public String getCompetitionName() {
        return competition_name;
    }

    public String getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }

    public String getStadium() {
        return stadium;
    }

    public String getRegion() {
        return region;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public String getCompetitionLogo() {
        return competitionLogo;
    }

    @Override
    public int compareTo(HomeChannelEvent o) {
        // A null or different-class argument makes this event sort after it; otherwise earlier
        // start times sort first.
        if (o == null || o.getClass() != this.getClass()) {
            return 1;
        }
        return Long.compare(startutc, o.startutc);
    }

    @Override
    public PromotionType getType() {
        return PromotionType.CHANNEl_EVENT;
    }
}
