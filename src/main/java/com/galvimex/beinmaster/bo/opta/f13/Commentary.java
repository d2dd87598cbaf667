/*
 * Represents a commentary document: the "message" array becomes a list of Message entries, and the
 * "@attributes" object becomes CommentaryAttributes. It is parcelled as one unit. The no-argument
 * constructor builds a placeholder with both fields null. The JSON and Parcel constructors always
 * create the message list, so for them isEmpty depends only on whether attributes is present.
 */
package com.galvimex.beinmaster.bo.opta.f13;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Container element: Commentary
 */
public class Commentary implements Parcelable {

    private static final String ATTRIBUTES = "@attributes";
    private static final String MESSAGE = "message";

    /**
     * Element Name: message
     */
    public final ArrayList<Message> message;
    /**
     * Element Name: @attributes
     */
    public final CommentaryAttributes attributes;

    public Commentary() {
        message = null;
        attributes = null;
    }

    public boolean isEmpty() {
        return message == null || attributes == null;
    }

    public Commentary(JSONObject commentary) {

        message = new ArrayList<Message>();
        JSONArray array = commentary.optJSONArray(MESSAGE);
        // Messages keep the array's order. A missing "message" array leaves an empty list, not
        // null.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                message.add(new Message(array.optJSONObject(i)));
            }
        }

        JSONObject jsonObject = commentary.optJSONObject(ATTRIBUTES);
        attributes = jsonObject != null ? new CommentaryAttributes(jsonObject) : null;
    }

    public static final Creator<Commentary> CREATOR = new Parcelable.Creator<Commentary>() {
        @Override
        public Commentary createFromParcel(Parcel source) {
            return new Commentary(source);
        }

        @Override
        public Commentary[] newArray(int size) {
            return new Commentary[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written before the attributes, and the Parcel constructor reads them in that
        // same order.
        dest.writeList(message);
        dest.writeParcelable(attributes, 0);
    }

    public Commentary(Parcel in) {
        this.message = new ArrayList<Message>();
        in.readList(this.message, Message.class.getClassLoader());
        this.attributes = in.readParcelable(CommentaryAttributes.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
