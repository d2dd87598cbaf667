/*
 * A leaf name and value pair taken from a parameter element's attributes; it ignores nested
 * elements and text.
 */
package com.galvimex.beinmaster.bo.opta.handball_results;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import org.xml.sax.Attributes;

public class Parameter extends BaseXmlItem implements Parcelable {

	private static final String NAME = "name";
	private static final String VALUE = "value";
	
	public static final Parcelable.Creator<Parameter> CREATOR = new Parcelable.Creator<Parameter>() {
		public Parameter createFromParcel(Parcel in) {
			return new Parameter(in);
		}

		public Parameter[] newArray(int size) {
			return new Parameter[size];
		}
	};
	public String name;

	public String value;


	public Parameter(Attributes attributes) {
		name = attributes.getValue(NAME);
		value = attributes.getValue(VALUE);
	}

	@Override
	public void addField(String name, String value) {}

	@Override
	public void addField(String name, Attributes attrs) {}

	@Override
	public void close() {
		// Closes on the first end event, which lets Method move on to the next parameter or close
		// itself.
		isClosed = true;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(value);
	}
	
	/**
	 * Reads name and then value, the order in which writeToParcel writes them.
	 */
	public Parameter(Parcel in) {
		super();
		
		this.name = in.readString();
		this.value = in.readString();
	}
	
}
