/*
 * Holds one team official read from a TeamOfficial element: its uID, its Type and a nested
 * PersonName. Once Simple XML has bound the fields, commit replaces the raw uID with the result of
 * SportsUtils.extractId, so getId returns the processed value.
 */
package com.galvimex.models.opta.f9;

import com.galvimex.models.opta.PersonName;
import com.galvimex.utils.SportsUtils;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
public class F9Manager implements Serializable {
    @Attribute(name = "uID", required = false)
    private String id;

    @Attribute(name = "Type", required = false)
    private String type;

    @Element(name = "PersonName", required = false)
    private PersonName personName;

    @Commit
    protected void commit() {
        id = SportsUtils.extractId(id);
    }

    public String getId() {
        return id;
    }

    public PersonName getPersonName() {
        return personName;
    }
}
