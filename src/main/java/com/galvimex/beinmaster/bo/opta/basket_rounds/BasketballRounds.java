/*
 * Plain holder that splits rounds into regular and playoff lists. It does no parsing, both lists
 * stay null until set, and the setters keep the caller's list itself rather than a copy.
 */
package com.galvimex.beinmaster.bo.opta.basket_rounds;

import java.util.ArrayList;

public class BasketballRounds {
	ArrayList<Round> regular, playoffRounds;

	public ArrayList<Round> getPlayoffRounds() {
		return playoffRounds;
	}

	public ArrayList<Round> getRegular() {
		return regular;
	}

	public void setPlayoffRounds(ArrayList<Round> playoffRounds) {
		this.playoffRounds = playoffRounds;
	}

	public void setRegular(ArrayList<Round> regular) {
		this.regular = regular;
	}

}
