/*
 * Abstract, stateless view of a person's identity, team and stats; every accessor is left to
 * subclasses such as PlayerOpta.
 */
package com.galvimex.models.opta.f15;

import java.io.Serializable;

public abstract class Person implements Serializable {

    public abstract String getId();
    public abstract String getName();
    public abstract String getShirtNumber();
    public abstract PersonStats getPersonStats();
    public abstract String getTeamId();
    public abstract String getShortName();
    public abstract String getValue();

}
