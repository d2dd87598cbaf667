/*
 * Maps one Event element of the F24 feed onto fields using Simple XML. Nearly every attribute is
 * kept as its raw string, and only x and y are read as floats. Each event carries its own list of
 * Q qualifier children, so an F24Game holds events and each event holds qualifiers. Because the
 * root is not strict, attributes and child elements not declared here are ignored rather than
 * failing the parse.
 */
package com.galvimex.models.opta.f24;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class F24Event implements Serializable {

    @Attribute(name = "event_id", required = false)
    private String eventId;

    @Attribute(name = "id", required = false)
    private String id;

    @Attribute(name = "last_modified", required = false)
    private String lastModified;

    @Attribute(name = "min", required = false)
    private String min;

    @Attribute(name = "outcome", required = false)
    private String outcome;

    @Attribute(name = "period_id", required = false)
    private String periodId;

    /**
     * Q elements sit directly under the event with no wrapping element; when an event has none,
     * this stays null rather than empty.
     */
    @ElementList(entry = "Q", inline = true, required = false)
    private List<Qualifier> qualifiers;

    @Attribute(name = "sec", required = false)
    private String sec;

    @Attribute(name = "team_id", required = false)
    private String teamId;

    @Attribute(name = "type_id", required = false)
    private String typeId;

    @Attribute(name = "version", required = false)
    private String version;

    /**
     * An absent x or y attribute leaves the float at 0.0, so a missing coordinate cannot be told
     * apart from a real zero.
     */
    @Attribute(name = "x", required = false)
    private float x;

    @Attribute(name = "y", required = false)
    private float y;

    public String getEventId() {
        return eventId;
    }

    public String getId() {
        return id;
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getMin() {
        return min;
    }

    public String getOutcome() {
        return outcome;
    }

    public String getPeriodId() {
        return periodId;
    }

    public List<Qualifier> getQualifiers() {
        return qualifiers;
    }

    public String getSec() {
        return sec;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getVersion() {
        return version;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
