/*
 * Maps a TeamOfficial entry of an F40 team: the uID, country and Type attributes plus a nested
 * PersonName. Commit rewrites the id through SportsUtils.extractId after parsing, and the name
 * getters delegate to PersonName.
 */
package com.galvimex.models.opta.f40;

import com.galvimex.utils.SportsUtils;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
@SuppressWarnings({
        /*SimpleXML fields will always be initialized via reflection.*/
        "NullAway.Init"
})
public class TeamOfficial implements Serializable {

    @Attribute(name = "uID", required = false)
    private String id;

    @Attribute(name = "country", required = false)
    private String country;

    @Attribute(name = "Type", required = false)
    private String type;

    @Element(name = "PersonName", required = false)
    private PersonName personName;

    @Commit
    protected void commit() {
        id = SportsUtils.extractId(id);
    }

    public String getCountry() {
        return country;
    }

    // Returns "" only when the PersonName element was missing; a PersonName without a First
    // element still yields null.
    public String getFirstName() {
        return personName != null ? personName.getFirstName() : "";
    }

    public String getId() {
        return id;
    }

    // Same fallback as getFirstName: "" without a PersonName, and null when Last is absent.
    public String getLastName() {
        return personName != null ? personName.getLastName() : "";
    }

    public String getType() {
        return type;
    }
}
