/*
 * Builds a tree of catalog nodes from JSON. The JSONObject constructor copies the scalar fields
 * and recursively builds child nodes from the categories and catalog arrays. The no-argument
 * constructor leaves every scalar null and both child lists empty, so callers can fill nodes by
 * hand.
 */
package com.galvimex.beinmaster.api.sso.models

import org.json.JSONObject

class HierarchyItem {
    public var moralityLevel: Int? = null
    public var adult: Boolean? = null
    public var idCatalog: Int? = null
    public var idView: Int? = null
    public var order: Int? = null
    public var name: String? = null
    public var serie: Boolean? = null
    public var season: Boolean? = null
    public var synopsis: String? = null
    public var main: Boolean? = null
    public var fictif: Boolean? = null
    /**
     * Both child lists start empty, and parsing only appends to them.
     */
    public var categories: MutableList<HierarchyItem> = ArrayList()
    public var catalog: MutableList<HierarchyItem> = ArrayList()
    public var dynamic: Boolean? = null
    public var absoluteAssetNumber: Int? = null
    public var relativeAssetNumber: Int? = null
    public var absoluteNotUniqueCount: Int? = null

    constructor()

    constructor (jsonObject: JSONObject) : this() {
        // optInt and optBoolean return 0 or false for a missing or unconvertible key. After JSON
        // parsing these nullable fields are therefore never null, and a missing key can't be told
        // from a real zero or false.
        moralityLevel = jsonObject.optInt(MORALITY_LEVEL);
        adult = jsonObject.optBoolean(ADULT);
        idCatalog = jsonObject.optInt(ID_CATALOG);
        idView = jsonObject.optInt(ID_VIEW);
        order = jsonObject.optInt(ORDER);
        // optString gives a non-null default when the key is absent, so name and synopsis are also
        // non-null after parsing.
        name = jsonObject.optString(NAME);
        serie = jsonObject.optBoolean(SERIE);
        season = jsonObject.optBoolean(SEASON);
        synopsis = jsonObject.optString(SYNOPSIS);
        main = jsonObject.optBoolean(MAIN);
        fictif = jsonObject.optBoolean(FICTIF);
        dynamic = jsonObject.optBoolean(DYNAMIC);
        absoluteAssetNumber = jsonObject.optInt(ABSOLUTE_ASSERT_NUMBER);
        relativeAssetNumber = jsonObject.optInt(RELATIVE_ASSERT_NUMBER);
        absoluteNotUniqueCount = jsonObject.optInt(ABSOLUTE_NOT_UNIC_COUNT);
        // Each child is parsed by this same constructor, so the nesting depth of the JSON sets the
        // recursion depth. A key whose value is not an array is skipped.
        if (jsonObject.has(CATEGORIES)) {
            val array = jsonObject.optJSONArray(CATEGORIES);
            if (array != null) {
                val size = array.length()
                for (i in 0 until size) {
                    // getJSONObject throws a JSONException if an element is not an object, and
                    // that aborts the whole parse.
                    categories.add(HierarchyItem(array.getJSONObject(i)))
                }
            }
        }

        // Catalog children are parsed exactly like categories but kept in a separate list, so the
        // two branches never mix.
        if (jsonObject.has(CATALOG)) {
            val array = jsonObject.optJSONArray(CATALOG);
            if (array != null) {
                val size = array.length()
                for (i in 0 until size) {
                    catalog.add(HierarchyItem(array.getJSONObject(i)))
                }
            }
        }
    }

    companion object {
        val MORALITY_LEVEL = "moralityLevel"
        val ADULT = "adult"
        val ID_CATALOG = "idCatalog"
        val ID_VIEW = "idView"
        val ORDER = "order"
        val NAME = "name"
        val SERIE = "serie"
        val SEASON = "season"
        val SYNOPSIS = "synopsis"
        val MAIN = "main"
        val FICTIF = "fictif"

        val CATEGORIES = "categories"
        val CATALOG = "catalog"
        val DYNAMIC = "dynamic"
        val ABSOLUTE_ASSERT_NUMBER = "absolute_asset_number"
        val RELATIVE_ASSERT_NUMBER = "relative_asset_number"
        val ABSOLUTE_NOT_UNIC_COUNT = "absolute_not_unique_count"
    }
}
