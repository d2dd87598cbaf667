/*
 * Reads values from org.json objects without throwing: every accessor catches any exception and
 * returns a fallback instead. The fallback is -1 for numbers unless a default is given, null for
 * strings, the given default for booleans, and an empty list for arrays. The varargs overloads
 * walk nested objects: each key but the last names a nested object, and the last key is read with
 * the single-key accessor. An empty key list or a missing level therefore yields the fallback.
 * Function converts one JSONObject into a model for the typed list builders.
 */
package com.galvimex.beinmaster.api.utils;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONUtil {
    public static final String TAG = "DataUtil";
    public static final String BAD_RESPONSE_CODE = "Bad response code: ";
    public static final String CACHED_RENDER_TIME = "<!-- Cached Render Time";
    public static final String TABLE = "/*<table";
    public static final String OPENING_CHAR = "[";
    public static final String OPENING_BRACKET = "{";
    public static final String NULL_STRING = "null";

    public static <T> ArrayList<T> manageTypedArrayList(JSONObject obj, String array, Function<T> creator) {
        // An absent or non-array key gives a null array, which the list builder turns into an
        // empty list.
        return manageTypedArrayList(obj.optJSONArray(array), creator);
    }

    public static int manageInt(JSONObject obj, String... keys) {
        // Path lookup with -1 as the fallback. For example, keys "a","b" on {"a":{"b":3}} return
        // 3, and on {"a":{}} return -1.
        return manageInt(obj, -1, keys);
    }

    public static int manageInt(JSONObject obj, String key) {
        return manageInt(obj, key, -1);
    }

    public static long manageLong(JSONObject obj, String key) {
        try {
            // org.json coerces numeric strings and doubles, so "12" and 12.9 both read as 12. A
            // missing key or a value that cannot be coerced falls through to -1, which callers
            // cannot tell apart from a stored -1.
            return obj.getLong(key);
        } catch (Exception e) {

        }
        return -1;
    }

    public static long manageLong(JSONObject obj, String... keys) {
        try {
            int i = 0;
            for (String key : keys) {
                // The last key is read as a value. Every earlier key must name a nested object,
                // otherwise getJSONObject throws and -1 is returned.
                if (i == keys.length - 1) {
                    return manageLong(obj, key);
                }
                obj = obj.getJSONObject(key);
                i++;
            }
        } catch (Exception e) {

        }
        return -1;
    }

    public static double manageDouble(JSONObject obj, String key) {
        try {
            return obj.getDouble(key);
        } catch (Exception e) {

        }
        return -1;
    }

    public static boolean manageBoolean(JSONObject obj, String key, boolean def) {
        try {
            return obj.getBoolean(key);
        } catch (Exception e) {

        }
        return def;
    }

    public static boolean manageBoolean(JSONObject obj, boolean def, String... keys) {
        try {
            int i = 0;
            for (String key : keys) {
                if (i == keys.length - 1) {
                    return manageBoolean(obj, key, def);
                }
                obj = obj.getJSONObject(key);
                i++;
            }
        } catch (Exception e) {

        }
        return def;
    }

    public static double manageDouble(JSONObject obj, String key, double def) {
        try {
            return obj.getDouble(key);
        } catch (Exception e) {

        }
        return def;
    }

    public static double manageDouble(JSONObject obj, String... keys) {
        try {
            int i = 0;
            for (String key : keys) {
                if (i == keys.length - 1) {
                    return manageDouble(obj, key);
                }
                obj = obj.getJSONObject(key);
                i++;
            }
        } catch (Exception e) {

        }
        return -1;
    }

    public static int manageInt(JSONObject obj, String key, int def) {
        try {
            return obj.getInt(key);
        } catch (Exception e) {

        }
        return def;
    }

    public static int manageInt(JSONObject obj, int def, String... keys) {
        try {
            int i = 0;
            for (String key : keys) {
                if (i == keys.length - 1) {
                    return manageInt(obj, key, def);
                }
                obj = obj.getJSONObject(key);
                i++;
            }
        } catch (Exception e) {

        }
        return def;
    }

    public static String manageString(JSONObject obj, String key) {
        try {
            String str = obj.getString(key);
            // getString turns a JSON null into the text "null", so this check maps it to a null
            // return. Any literal "null" text, in any letter case, is mapped the same way.
            if (!str.equalsIgnoreCase(NULL_STRING)) {
                return str;
            }
        } catch (Exception e) {
            Log.e("", "");
        }
        return null;
    }

    public static String manageString(JSONObject obj, String... keys) {
        try {
            int i = 0;
            for (String key : keys) {
                if (i == keys.length - 1) {
                    // A single-key call resolves to the non-varargs overload, so the null-text
                    // check also applies to nested paths.
                    return manageString(obj, key);
                }
                obj = obj.getJSONObject(key);
                i++;
            }
        } catch (Exception e) {

        }
        return null;
    }

    public static ArrayList<String> manageStringArrayList(JSONObject obj, String key) {
        ArrayList<String> list = new ArrayList<>();
        JSONArray array = obj.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Elements that are not strings are stored in their string form.
                list.add(array.optString(i));
            }
        }
        return list;
    }

    public static ArrayList<String> manageStringArrayList(JSONArray array) {
        ArrayList<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    public static <T> ArrayList<T> manageTypedArrayList(JSONArray json, Function<T> creator) {
        ArrayList<T> list = new ArrayList<>();
        if (json != null) {
            for (int i = 0; i < json.length(); i++) {
                // optJSONObject yields null for elements that are not objects, so creator must
                // accept null. The list keeps one entry per array element.
                list.add(creator.get(json.optJSONObject(i)));
            }
        }
        return list;
    }

    public interface Function<T> {
        T get(JSONObject obj);
    }

}
