/*
 * Carries the code, technical message and user-facing message of a JWT request error. It is built
 * from the response's error JSON and passed between components as a Parcelable.
 */
package com.galvimex.beinmaster.data.worker.catchup;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class JWTError implements Parcelable {

	private int code;
	private String message;
	private String userMessage;

	/**
	 * All three keys are required; a missing one makes getInt or getString throw JSONException.
	 */
	public JWTError(JSONObject jsonObject) throws JSONException {
		code = jsonObject.getInt("code");
		message = jsonObject.getString("message");
		userMessage = jsonObject.getString("user_message");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// Fields are written in this order, and the Parcel constructor must read them back in the
		// same order.
		parcel.writeInt(this.code);
		parcel.writeString(this.message);
		parcel.writeString(this.userMessage);
	}

	public static final Parcelable.Creator<JWTError> CREATOR = new Parcelable.Creator<JWTError>() {
		@Override
		public JWTError createFromParcel(Parcel in) {
			return new JWTError(in);
		}

		@Override
		public JWTError[] newArray(int size) {
			return new JWTError[size];
		}
	};

	protected JWTError(Parcel in) {
		this.code = in.readInt();
		this.message = in.readString();
		this.userMessage = in.readString();
	}
}
