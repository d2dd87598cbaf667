/*
 * Regions known to the app, each pairing the text the region service returns with a string
 * resource for display. getRegionByString matches that text exactly and falls back to OTHERS, and
 * toString gives the text back.
 */
package com.galvimex.beinmaster.api.init;

import androidx.annotation.StringRes;

import com.galvimex.beinmaster.R;

public enum Regions {
    MENA("MENA", R.string.settings_region_mena),
    FRANCE("FRANCE", R.string.settings_region_france),
    USA("USA", R.string.settings_region_usa),
    CANADA("CANADA", R.string.settings_region_canada),
    SPAIN("SPAIN", R.string.settings_region_mena),
    AUSTRALIA("AUSTRALIA", R.string.settings_region_australia),
    THAILAND("THAILAND", R.string.settings_region_thailand),
    INDONESIA("INDONESIA", R.string.settings_region_indonesia),
    PHILIPPINES("PHILIPPINES", R.string.settings_region_philippines),
    HONGKONG("HONGKONG", R.string.settings_region_hongkong),
    NEW_ZEALAND("NEW ZEALAND", R.string.settings_region_new_zealand),
    /**
     * getRegionByString resolves "MALAYSIA" to MALAYSIA.
     */
    MALAYSIA("MALAYSIA", R.string.settings_region_malaysia),
    OTHERS("OTHERS", R.string.settings_region_mena);

    /**
     * Server-side text, equal to name() except for NEW_ZEALAND, whose text has a space.
     */
    private String value;
    private
    @StringRes
    int name;

    Regions(String region, @StringRes int name) {
        this.value = region;
        this.name = name;
    }

    /**
     * Matching is exact and case-sensitive, so null, unknown text or "france" falls through every
     * branch to OTHERS.
     */
    public static Regions getRegionByString(String value) {
        if (MENA.value.equals(value)) {
            return MENA;
        } else if (FRANCE.value.equals(value)) {
            return FRANCE;
        } else if (USA.value.equals(value)) {
            return USA;
        } else if (CANADA.value.equals(value)) {
            return CANADA;
        } else if (SPAIN.value.equals(value)) {
            return SPAIN;
        } else if (AUSTRALIA.value.equals(value)) {
            return AUSTRALIA;
        } else if (THAILAND.value.equals(value)) {
            return THAILAND;
        } else if (INDONESIA.value.equals(value)) {
            return INDONESIA;
        } else if (HONGKONG.value.equals(value)) {
            return HONGKONG;
        } else if (PHILIPPINES.value.equals(value)) {
            return PHILIPPINES;
        } else if (NEW_ZEALAND.value.equals(value)) {
            return NEW_ZEALAND;
        } else if (MALAYSIA.value.equals(value)) {
            return MALAYSIA;
        }

        return OTHERS;
    }

    /**
     * Returns a string resource id to resolve with Context.getString, not the displayable text
     * itself.
     */
    public
    @StringRes
    int getTextName() {
        return name;
    }

    /**
     * Gives the server text rather than the constant name, so NEW_ZEALAND prints as "NEW ZEALAND",
     * which valueOf would not accept.
     */
    @Override
    public String toString() {
        return value;
    }
}
