/*
 * Abstract flags that tell a player's highlight apart as a goal or a card.
 */
package com.galvimex.models.opta.f15;

public abstract class Highlight {
    public abstract boolean isGoal();
    public abstract boolean isYellowCard();
    public abstract boolean isRedCard();
}
