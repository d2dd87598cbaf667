/*
 * Holds one team parsed from a JSON object, namely its name and an optional nested attribute
 * record, and turns raw team names into localized display strings. The JSON constructor builds an
 * instance from a feed object. writeToParcel flattens an instance, and the Parcel constructor,
 * reached through CREATOR, rebuilds it, so the two must handle fields in the same order.
 * getTeamName does not read the instance's fields. It compares the name it is given, ignoring
 * case, against the string constants and returns the matching Android string resource, or returns
 * the name itself when nothing matches.
 */
package com.galvimex.beinmaster.bo.opta.f3;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.R;

import org.json.JSONObject;

public class Team implements Parcelable {

	/**
	 * Keys the JSON constructor reads: the nested attributes object and the team's name string.
	 */
	private static final String ATTRIBUTES = "@attributes";
	private static final String NAME = "Name";
	/**
	 * Team names as spelled in incoming data, which getTeamName matches against, ignoring case.
	 * Only some are checked there. Constants it never tests, such as every women's team, EGYPT,
	 * SERBIA, DENMARK or KOREA_REBUPLIC, fall through to the end and come back unchanged.
	 */
	public static final String USA = "USA";
	public static final String ALGERIA = "Algeria";
	public static final String AUSTRALIA = "Australia";
	public static final String BELGIUM = "Belgium";
	public static final String BRAZIL = "Brazil";
	public static final String BOSNIA_AND_HERZEGOVINA = "Bosnia and Herzegovina";
	public static final String CAMEROON = "Cameroon";
	public static final String CHILE = "Chile";
	public static final String COLOMBIA = "Colombia";
	public static final String COSTA_RICA = "Costa Rica";
	public static final String CROATIA = "Croatia";
	public static final String ECUADOR = "Ecuador";
	public static final String ENGLAND = "England";
	public static final String FRANCE = "France";
	public static final String GERMANY = "Germany";
	public static final String GHANA = "Ghana";
	public static final String GREECE = "Greece";
	public static final String HONDURAS = "Honduras";
	public static final String IRAN = "Iran";
	public static final String ITALY = "Italy";
	public static final String JAPAN = "Japan";
	public static final String MEXICO = "Mexico";
	public static final String NETHERLANDS = "Netherlands";
	public static final String NIGERIA = "Nigeria";
	public static final String PORTUGAL = "Portugal";
	public static final String ARGENTINA = "Argentina";
	public static final String RUSSIA = "Russia";
	public static final String SOUTH_KOREA = "South Korea";
	public static final String SPAIN = "Spain";
	public static final String SWITZERLAND = "Switzerland";
	public static final String URUGUAY = "Uruguay";
	public static final String WOMEN_AUSTRALIA = "Australia Women";
	public static final String WOMEN_BRAZIL = "Brazil Women";
	public static final String WOMEN_CAMEROON = "Cameroon Women";
	public static final String WOMEN_CANADA = "Canada Women";
	public static final String WOMEN_CHINA = "China Women";
	public static final String WOMEN_COLOMBIA = "Colombia Women";
	public static final String WOMEN_COSTA_RICA = "Costa Rica Women";
	public static final String WOMEN_COTE_IVOIRE = "Côte d'Ivoire Women";
	public static final String WOMEN_ECUADOR = "Ecuador Women";
	public static final String WOMEN_ENGLAND = "England Women";
	public static final String WOMEN_FRANCE = "France Women";
	public static final String WOMEN_GERMANY = "Germany Women";
	public static final String WOMEN_JAPAN = "Japan Women";
	public static final String WOMEN_KOREA_REPUBLIC = "Korea Republic Women";
	public static final String WOMEN_MEXICO = "Mexico Women";
	public static final String WOMEN_NETHERLANDS = "Netherlands Women";
	public static final String WOMEN_NEW_ZEALAND = "New Zealand Women";
	public static final String WOMEN_NIGERIA = "Nigeria Women";
	public static final String WOMEN_NORWAY = "Norway Women";
	public static final String WOMEN_SPAIN = "Spain Women";
	public static final String WOMEN_SWEDEN = "Sweden Women";
	public static final String WOMEN_SWITZERLAND = "Switzerland Women";
	public static final String WOMEN_THAILAND = "Thailand Women";
	public static final String WOMEN_USA = "USA Women";
	public static final String ALBANIA = "Albania";
	public static final String TURKEY = "Turkey";
	public static final String ROMANIA = "Romania";
	public static final String POLAND = "Poland";
	public static final String CZECH_REPUBLIC = "Czech Republic";
	public static final String DENMARK = "Denmark";
	public static final String WALES = "Wales";
	public static final String AUSTRIA = "Austria";
	public static final String ICELAND = "Iceland";
	public static final String HUNGARY = "Hungary";
	public static final String SWEDEN = "Sweden";
	public static final String REPUBLIC_OF_IRELAND = "Republic of Ireland";
	public static final String NORTHERN_IRELAND = "Northern Ireland";
	public static final String UKRAINE = "Ukraine";
	public static final String SLOVAKIA = "Slovakia";
	public static final String COTE_D_IVOIRE = "Côte d'Ivoire";
	public static final String MALI = "Mali";
	public static final String CAPE_VERDE_ISLANDS = "Cape Verde Islands";
	public static final String CONGO_DR = "Congo DR";
	public static final String ZAMBIA = "Zambia";
	public static final String CONGO = "Congo";
	public static final String GABON = "Gabon";
	public static final String SOUTH_AFRICA = "South Africa";
	public static final String BURKINA_FASO = "Burkina Faso";
	public static final String GUINEA = "Guinea";
	public static final String SENEGAL = "Senegal";
	public static final String SERBIA = "Serbia";
	public static final String KOREA_REBUPLIC = "Korea Republic";
	public static final String TUNISIA = "Tunisia";
	public static final String EQUATORIAL_GUINEA = "Equatorial Guinea";
	public static final String EGYPT = "Egypt";
	public static final String MOROCCO = "Morocco";
	public static final String BOLIVIA = "Bolivia";
	public static final String PARAGUAY = "Paraguay";
	public static final String PERU = "Peru";
	public static final String VENEZUELA = "Venezuela";
	public static final String PANAMA = "Panama";
	public static final String JAMAICA = "Jamaica";
	public static final String SAUDI_ARABIA = "Saudi Arabia";

	/**
	 * Read with optString, so this is an empty string rather than null when the "Name" key is
	 * absent.
	 */
	public final String name;
	public final TeamAttributes attributes;

	/**
	 * The context argument is not used here; localization happens only in getTeamName.
	 */
	public Team(Context context, JSONObject json) {
		this.name = json.optString(NAME);
		final JSONObject attributesJson = json.optJSONObject(ATTRIBUTES);
		// optJSONObject returns null both when the key is missing and when its value is not a JSON
		// object, and either case leaves attributes null.
		this.attributes = attributesJson != null ? new TeamAttributes(attributesJson) : null;
	}

	/**
	 * Checks run top to bottom, and the first case-insensitive full match wins, so "brazil" and
	 * "BRAZIL" both return the text of R.string.wc_brazil. Partial matches do not count: "Guinea"
	 * hits GUINEA, not EQUATORIAL_GUINEA, and "Congo DR" hits CONGO_DR, not CONGO. teamName must
	 * be non-null, because equalsIgnoreCase is called on it and would throw NullPointerException.
	 * The instance's own name is not consulted, so callers pass it in explicitly.
	 */
	public String getTeamName(Context context, String teamName) {
	    // Each branch returns at once, so at most one resource lookup happens per call.
	    if (teamName.equalsIgnoreCase(BELGIUM)) {
	        return context.getString(R.string.wc_belgium);
	    }
	    if (teamName.equalsIgnoreCase(RUSSIA)) {
	        return context.getString(R.string.wc_russia);
	    }
	    if (teamName.equalsIgnoreCase(ALGERIA)) {
	        return context.getString(R.string.wc_algeria);
	    }
	    if (teamName.equalsIgnoreCase(SOUTH_KOREA)) {
	        return context.getString(R.string.wc_south_korea);
	    }
	    if (teamName.equalsIgnoreCase(PORTUGAL)) {
	        return context.getString(R.string.wc_portugal);
	    }
	    if (teamName.equalsIgnoreCase(GERMANY)) {
	        return context.getString(R.string.wc_germany);
	    }
	    if (teamName.equalsIgnoreCase(USA)) {
	        return context.getString(R.string.wc_usa);
	    }
	    if (teamName.equalsIgnoreCase(GHANA)) {
	        return context.getString(R.string.wc_ghana);
	    }
	    if (teamName.equalsIgnoreCase(SWITZERLAND)) {
	        return context.getString(R.string.wc_switzerland);
	    }
	    if (teamName.equalsIgnoreCase(ECUADOR)) {
	        return context.getString(R.string.wc_ecuador);
	    }
	    if (teamName.equalsIgnoreCase(HONDURAS)) {
	        return context.getString(R.string.wc_honduras);
	    }
	    if (teamName.equalsIgnoreCase(FRANCE)) {
	        return context.getString(R.string.wc_france);
	    }
	    if (teamName.equalsIgnoreCase(BOSNIA_AND_HERZEGOVINA)) {
	        return context.getString(R.string.wc_bosnia);
	    }
	    if (teamName.equalsIgnoreCase(IRAN)) {
	        return context.getString(R.string.wc_iran);
	    }
	    if (teamName.equalsIgnoreCase(NIGERIA)) {
	        return context.getString(R.string.wc_nigeria);
	    }
	    if (teamName.equalsIgnoreCase(ARGENTINA)) {
	        return context.getString(R.string.wc_argentina);
	    }
	    if (teamName.equalsIgnoreCase(COSTA_RICA)) {
	        return context.getString(R.string.wc_costa_rica);
	    }
	    if (teamName.equalsIgnoreCase(URUGUAY)) {
	        return context.getString(R.string.wc_uruguay);
	    }
	    if (teamName.equalsIgnoreCase(ITALY)) {
	        return context.getString(R.string.wc_italy);
	    }
	    if (teamName.equalsIgnoreCase(ENGLAND)) {
	        return context.getString(R.string.wc_england);
	    }
	    if (teamName.equalsIgnoreCase(COTE_D_IVOIRE)) {
	        return context.getString(R.string.wc_ivory_coast);
	    }
	    if (teamName.equalsIgnoreCase(GREECE)) {
	        return context.getString(R.string.wc_greece);
	    }
	    if (teamName.equalsIgnoreCase(COLOMBIA)) {
	        return context.getString(R.string.wc_colombia);
	    }
	    if (teamName.equalsIgnoreCase(JAPAN)) {
	        return context.getString(R.string.wc_japan);
	    }
	    if (teamName.equalsIgnoreCase(NETHERLANDS)) {
	        return context.getString(R.string.wc_netherlands);
	    }
	    if (teamName.equalsIgnoreCase(SPAIN)) {
	        return context.getString(R.string.wc_spain);
	    }
	    if (teamName.equalsIgnoreCase(AUSTRALIA)) {
	        return context.getString(R.string.wc_australia);
	    }
	    if (teamName.equalsIgnoreCase(CHILE)) {
	        return context.getString(R.string.wc_chile);
	    }
	    if (teamName.equalsIgnoreCase(CAMEROON)) {
	        return context.getString(R.string.wc_cameroon);
	    }
	    if (teamName.equalsIgnoreCase(MEXICO)) {
	        return context.getString(R.string.wc_mexico);
	    }
	    if (teamName.equalsIgnoreCase(CROATIA)) {
	        return context.getString(R.string.wc_croatia);
	    }
	    if (teamName.equalsIgnoreCase(BRAZIL)) {
	        return context.getString(R.string.wc_brazil);
	    }
	    // From here several teams use can_ resources instead of wc_ ones. The resource for each
	    // name is fixed only by these branches, so supporting a new team needs both a constant and
	    // a branch that names its resource id.
	    if (teamName.equalsIgnoreCase(EQUATORIAL_GUINEA)) {
	        return context.getString(R.string.can_equatorial_guinea);
	    }
	    if (teamName.equalsIgnoreCase(BURKINA_FASO)) {
	        return context.getString(R.string.can_burkina_faso);
	    }
	    if (teamName.equalsIgnoreCase(GABON)) {
	        return context.getString(R.string.can_gabon);
	    }
	    if (teamName.equalsIgnoreCase(CONGO)) {
	        return context.getString(R.string.can_congo);
	    }
	    if (teamName.equalsIgnoreCase(ZAMBIA)) {
	        return context.getString(R.string.can_zambia);
	    }
	    if (teamName.equalsIgnoreCase(TUNISIA)) {
	        return context.getString(R.string.can_tunisia);
	    }
	    if (teamName.equalsIgnoreCase(CAPE_VERDE_ISLANDS)) {
	        return context.getString(R.string.can_cape_verde_islands);
	    }
	    if (teamName.equalsIgnoreCase(CONGO_DR)) {
	        return context.getString(R.string.can_congo_dr);
	    }
	    if (teamName.equalsIgnoreCase(SOUTH_AFRICA)) {
	        return context.getString(R.string.can_south_africa);
	    }
	    if (teamName.equalsIgnoreCase(SENEGAL)) {
	        return context.getString(R.string.can_senegal);
	    }
	    if (teamName.equalsIgnoreCase(MALI)) {
	        return context.getString(R.string.can_mali);
	    }
	    if (teamName.equalsIgnoreCase(GUINEA)) {
	        return context.getString(R.string.can_guinea);
	    }
	    if (teamName.equalsIgnoreCase(BOLIVIA)) {
	        return context.getString(R.string.wc_bolivia);
	    }
	    if (teamName.equalsIgnoreCase(ROMANIA)) {
	        return context.getString(R.string.wc_romania);
	    }
	    if (teamName.equalsIgnoreCase(ALBANIA)) {
	        return context.getString(R.string.wc_albania);
	    }
	    if (teamName.equalsIgnoreCase(WALES)) {
	        return context.getString(R.string.wc_wales);
	    }
	    if (teamName.equalsIgnoreCase(SLOVAKIA)) {
	        return context.getString(R.string.wc_slovakia);
	    }
	    if (teamName.equalsIgnoreCase(UKRAINE)) {
	        return context.getString(R.string.wc_ukraine);
	    }
	    if (teamName.equalsIgnoreCase(POLAND)) {
	        return context.getString(R.string.wc_poland);
	    }
	    if (teamName.equalsIgnoreCase(NORTHERN_IRELAND)) {
	        return context.getString(R.string.wc_northern_ireland);
	    }
	    if (teamName.equalsIgnoreCase(CZECH_REPUBLIC)) {
	        return context.getString(R.string.wc_czech_republic);
	    }
	    if (teamName.equalsIgnoreCase(TURKEY)) {
	        return context.getString(R.string.wc_turkey);
	    }
	    if (teamName.equalsIgnoreCase(REPUBLIC_OF_IRELAND)) {
	        return context.getString(R.string.wc_republic_of_ireland);
	    }
	    if (teamName.equalsIgnoreCase(SWEDEN)) {
	        return context.getString(R.string.wc_sweden);
	    }
	    if (teamName.equalsIgnoreCase(ICELAND)) {
	        return context.getString(R.string.wc_iceland);
	    }
	    if (teamName.equalsIgnoreCase(AUSTRIA)) {
	        return context.getString(R.string.wc_austria);
	    }
	    if (teamName.equalsIgnoreCase(HUNGARY)) {
	        return context.getString(R.string.wc_hungary);
	    }
	    if (teamName.equalsIgnoreCase(PERU)) {
	        return context.getString(R.string.wc_peru);
	    }
		// No branch matched, so the input is returned as given. For example, "Egypt" yields
		// "Egypt", which lets unlisted teams still display, just untranslated.
		return teamName;
	}

	/* Parcelable implementation */

	@Override
	public int describeContents() {
		// Zero means the parcel holds no file descriptors.
		return 0;
	}

	/**
	 * Writes name first and attributes second. The Parcel constructor reads in that same order, so
	 * reordering either side shifts every value read after it. writeParcelable records a null
	 * marker when attributes is null, and readParcelable turns that back into null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeParcelable(attributes, 0);
	}

	/**
	 * Android looks up this static field by name to rebuild Team objects from a parcel.
	 * createFromParcel delegates to the Parcel constructor, and newArray only allocates an empty
	 * array of the requested size.
	 */
	public static final Parcelable.Creator<Team> CREATOR = new Parcelable.Creator<Team>() {

		@Override
		public Team createFromParcel(Parcel source) {
			return new Team(source);
		}

		@Override
		public Team[] newArray(int size) {
			return new Team[size];
		}
	};

	/**
	 * Reads values in exactly the order writeToParcel wrote them.
	 */
	public Team(Parcel source) {
		name = source.readString();
		// Passing the TeamAttributes class loader lets the parcel find that class's CREATOR while
		// unmarshalling the nested record.
		attributes = source.readParcelable(TeamAttributes.class.getClassLoader());
	}
}
