/*
 * Immutable pair of a resource string and an integer ttl. It can be built directly, from JSON
 * through JSONUtil, or from a Parcel, and it can be written back out as JSON or to a Parcel.
 * toJson uses the same "resource" and "ttl" keys that the JSON constructor reads.
 */
package com.galvimex.beinmaster.bo.us;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.api.utils.JSONUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AdobePassResource implements Parcelable {
    public final String resource;
    public final int ttl;

    public static final String RESOURCE = "resource";
    public static final String TTL = "ttl";

    public AdobePassResource(String resource, int ttl) {
        this.resource = resource;
        this.ttl = ttl;
    }

    /**
     * A failed put is only logged, and the object is returned holding whatever keys were set
     * before the failure.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(RESOURCE, resource);
            json.put(TTL, ttl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Gives the bare resource string; the ttl is left out.
     */
    @Override
    public String toString() {
        return resource;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: resource first, then ttl.
        dest.writeString(this.resource);
        dest.writeInt(this.ttl);
    }

    public AdobePassResource(JSONObject json) {
        this.resource = JSONUtil.manageString(json, RESOURCE);
        this.ttl = JSONUtil.manageInt(json, TTL);
    }

    protected AdobePassResource(Parcel in) {
        this.resource = in.readString();
        this.ttl = in.readInt();
    }

    public static final Parcelable.Creator<AdobePassResource> CREATOR = new Parcelable.Creator<AdobePassResource>() {
        @Override
        public AdobePassResource createFromParcel(Parcel source) {
            return new AdobePassResource(source);
        }

        @Override
        public AdobePassResource[] newArray(int size) {
            return new AdobePassResource[size];
        }
    };
}
