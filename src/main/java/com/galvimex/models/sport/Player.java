/*
 * Contract for one line-up entry: identity, display names, shirt number, position flags, pitch
 * coordinates, and the cards, goals and substitutions tied to that player.
 */
package com.galvimex.models.sport;

import java.io.Serializable;
import java.util.List;

public interface Player extends Serializable
{
    List<Card> getCards();
    float getFieldPositionX();
    float getFieldPositionY();
    List<Goal> getGoals();
    int getFormationPlace();
    String getId();
    String getKnown();
    String getName();
    String getShirtNumber();
    List<Substitution> getSubstitutions();
    String getValue();
    boolean isDefender();
    boolean isForward();
    boolean isGoalkeeper();
    boolean isMidfielder();
    boolean isSubstitute();
}
