/*
 * Parses a taxonomy JSON object into its id, name, slug, season, update text and a list of
 * competitions. Getters expose data from the first competition in that list. Competitions are read
 * from a JSON array held as text; if that text does not parse as an array, the text is kept as a
 * single id-only competition. compareTo orders taxonomies by updatedAt, which is parsed as
 * day-month-year on first use and cached. The Parcel round trip carries six fields; optaslug is
 * not carried, and the cached date is rebuilt on demand.
 */
package com.galvimex.beinmaster.bo.menu;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Taxonomy implements Parcelable, Comparable<Taxonomy>, Cloneable {

    private static final String ID = "@id";
    private static final String OPTA_COMPETITION = "optaCompetitions";
    private static final String NAME = "name";
    private static final String SLUG = "slug";
    private static final String UPDATED_AT = "updatedAt";
    private static final String CONTEXT = "context";
    private static final String OPASLUG = "optaslug";
    private static final String OPTA_SEASON = "optaSeason";

    /**
     * Each instance owns its formatter for the day-month-year text in updatedAt; it is used only
     * by parseDate.
     */
    @Expose
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
    private static final String TAG = Taxonomy.class.getSimpleName();

    @Expose
    public final String id;

    @Expose
    public List<OptaCompetition> optaCompetition;

    @Expose
    public final String optaSeason;

    @Expose
    public final String name;

    @Expose
    public final String slug;

    @Expose
    public String updatedAt;

    @Expose
    public String optaslug;

    @Expose
    private Date updateDate;

    /**
     * Calendar.MONTH counts from 0, so "after JULY" means August through December. In September of
     * year Y this returns Y; in March of year Y it returns Y-1.
     */
    private String getDefaultSeason() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        return String.valueOf(calendar.get(Calendar.MONTH) > Calendar.JULY ? year : year - 1);
    }

    public Taxonomy(JSONObject taxonomy) {
        this.id = taxonomy.optString(ID);
        this.name = taxonomy.optString(NAME);
        this.slug = taxonomy.optString(SLUG);
        this.optaslug = taxonomy.optString(OPASLUG);
        this.updatedAt = taxonomy.optString(UPDATED_AT);
        // A missing or empty season falls back to the default season.
        if (TextUtils.isEmpty(taxonomy.optString(OPTA_SEASON))) {
            this.optaSeason = getDefaultSeason();
        } else {
            this.optaSeason = taxonomy.optString(OPTA_SEASON);
        }

        // The value is read as text and reparsed. A numeric id such as 8 fails to parse as an
        // array and becomes one id-only OptaCompetition. If an array entry is not an object, the
        // entries parsed before it are kept, and an id-only entry holding the whole text is
        // appended.
        String competitions = taxonomy.optString(OPTA_COMPETITION);
        optaCompetition = new ArrayList<>();
        if (!TextUtils.isEmpty(competitions)) {
            try {
                JSONArray items = new JSONArray(competitions);
                for (int i = 0; i < items.length(); i++) {
                    optaCompetition.add(new OptaCompetition(items.getJSONObject(i)));
                }
            } catch (JSONException e) {
                optaCompetition.add(new OptaCompetition(competitions));
            }
        }
    }

    /**
     * All first-competition getters return null when the list is null or empty. getStages instead
     * returns a new empty list.
     */
    @Nullable
    public OptaCompetition getOptaCompetition() {
        return optaCompetition != null && !optaCompetition.isEmpty() ? optaCompetition.get(0) : null;
    }

    public String getOptaCompetitionId() {
        return optaCompetition != null && !optaCompetition.isEmpty() ? optaCompetition.get(0).id : null;
    }

    @Nullable
    public String getOptaCompetitionSport() {
        return optaCompetition != null && !optaCompetition.isEmpty() ? optaCompetition.get(0).sport : null;
    }

    @Nullable
    public String getOptaSdapiId() {
        return optaCompetition != null && !optaCompetition.isEmpty() ? optaCompetition.get(0).optaIdSdapi : null;
    }

    public List<String> getStages() {
        return optaCompetition != null && !optaCompetition.isEmpty() ? optaCompetition.get(0).stageIds : new ArrayList<String>();
    }

    @Nullable
    public String getTournamentCalendarId() {
        return optaCompetition != null && !optaCompetition.isEmpty() ? optaCompetition.get(0).tournamentCalendarId : null;
    }

    /**
     * Parses once and caches the result. After unparceling the cache is null, so it is rebuilt
     * from updatedAt.
     */
    private Date getUpdateDate() {
        if (updateDate == null) {
            updateDate = parseDate(this.updatedAt);
        }
        return updateDate;
    }

    /**
     * An unparseable or empty string is logged and replaced by the current time. For example, the
     * "" set by the id-only constructor sorts as if updated now.
     */
    private Date parseDate(String date) {
        Date result;
        try {
            result = dateFormat.parse(date);
        } catch (ParseException e) {
            Log.e(TAG, "PARSE_DATE: parse error", e);
            result = new Date();
        }

        return result;
    }

    /**
     * Accepts null; the getters guard against a null list.
     */
    public void setOptaCompetition(List<OptaCompetition> optaCompetition) {
        this.optaCompetition = optaCompetition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor. optaslug and updateDate are not written,
     * so optaslug is null after a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeTypedList(this.optaCompetition);
        dest.writeString(this.optaSeason);
        dest.writeString(this.name);
        dest.writeString(this.slug);
        dest.writeString(this.updatedAt);
    }

    /**
     * Shallow copy: the clone shares the competition list and the date formatter.
     */
    @Override
    public Taxonomy clone() throws CloneNotSupportedException {
        return (Taxonomy) super.clone();
    }

    /**
     * Orders ascending by update date. Two taxonomies with unparseable dates each get the time of
     * their first comparison, so their relative order depends on when they were first compared.
     */
    @Override
    public int compareTo(@NonNull Taxonomy taxonomy) {
        return this.getUpdateDate().compareTo(taxonomy.getUpdateDate());
    }

    /**
     * Builds a taxonomy from an id alone. optaCompetition and optaslug stay null, so the
     * first-competition getters return null and getStages returns an empty list.
     */
    public Taxonomy(String taxonomyId) {
        this.id = taxonomyId;
        this.optaSeason = getDefaultSeason();
        this.name = "";
        this.slug = "";
        this.updatedAt = "";
    }

    protected Taxonomy(Parcel in) {
        this.id = in.readString();
        // Rebuilds the competition list with OptaCompetition's creator, matching writeTypedList.
        this.optaCompetition = in.createTypedArrayList(OptaCompetition.CREATOR);
        this.optaSeason = in.readString();
        this.name = in.readString();
        this.slug = in.readString();
        this.updatedAt = in.readString();
    }

    public static final Creator<Taxonomy> CREATOR = new Creator<Taxonomy>() {
        @Override
        public Taxonomy createFromParcel(Parcel source) {
            return new Taxonomy(source);
        }

        @Override
        public Taxonomy[] newArray(int size) {
            return new Taxonomy[size];
        }
    };
}
