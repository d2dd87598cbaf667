/*
 * Plain mutable holder that pairs a MatchPreviews with a PreviousMeetings; unlike its neighbours
 * it has no JSON or Parcel handling.
 */
package com.galvimex.beinmaster.bo.opta.f2;

public class LastMatchesInfo {

    private MatchPreviews matchPreviews;
    private PreviousMeetings previousMeetings;

    /**
     * Both arguments are stored as given without checks, so either may be null, and either can be
     * replaced later through the setters.
     */
    public LastMatchesInfo(MatchPreviews previews, PreviousMeetings meetings) {
        this.matchPreviews = previews;
        this.previousMeetings = meetings;
    }

    public MatchPreviews getMatchPreviews() {
        return matchPreviews;
    }

    public PreviousMeetings getPreviousMeetings() {
        return previousMeetings;
    }

    public void setMatchPreviews(MatchPreviews matchPreviews) {
        this.matchPreviews = matchPreviews;
    }

    public void setPreviousMeetings(PreviousMeetings previousMeetings) {
        this.previousMeetings = previousMeetings;
    }
}
