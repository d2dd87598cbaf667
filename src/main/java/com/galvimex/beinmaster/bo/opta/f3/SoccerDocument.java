/*
 * Parses a document's four sections (qualification, attributes, teams and competition) from one
 * JSON object into child objects and carries them through a Parcel. Each object section becomes
 * null when its key is absent or not a JSON object, while the team list is left empty. The Context
 * goes only to Qualification and Team. The Parcel path rebuilds everything without a Context,
 * reading in the order writeToParcel wrote the sections.
 */
package com.galvimex.beinmaster.bo.opta.f3;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SoccerDocument implements Parcelable {

	private static final String QUALIFICATION = "Qualification";
	/**
	 * Null when the JSON had no "Qualification" object. The same holds for attributes and
	 * competition, so callers must check before use.
	 */
	public final Qualification qualification;
	
	private static final String ATTRIBUTES = "@attributes";
	public final SoccerDocumentAttributes attributes;
	
	private static final String TEAM = "Team";
	public final ArrayList<Team> team = new ArrayList<Team>();
	
	private static final String COMPETITION = "Competition";
	public final Competition competition;

	public SoccerDocument(Context context, JSONObject soccerDocument) {
		super();
		JSONObject jsonQualification = soccerDocument
				.optJSONObject(QUALIFICATION);
		this.qualification = jsonQualification != null ? new Qualification(
				context, jsonQualification) : null;

		JSONObject jsonAttributes = soccerDocument.optJSONObject(ATTRIBUTES);
		attributes = jsonAttributes != null ? new SoccerDocumentAttributes(
				jsonAttributes) : null;

		// Each array element becomes a Team, in array order. A missing "Team" array leaves the
		// list empty rather than null.
		JSONArray teamJSONArray = soccerDocument.optJSONArray(TEAM);
		if (teamJSONArray != null) {
			for (int i = 0; i < teamJSONArray.length(); i++) {
				team.add(new Team(context, teamJSONArray.optJSONObject(i)));
			}
		}

		JSONObject jsonCompetition = soccerDocument
				.optJSONObject(COMPETITION);
		this.competition = jsonCompetition != null ? new Competition(
				jsonCompetition) : null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable accepts null and readParcelable hands null back, so missing sections
		// stay null after a round trip.
		dest.writeParcelable(qualification, 0);
		dest.writeParcelable(attributes, 0);
		dest.writeList(team);
		dest.writeParcelable(competition, 0);
	}

	public SoccerDocument(Parcel in) {
		qualification = in.readParcelable(Qualification.class.getClassLoader());
		attributes = in
				.readParcelable(SoccerDocumentAttributes.class.getClassLoader());
		// Sections are read back in the written order: qualification, attributes, team list,
		// competition.
		in.readList(team, Team.class.getClassLoader());
		competition = in.readParcelable(Competition.class.getClassLoader());
	}

	public static final Parcelable.Creator<SoccerDocument> CREATOR
		= new Parcelable.Creator<SoccerDocument>() {
        public SoccerDocument createFromParcel(Parcel in) {
            return new SoccerDocument(in);
        }

        public SoccerDocument[] newArray(int size) {
            return new SoccerDocument[size];
        }
    };

}
