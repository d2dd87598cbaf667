/*
 * A substitution event naming the outgoing and incoming player ids, with its time.
 */
package com.galvimex.models.sport;

import java.io.Serializable;

public interface Substitution extends Serializable
{
    long getEventId();
    String getPlayerOffId();
    String getPlayerOnId();
    int getTime();
    String getTimeStamp();
}
