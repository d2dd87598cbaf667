/*
 * Holds one squad member read from a Player element: uID, Position and a nested PersonName. Once
 * Simple XML has bound the fields, commit replaces uID with the result of SportsUtils.extractId,
 * so getId returns the processed form.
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
public class F9Player implements Serializable {
    @Attribute(name = "uID", required = false)
    private String id;

    @Attribute(name = "Position", required = false)
    private String position;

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
