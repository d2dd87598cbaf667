/*
 * Holds one dropdown entry's id and name, read from a taxonomy's JSON or set through the setters.
 * toString gives the name, so an adapter that displays items by toString shows the name.
 */
package com.galvimex.beinmaster.entity;

import org.json.JSONObject;

/**
 * One entry of a filter dropdown (a sport or a playlist): the taxonomy's id and name. The leading
 * "all" entry has no id.
 */
public class DropdownElement {

    private static final String ID = "@id";
    private static final String NAME = "name";

    private String id;
    private String name;

    /**
     * Leaves id and name null until the setters are called.
     */
    public DropdownElement() {
    }

    public DropdownElement(JSONObject taxonomy) {
        // optString gives "" for a missing key, so a taxonomy without "@id" has an empty, not
        // null, id.
        this.id = taxonomy.optString(ID);
        this.name = taxonomy.optString(NAME);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
