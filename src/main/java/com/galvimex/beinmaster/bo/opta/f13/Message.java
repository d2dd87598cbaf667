/*
 * Wraps one commentary message: its text from "@value" and an optional MessageAttributes object
 * from "@attributes", and parcels both. toString returns the message type rather than its text:
 * the attributes' type, or an empty string when no attributes were present.
 */
package com.galvimex.beinmaster.bo.opta.f13;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Message implements Parcelable {

    private static final String VALUE = "@value";

    private static final String ATTRIBUTES = "@attributes";
    public final String value;
    public final MessageAttributes attributes;

    public Message(JSONObject message) {
        value = message.optString(VALUE);
        final JSONObject attr = message.optJSONObject(ATTRIBUTES);
        // A missing "@attributes" object leaves attributes null. It is parcelled and read back as
        // null, so callers of this field must check for it.
        attributes = attr != null ? new MessageAttributes(attr) : null;
    }

    @Override
    public String toString() {
        // attributes.type is itself "" when the "type" key was missing, so both cases print the
        // same.
        return attributes != null ? attributes.type : "";
    }

    public static final Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeParcelable(attributes, 0);
    }

    public Message(Parcel in) {
        this.value = in.readString();
        this.attributes = in.readParcelable(MessageAttributes.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
