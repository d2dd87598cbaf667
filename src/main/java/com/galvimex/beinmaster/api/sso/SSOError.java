/*
 * Carries a server error code and message, either read from a JSON object with "code" and
 * "message" keys or set directly. Extending Throwable lets it be thrown or emitted as an Rx error,
 * and Parcelable lets it be written to and rebuilt from a Parcel.
 */
package com.galvimex.beinmaster.api.sso;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class SSOError extends Throwable implements Parcelable {

    public static final String PARAM_CODE_ERROR = "code";
    public static final String PARAM_MESSAGE = "message";

    public static final Parcelable.Creator<SSOError> CREATOR = new Parcelable.Creator<SSOError>() {
        @Override
        public SSOError createFromParcel(Parcel in) {
            return new SSOError(in);
        }

        @Override
        public SSOError[] newArray(int size) {
            return new SSOError[size];
        }
    };

    private int code;
    private String message;

    public SSOError() {}

    public SSOError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * getInt and getString throw JSONException when a key is missing or code cannot be read as an
     * int, so no half-filled error is built.
     */
    public SSOError(JSONObject errorObject) throws JSONException {
        code = errorObject.getInt(PARAM_CODE_ERROR);
        message = errorObject.getString(PARAM_MESSAGE);
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns this class's own field, not the Throwable detail message, which no constructor here
     * sets.
     */
    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Code first, then message; the Parcel constructor reads them in this same order, so both
        // must change together.
        dest.writeInt(this.code);
        dest.writeString(this.message);
    }

    protected SSOError(Parcel in) {
        this.code = in.readInt();
        this.message = in.readString();
    }
}
