/*
 * Holds a team official's name and personal details, each read from the text of an optional child
 * element. Values are kept as raw strings, dates included, with no parsing, and any getter returns
 * null when its element was missing from the XML.
 */
package com.galvimex.models.opta.f40;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
@SuppressWarnings("NullAway.Init" /*SimpleXML fields will always be initialized via reflection.*/)
public class PersonName implements Serializable {

    @Element(name = "BirthDate", required = false)
    private String birthDate;

    @Element(name = "BirthPlace", required = false)
    private String birthPlace;

    @Element(name = "First", required = false)
    private String firstName;

    /**
     * The element name is lowercase, unlike its capitalized siblings, so the XML must spell it
     * exactly as join_date.
     */
    @Element(name = "join_date", required = false)
    private String joinDate;

    @Element(name = "Last", required = false)
    private String lastName;

    public String getBirthDate() {
        return birthDate;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public String getLastName() {
        return lastName;
    }
}
