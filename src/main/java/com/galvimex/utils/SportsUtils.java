package com.galvimex.utils;

public class SportsUtils {

    /**
     * Return the identifier in a id string
     * For instance :
     *      xxx_123456 return 123456
     *      123456 return 123456
     * If the text is null return null
     *
     * @param idText Text to extract identifier
     * @return the digits of the text
     */
    public static String extractId(String idText) {
        String id = null;
        if (idText != null) {
            // Keeps every digit wherever it appears, so "a1_b2" gives "12" and a string with no
            // digits gives "".
            id = idText.replaceAll("[\\D]", "");
        }
        return id;
    }
}
