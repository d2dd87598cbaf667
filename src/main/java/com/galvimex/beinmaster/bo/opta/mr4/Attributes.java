/*
 * Copies every key of a JSON object into a string map, and sends that map through a Parcel. On the
 * Parcel the map is written as a count followed by that many key/value pairs, and the Parcel
 * constructor reads it back in the same shape.
 */
package com.galvimex.beinmaster.bo.opta.mr4;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The "@attributes" object of a node, as in JSON converted from XML: each attribute name with its
 * value as text.
 */
public class Attributes implements Parcelable {

    public final Map<String, String> values = new HashMap<>();

    public Attributes(JSONObject jSONObject) {
        for (Iterator<String> keys = jSONObject.keys(); keys.hasNext(); ) {
            final String key = keys.next();
            // optString turns non-string values into text, so a number 3 is stored as "3".
            values.put(key, jSONObject.optString(key));
        }
    }

    public Attributes(Parcel parcel) {
        // The count written first bounds the loop; a count of 0 reads nothing. Each pair is read
        // key first, then value, as writeToParcel writes them.
        for (int i = parcel.readInt(); i > 0; i--) {
            values.put(parcel.readString(), parcel.readString());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The size must come before the pairs, because the Parcel constructor reads it first to
        // know how many pairs follow.
        dest.writeInt(values.size());
        for (Map.Entry<String, String> entry : values.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public static final Parcelable.Creator<Attributes> CREATOR = new Parcelable.Creator<Attributes>() {
        public Attributes createFromParcel(Parcel in) {
            return new Attributes(in);
        }

        public Attributes[] newArray(int size) {
            return new Attributes[size];
        }
    };
}
