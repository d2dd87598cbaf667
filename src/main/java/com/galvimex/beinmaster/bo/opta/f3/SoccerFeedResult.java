/*
 * Plain, non-Parcelable accumulator of rounds and of lists of team records. Its getters return the
 * live lists, so changes made by callers alter this object's state.
 */
package com.galvimex.beinmaster.bo.opta.f3;

import java.util.ArrayList;

public class SoccerFeedResult {
	private ArrayList<Round> rounds = new ArrayList<Round>();
	private ArrayList<ArrayList<TeamRecord>> teamsRecords = new ArrayList<ArrayList<TeamRecord>>();

	public SoccerFeedResult() {
		super();
	}

	public void addRound(Round round) {
		this.rounds.add(round);
	}

	public void addTeamRecords(ArrayList<TeamRecord> teamRecords) {
		this.teamsRecords.add(teamRecords);
	}
	
	public ArrayList<Round> getRounds() {
		return rounds;
	}

	public ArrayList<ArrayList<TeamRecord>> getTeamsRecords() {
		return teamsRecords;
	}

}
