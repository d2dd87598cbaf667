/*
 * A Q child of an event with three optional string attributes, id, qualifier_id and value, each
 * null when absent; value is kept as text whatever it holds.
 */
package com.galvimex.models.opta.f24;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Qualifier implements Serializable {

    @Attribute(name = "id", required = false)
    private String id;

    @Attribute(name = "qualifier_id", required = false)
    private String qualifierId;

    @Attribute(name = "value", required = false)
    private String value;

    public String getId() {
        return id;
    }

    public String getQualifierId() {
        return qualifierId;
    }

    public String getValue() {
        return value;
    }
}
