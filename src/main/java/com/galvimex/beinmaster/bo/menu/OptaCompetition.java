/*
 * Holds one competition's ids, name, type, sport, tournament calendar id and stage id list, read
 * from a JSON object, and moves them through Parcels. Taxonomy builds these either from JSON
 * objects or, through the single-string constructor, from a bare id. Only tournamentCalendarId and
 * stageIds can change after construction, and they are the only fields the id-only constructor
 * leaves null.
 */
package com.galvimex.beinmaster.bo.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OptaCompetition implements Parcelable, Cloneable {

    private static final String ID = "optaId";
    private static final String SD_ID = "optaIdSdapi";
    private static final String NAME = "name";
    private static final String TYPE = "@type";
    private static final String OPTA_COMPETITION = "@id";
    private static final String SPORT = "sport";
    private static final String TOURNAMENT_CALENDAR_ID = "tournamentCalendarId";
    private static final String STAGES_IDS = "stageIds";

    @Expose
    public final String id;

    @Expose
    public final String optaIdSdapi;

    @Expose
    public final String name;

    @Expose
    public final String type;

    @Expose
    public final String optaComp;

    @Expose
    public final String sport;

    @Expose
    public String tournamentCalendarId;

    @Expose
    public List<String> stageIds;

    /**
     * optString yields "" for missing keys. stageIds is always a fresh list and stays empty when
     * "stageIds" is missing or is not an array.
     */
    public OptaCompetition(JSONObject object) {
        this.id = object.optString(ID);
        this.optaIdSdapi = object.optString(SD_ID);
        this.name = object.optString(NAME);
        this.type = object.optString(TYPE);
        this.optaComp = object.optString(OPTA_COMPETITION);
        this.sport = object.optString(SPORT);
        this.tournamentCalendarId = object.optString(TOURNAMENT_CALENDAR_ID);
        JSONArray stages = object.optJSONArray(STAGES_IDS);
        this.stageIds = new ArrayList<>();
        if (stages != null) {
            for (int i = 0; i < stages.length(); i++) {
                // Each array entry is read as text, so numeric stage ids become their string form.
                stageIds.add(stages.optString(i));
            }
        }
    }

    /**
     * Returns the name, which is null for instances built from an id alone.
     */
    @Override
    public String toString() {
        return name;
    }

    /**
     * Only id is set here. tournamentCalendarId and stageIds stay null, unlike the JSON
     * constructor, which always creates a list.
     */
    public OptaCompetition(String id) {
        this.id = id;
        this.optaIdSdapi = null;
        this.name = null;
        this.type = null;
        this.optaComp = null;
        this.sport = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor. A null stageIds list is written as null
     * and reads back as null through createStringArrayList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.optaIdSdapi);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.optaComp);
        dest.writeString(this.sport);
        dest.writeString(this.tournamentCalendarId);
        dest.writeStringList(this.stageIds);
    }

    /**
     * Shallow copy: the clone shares the same stageIds list.
     */
    @Override
    public OptaCompetition clone() throws CloneNotSupportedException {
        return (OptaCompetition) super.clone();
    }

    protected OptaCompetition(Parcel in) {
        this.id = in.readString();
        this.optaIdSdapi = in.readString();
        this.name = in.readString();
        this.type = in.readString();
        this.optaComp = in.readString();
        this.sport = in.readString();
        this.tournamentCalendarId = in.readString();
        this.stageIds = in.createStringArrayList();
    }

    public static final Creator<OptaCompetition> CREATOR = new Creator<OptaCompetition>() {
        @Override
        public OptaCompetition createFromParcel(Parcel source) {
            return new OptaCompetition(source);
        }

        @Override
        public OptaCompetition[] newArray(int size) {
            return new OptaCompetition[size];
        }
    };
}
