/*
 * Holds one option read from JSON: an integer id under "idOption", a name, and a description taken
 * from the "synopsis" key. Missing keys give 0 or an empty string.
 */
package com.galvimex.beinmaster.bo.home;

import org.json.JSONObject;

public class AvailableOption {

    private int idOption;
    private String name;
    private String description;

    private static String NAME = "name";
    private static String DESCRIPTION = "synopsis";
    private static String ID_OPTION = "idOption";

    public AvailableOption(JSONObject options) {
        idOption = options.optInt(ID_OPTION);
        name = options.optString(NAME);
        description = options.optString(DESCRIPTION);
    }

    public String getDescription() {
        return description;
    }

    public int getIdOption() {
        return idOption;
    }

    public String getName() {
        return name;
    }
}
