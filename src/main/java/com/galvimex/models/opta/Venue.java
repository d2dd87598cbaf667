/*
 * Data holder filled by the Simple XML framework: the uID attribute and the Name and Country child
 * elements map to three read-only strings. Non-strict parsing skips unknown children, and since
 * none is required, each getter may return null.
 */
package com.galvimex.models.opta;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The Venue element of an F9 or F15 document: its uID attribute, Name and Country.
 */
@Root(strict = false)
public class Venue implements Serializable {
    @Attribute(name = "uID", required = false)
    private String id;
    @Element(name = "Name", required = false)
    private String name;
    @Element(name = "Country", required = false)
    private String country;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }
}
