/*
 * Menu node parsed from a JSON object. It resolves superpin type, title and label, taxonomy,
 * sport, image and placement, then recursively builds enabled children, each tagged
 * COMPETITION_ITEM and linked back through parentItem. Teams are not read from JSON; they come in
 * through setTeams and serve as the expandable-list children via getChildList. writeToParcel and
 * the Parcel constructor must keep the same field order, and clone copies the children and teams
 * lists element by element.
 */
package com.galvimex.beinmaster.bo.menu;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.google.gson.annotations.Expose;
import com.galvimex.beinmaster.AppSettings;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NavMenuComp implements Parcelable, Parent<NavMenuTeam>, Cloneable, NavMenuItem {

	/**
	 * JSON keys read by the JSON constructor; ID and TYPE_MENU include the "@" prefix as it
	 * appears in the payload.
	 */
	private static final String ROOT = "root";

	private static final String IMAGE = "image";

	private static final String ID = "@id";

	private static final String TYPE = "type";

	private static final String TITLE = "title";

	private static final String CONTENT = "content";

	private static final String VALUE = "value";

	private static final String SITE = "site";

	private static final String PARENT = "parent";

	private static final String LINK_TAXONOMY = "link";

	private static final String TAXONOMY = "taxonomy";

	private static final String LEVEL_MENU = "lvl";

	private static final String PLACEMENT = "placement";

	private static final String CHILDREN = "children";

	private static final String LABEL = "label";

	private static final String TARGET = "target";

	private static final String CONTEXT = "@context";

	private static final String UPDATED_AT = "updatedAt";

	private static final String CREATED_AT = "createdAt";

	private static final String TYPE_MENU = "@type";

	/**
	 * Placement codes; the JSON constructor reads them with HEADER as the default when "placement"
	 * is missing.
	 */
	public static final int HEADER = 0;

	public static final int FOOTER = 1;

	public static final int PINBAR = 2;

	/**
	 * Shares the value 2 with PINBAR but is only compared against a child's "status", where a
	 * missing status also counts as disabled.
	 */
	public static final int STATUS_DISABLED = 2;

	public static final String STATUS = "status";

	/**
	 * The numbers match the JSON "type" of superpin items; any other number, including a missing
	 * type (optInt gives 0), maps to OTHER.
	 */
	public enum SuperPinType {
		LINK(1),
		TAXONOMY(2),
		CONTENT(3),
		OTHER(0);

		private int value;

		SuperPinType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	@Expose
	public String id;

	@Expose
	public SuperPinType typeSuperPin;

	@Expose
	public String title;

	@Expose
	public boolean isSuperPin = false;

	@Expose
	public Content content;

	@Expose
	public String value;

	@Expose
	public String site;

	@Expose
	public String parent;

	@Expose
	public Taxonomy taxonomy;

	/**
	 * Taken from the first present thumbnail key under image.@context; getLogoImageUrl may replace
	 * it.
	 */
	@Expose
	@Nullable
	private String imageUrl;

	/**
	 * Read from "lvl"; isSportItem treats level 1 as a sport entry.
	 */
	@Expose
	public int level;

	/**
	 * Lint-only constraint (source retention) limiting placement ints to HEADER, FOOTER or PINBAR.
	 */
	@SuppressWarnings("ResourceType")
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({HEADER, FOOTER, PINBAR})
	public @interface Placement {
	}

	@Expose
	public int placement;

	@Expose
	public ArrayList<NavMenuComp> children = new ArrayList<>();

	/**
	 * Never filled by the JSON constructor; set through setTeams.
	 */
	@Expose
	private ArrayList<NavMenuTeam> teams = new ArrayList<>();

	@Expose
	public String label;

	@Expose
	private NavMenuItemType localType;

	@Expose
	private int localId;

	public NavMenuComp parentItem;

	@Expose
	public boolean localCheck = false;

	/**
	 * Fallback for getOptaId when the taxonomy id is missing or not numeric; stays 0 if parsing
	 * fails.
	 */
	@Expose
	private int optaId;

	@Expose
	private String optaIdSdapi;

	@Expose
	private String initName;

	@Expose
	private AppSettings.SPORTS sports;

	@Expose
	private int ribbonId;

	@Expose
	private boolean isCup;

	@Expose
	private boolean isInitiallyExpanded;

	@Expose
	private String pipelineId;

	public NavMenuComp() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Returns a fresh list, so adding or removing entries in it leaves teams unchanged.
	 */
	public List<NavMenuTeam> getChildList() {
		List<NavMenuTeam> list = new ArrayList<>();
		list.addAll(getTeams());
		return list;
	}

	public String getId() {
		return id;
	}

	public boolean isCup() {
		return isCup;
	}

	public void setCup(boolean cup) {
		isCup = cup;
	}

	public int getPlacement() {
		return placement;
	}

	/**
	 * Never null; a missing label becomes an empty string.
	 */
	public String getLabel() {
		return label == null ? "" : label;
	}

	@Override
	public String toString() {
		// Falls back to Object's identity string when no label is set.
		return label == null ? super.toString() : label;
	}

	public String getInitName() {
		return initName;
	}

	@Nullable
	public NavMenuComp getParentItem() {
		return parentItem;
	}

	public void setParentItem(NavMenuComp parentItem) {
		this.parentItem = parentItem;
	}

	public NavMenuComp(String label) {
		this.label = label;
	}

	/**
	 * Order matters: the link title sets the label first, taxonomy name fills an empty title next,
	 * and a superpin label overrides both last.
	 */
	public NavMenuComp(Context context, @NonNull JSONObject jsonObject) {
		this.id = jsonObject.optString(ID);

		// optString gives an empty string for a missing id, so contains cannot throw here.
		if (this.id.contains("superpin")) {
			isSuperPin = true;

			int type = jsonObject.optInt(TYPE);
			if (type == SuperPinType.LINK.getValue()) {
				this.typeSuperPin = SuperPinType.LINK;
			}
			else if (type == SuperPinType.TAXONOMY.getValue()) {
				this.typeSuperPin = SuperPinType.TAXONOMY;
			}
			else if (type == SuperPinType.CONTENT.getValue()) {
				this.typeSuperPin = SuperPinType.CONTENT;
			}
			else {
				this.typeSuperPin = SuperPinType.OTHER;
			}
		}

		JSONObject jsonObjectContent = jsonObject.optJSONObject(CONTENT);
		if (jsonObjectContent != null) {
			content = new Content(jsonObjectContent);
		}

		this.value = jsonObject.optString(VALUE);
		this.site = jsonObject.optString(SITE);
		this.parent = jsonObject.optString(PARENT);

		JSONObject jsonObjectLinkTaxonomy = jsonObject.optJSONObject(LINK_TAXONOMY);

		if (jsonObjectLinkTaxonomy != null) {
			this.title = jsonObjectLinkTaxonomy.optString(TITLE);

			if (jsonObjectLinkTaxonomy.optString(VALUE) != null) { // priority is link.value not value...
				this.value = jsonObjectLinkTaxonomy.optString(VALUE);
			}
		}

		// A non-empty link title wins; otherwise the top-level "label" is used.
		if (TextUtils.isEmpty(title)) {
			this.label = jsonObject.optString(LABEL);
		}
		else {
			this.label = this.title;
		}

		JSONObject jsonObjectTaxonomy;
		// link.taxonomy takes precedence over a top-level taxonomy.
		if (jsonObjectLinkTaxonomy != null && jsonObjectLinkTaxonomy.optJSONObject(TAXONOMY) != null)
			jsonObjectTaxonomy = jsonObjectLinkTaxonomy.optJSONObject(TAXONOMY);
		else jsonObjectTaxonomy = jsonObject.optJSONObject(TAXONOMY);

		taxonomy = null;

		if (jsonObjectTaxonomy != null) {
			taxonomy = new Taxonomy(jsonObjectTaxonomy);

			// Integer.valueOf throws on non-numeric text such as "abc"; the exception is swallowed
			// and optaId keeps its previous value (0 on a new object).
			try {
				this.optaId = taxonomy.getOptaCompetitionId() == null ?
				              0 :
				              Integer.valueOf(taxonomy.getOptaCompetitionId());
			}
			catch (Exception ignore) {
			}

			// Empty string when the taxonomy has no competition; getLogoImageUrl then keeps
			// imageUrl.
			this.optaIdSdapi = (taxonomy.getOptaCompetition() == null) ? "" : taxonomy.getOptaCompetition().optaIdSdapi;

			// Sport comes from the competition's sport string, else from the title, else stays
			// null.
			if (taxonomy.getOptaCompetitionSport() != null) {
				this.sports = AppSettings.SPORTS.getSportByString(context, taxonomy.getOptaCompetitionSport());
			}
			else {
				if (this.title != null) {
					this.sports = AppSettings.SPORTS.getSportByString(context, this.title);
				}
			}
		}

		// The literal text "null" is treated like a missing title, so the taxonomy name is used
		// instead.
		if (TextUtils.equals(title, "null") || TextUtils.isEmpty(title)) {
			if (taxonomy != null) {
				this.title = taxonomy.name;
				this.label = this.title;
			}
		}

		// Superpins always show the top-level "label", replacing any link title or taxonomy name.
		if (isSuperPin) {
			this.title = jsonObject.optString(LABEL);
			this.label = this.title;
		}

		imageUrl = null;

		JSONObject jsonObjectImage = jsonObject.optJSONObject(IMAGE);
		if (jsonObjectImage != null) {
			JSONObject jsonObjectImageContent = jsonObjectImage.optJSONObject(CONTEXT);
			if (jsonObjectImageContent != null) {
				// Preference order is 300, 800, resized, thumbnail_url, then poster_url; isNull is
				// true for absent keys too, and if none match imageUrl stays null.
				if (!jsonObjectImageContent.isNull("thumbnail_resized_300")) {
					imageUrl = jsonObjectImageContent.optString("thumbnail_resized_300");
				}
				else if (!jsonObjectImageContent.isNull("thumbnail_resized_800")) {
					imageUrl = jsonObjectImageContent.optString("thumbnail_resized_800");
				}
				else if (!jsonObjectImageContent.isNull("thumbnail_resized")) {
					imageUrl = jsonObjectImageContent.optString("thumbnail_resized");
				}
				else if (!jsonObjectImageContent.isNull("thumbnail_url")) {
					imageUrl = jsonObjectImageContent.optString("thumbnail_url");

				}
				else if (!jsonObjectImageContent.isNull("poster_url")) {
					imageUrl = jsonObjectImageContent.optString("poster_url");
				}
			}
		}

		this.level = jsonObject.optInt(LEVEL_MENU);

		this.placement = jsonObject.optInt(PLACEMENT, HEADER);

		// Reset so a parse always starts from an empty child list.
		children = new ArrayList<>();

		JSONArray jsonArrayChildren = jsonObject.optJSONArray(CHILDREN);
		if (jsonArrayChildren != null) {
			for (int i = 0; i < jsonArrayChildren.length(); i++) {
				JSONObject jsonObjectChild = jsonArrayChildren.optJSONObject(i);

				// A child without "status" defaults to disabled and is skipped; only children with
				// an explicit other status are kept.
				int status = jsonObjectChild.optInt(STATUS, STATUS_DISABLED);
				if (status != STATUS_DISABLED) {
					// Recursive: each child parses its own children the same way.
					NavMenuComp child = new NavMenuComp(context, jsonObjectChild);
					child.setLocalType(NavMenuItemType.COMPETITION_ITEM);
					child.setParentItem(this);

					this.children.add(child);
				}
			}
		}
	}

	@Override
	public int getOptaId() {
		// Re-parses the taxonomy id on every call, so with taxonomy id "8" this returns 8 even
		// after setOptaId(5); a null or non-numeric id makes Integer.valueOf throw and the stored
		// optaId is returned.
		if (taxonomy != null) {
			try {
				return Integer.valueOf(taxonomy.getOptaCompetitionId());
			}
			catch (Exception e) {
				return optaId;
			}
		}
		else {
			return optaId;
		}
	}

	public String getOptaSDId() {
		return optaIdSdapi;
	}

	@Nullable
	public String getTaxonomy() {
		return taxonomy != null ? taxonomy.id : null;
	}

	public List<String> returnStages() {
		// Empty list, not null, when there is no taxonomy.
		return taxonomy != null ? taxonomy.getStages() : new ArrayList<String>();
	}

	@Nullable
	public String returnTournamentCalendarId() {
		return taxonomy != null ? taxonomy.getTournamentCalendarId() : null;
	}

	@Override
	public int getRibbonId() {
		return ribbonId;
	}

	@Override
	public boolean isSportItem() {
		return level == 1;
	}

	/**
	 * A non-empty SD API id other than the text "null" switches to the SD API logo; otherwise the
	 * parsed image URL (possibly null) is returned.
	 */
	public String getLogoImageUrl() {
		String url = imageUrl;

		if (!TextUtils.isEmpty(optaIdSdapi) && !optaIdSdapi.equals("null")) {
			url = AppSettings.getCompSdApiLogo(optaIdSdapi);
		}

		return url;
	}

	/**
	 * Identity is the id alone; two items with null ids are equal, so every item built with the
	 * local constructor equals every other regardless of localId.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		NavMenuComp that = (NavMenuComp) obj;

		if (this.id != null) {
			return id.equals(that.id);
		}
		else return that.id == null;
	}

	@Override
	public int hashCode() {
		return this.id != null ? this.id.hashCode() : 0;
	}

	public boolean isInitiallyExpanded() {
		return isInitiallyExpanded;
	}

	public void setInitiallyExpanded(boolean initiallyExpanded) {
		this.isInitiallyExpanded = initiallyExpanded;
	}

	@NonNull
	@Override
	public NavMenuItemType getLocalType() {
		return this.localType;
	}

	public void setLocalType(NavMenuItemType localType) {
		this.localType = localType;
	}

	@Override
	public int getLocalId() {
		return localId;
	}

	public void setLocalId(int localId) {
		this.localId = localId;
	}

	@Nullable
	@Override
	public AppSettings.SPORTS getSports() {
		return sports;
	}

	public void setSports(AppSettings.SPORTS sports) {
		this.sports = sports;
	}

	public void setRibbonId(int ribbonId) {
		this.ribbonId = ribbonId;
	}

	@NonNull
	@Override
	public List<NavMenuTeam> getTeams() {
		// Never null; an empty list replaces a null teams field.
		return teams == null ? new ArrayList<>() : teams;
	}

	@NonNull
	@Override
	public List<NavMenuComp> getChildren() {
		return children == null ? new ArrayList<>() : children;
	}

	/**
	 * Builds an app-defined entry with no id, taxonomy or image; it is HEADER-placed with superpin
	 * type OTHER.
	 */
	public NavMenuComp(int localId, String title, NavMenuItemType localType) {
		this.localId = localId;
		this.title = title;
		this.label = title;
		this.localType = localType;

		placement = HEADER;
		id = null;
		typeSuperPin = SuperPinType.OTHER;
		value = null;
		site = null;
		parent = null;
		taxonomy = null;
		imageUrl = null;
		level = 0;
	}

	/**
	 * Returns the last "/"-separated segment: "a/b/c" gives "c", and "a/b/" gives "b" because
	 * split drops trailing empty strings.
	 */
	public String getSite() {
		return site != null ?
		       site.split("/")[site.split("/").length - 1] : "";
	}

	public String getPipelineId() {
		return pipelineId;
	}

	public void setOptaId(int optaId) {
		this.optaId = optaId;
	}

	/**
	 * Field order here must match the Parcel constructor exactly; enums are stored as ordinals
	 * with -1 for null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		// Stores the ordinal, not getValue: OTHER is written as 3 although its value is 0.
		dest.writeInt(this.typeSuperPin == null ? -1 : this.typeSuperPin.ordinal());
		dest.writeString(this.title);
		dest.writeByte(this.isSuperPin ? (byte) 1 : (byte) 0);
		dest.writeParcelable(this.content, flags);
		dest.writeString(this.value);
		dest.writeString(this.site);
		dest.writeString(this.parent);
		dest.writeParcelable(this.taxonomy, flags);
		dest.writeString(this.imageUrl);
		dest.writeInt(this.level);
		dest.writeInt(this.placement);
		// Children are written recursively through their own writeToParcel; parentItem is not
		// written.
		dest.writeTypedList(this.children);
		dest.writeTypedList(this.teams);
		dest.writeString(this.label);
		dest.writeInt(this.localType == null ? -1 : this.localType.ordinal());
		dest.writeInt(this.localId);
		dest.writeInt(this.optaId);
		dest.writeString(this.optaIdSdapi);
		dest.writeString(this.initName);
		dest.writeInt(this.sports == null ? -1 : this.sports.ordinal());
		dest.writeInt(this.ribbonId);
		dest.writeByte(this.isCup ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isInitiallyExpanded ? (byte) 1 : (byte) 0);
		dest.writeString(this.pipelineId);
	}

	public void setTeams(ArrayList<NavMenuTeam> result) {
		this.teams = result;
	}

	/**
	 * Reads in the same order as writeToParcel; ordinals map back through values(), so enum
	 * constant order must agree between writer and reader.
	 */
	protected NavMenuComp(Parcel in) {
		this.id = in.readString();
		int tmpTypeSuperPin = in.readInt();
		this.typeSuperPin = tmpTypeSuperPin == -1 ? null : SuperPinType.values()[tmpTypeSuperPin];
		this.title = in.readString();
		this.isSuperPin = in.readByte() != 0;
		this.content = in.readParcelable(Content.class.getClassLoader());
		this.value = in.readString();
		this.site = in.readString();
		this.parent = in.readString();
		this.taxonomy = in.readParcelable(Taxonomy.class.getClassLoader());
		this.imageUrl = in.readString();
		this.level = in.readInt();
		this.placement = in.readInt();
		// Children are rebuilt through CREATOR, but their parentItem is not restored.
		this.children = in.createTypedArrayList(NavMenuComp.CREATOR);
		this.teams = in.createTypedArrayList(NavMenuTeam.CREATOR);
		this.label = in.readString();
		int tmpLocalType = in.readInt();
		this.localType = tmpLocalType == -1 ? null : NavMenuItemType.values()[tmpLocalType];
		this.localId = in.readInt();
		this.optaId = in.readInt();
		this.optaIdSdapi = in.readString();
		this.initName = in.readString();
		int tmpSports = in.readInt();
		this.sports = tmpSports == -1 ? null : AppSettings.SPORTS.values()[tmpSports];
		this.ribbonId = in.readInt();
		this.isCup = in.readByte() != 0;
		this.isInitiallyExpanded = in.readByte() != 0;
		this.pipelineId = in.readString();
	}

	public void setPipelineId(String pipelineId) {
		this.pipelineId = pipelineId;
	}

	public static final Parcelable.Creator<NavMenuComp> CREATOR = new Parcelable.Creator<NavMenuComp>() {
		@Override
		public NavMenuComp createFromParcel(Parcel source) {
			return new NavMenuComp(source);
		}

		@Override
		public NavMenuComp[] newArray(int size) {
			return new NavMenuComp[size];
		}
	};

	/**
	 * super.clone copies fields shallowly; children and teams are then replaced by new lists of
	 * cloned elements, while taxonomy, content and parentItem stay shared with the source.
	 */
	@Override
	public NavMenuComp clone() throws CloneNotSupportedException {
		NavMenuComp clone = (NavMenuComp) super.clone();
		if (clone.children != null) {
			ArrayList<NavMenuComp> copyChildren = new ArrayList<>();
			for (NavMenuComp navMenuComp : clone.children) {
				copyChildren.add(navMenuComp.clone());
			}
			clone.children = copyChildren;
		}

		if (clone.teams != null) {
			ArrayList<NavMenuTeam> copyTeam = new ArrayList<>();
			for (NavMenuTeam navMenuTeam : clone.teams) {
				copyTeam.add(navMenuTeam.clone());
			}
			clone.teams = copyTeam;
		}
		return clone;
	}
}
