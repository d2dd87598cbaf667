/*
 * Parses a full match entry into up to eight optional sections: rankings, form, previous meetings
 * in this and in other competitions, totals, match attributes, averages and match data. Each
 * section comes from its own JSON key and is null when that key does not hold an object. The whole
 * object can be written into a Parcel and rebuilt from it, with writeToParcel and the Parcel
 * constructor handling the sections in one shared order.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Match implements Parcelable {

    private static final String MATCHDATA = "MatchData";
    private static final String AVERAGES = "Averages";
    private static final String ATTRIBUTES = "@attributes";
    private static final String TOTALS = "Totals";
    private static final String PREVIOUSMEETINGSOTHERCOMPS = "PreviousMeetingsOtherComps";
    private static final String FORM = "Form";
    private static final String RANKINGS = "Rankings";
    private static final String PREVIOUSMEETINGS = "PreviousMeetings";
    public final Rankings rankings;
    public final Form form;
    public final PreviousMeetingsOtherComps previousMeetingsOtherComps;
    public final Totals totals;
    public final MatchAttributes attributes;
    public final Averages averages;
    public final MatchData matchData;
    public final PreviousMeetings previousMeetings;

    /**
     * The sections are independent: a missing key, or one that is not an object, only nulls that
     * field. The nested constructors do the rest of the parsing; for example, Form turns its
     * "Team" array into FormTeam entries.
     */
    public Match(JSONObject match) {
        final JSONObject rankingsJO = match.optJSONObject(RANKINGS);
        rankings = rankingsJO != null ? new Rankings(rankingsJO) : null;
        final JSONObject formJO = match.optJSONObject(FORM);
        form = formJO != null ? new Form(formJO) : null;
        final JSONObject previousMeetingsOtherCompsJO = match.optJSONObject(PREVIOUSMEETINGSOTHERCOMPS);
        previousMeetingsOtherComps = previousMeetingsOtherCompsJO != null ? new
                PreviousMeetingsOtherComps(previousMeetingsOtherCompsJO) : null;
        final JSONObject totalsJO = match.optJSONObject(TOTALS);
        totals = totalsJO != null ? new Totals(totalsJO) : null;
        final JSONObject attributesJO = match.optJSONObject(ATTRIBUTES);
        attributes = attributesJO != null ? new MatchAttributes(attributesJO) : null;
        final JSONObject averagesJO = match.optJSONObject(AVERAGES);
        averages = averagesJO != null ? new Averages(averagesJO) : null;
        final JSONObject matchDataJO = match.optJSONObject(MATCHDATA);
        // Here "MatchData" is read as a single object, while FormTeam reads a key of the same name
        // as an array.
        matchData = matchDataJO != null ? new MatchData(matchDataJO) : null;
        final JSONObject previousMeetingsJO = match.optJSONObject(PREVIOUSMEETINGS);
        previousMeetings = previousMeetingsJO != null ? new PreviousMeetings(previousMeetingsJO) :
                null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is rankings, form, other-competition meetings, totals, attributes, averages,
        // match data, previous meetings; null sections are written as null markers.
        dest.writeParcelable(rankings, 0);
        dest.writeParcelable(form, 0);
        dest.writeParcelable(previousMeetingsOtherComps, 0);
        dest.writeParcelable(totals, 0);
        dest.writeParcelable(attributes, 0);
        dest.writeParcelable(averages, 0);
        dest.writeParcelable(matchData, 0);
        dest.writeParcelable(previousMeetings, 0);
    }

    public Match(Parcel in) {
        // Must follow the write order exactly, or each readParcelable would hand back the section
        // that was written for a different field.
        rankings = in.readParcelable(Rankings.class.getClassLoader());
        form = in.readParcelable(Form.class.getClassLoader());
        previousMeetingsOtherComps = in.readParcelable(
                PreviousMeetingsOtherComps.class.getClassLoader());
        totals = in.readParcelable(Totals.class.getClassLoader());
        attributes = in.readParcelable(MatchAttributes.class.getClassLoader());
        averages = in.readParcelable(Averages.class.getClassLoader());
        matchData = in.readParcelable(MatchData.class.getClassLoader());
        previousMeetings = in.readParcelable(PreviousMeetings.class.getClassLoader());
    }

    public static final Creator<Match> CREATOR = new Creator<Match>() {

        @Override
        public Match createFromParcel(Parcel source) {
            return new Match(source);
        }

        @Override
        public Match[] newArray(int size) {
            return new Match[size];
        }
    };
}
