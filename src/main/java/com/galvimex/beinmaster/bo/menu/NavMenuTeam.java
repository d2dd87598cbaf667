/*
 * Builds a team entry for the navigation menu from a JSON payload whose data sits under a "team"
 * key, and carries it through Android Parcels. getLogoImageUrl picks a logo by falling back from
 * the SD API id to the numeric opta id to the media image URL. setParentItem links the team to a
 * competition and copies that competition's id into parentId. equals and hashCode are built from
 * id and parentId. Parceling keeps parentId but drops the parentItem reference.
 */
package com.galvimex.beinmaster.bo.menu;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.galvimex.beinmaster.AppSettings;

import java.util.List;

import org.json.JSONObject;

public class NavMenuTeam implements Cloneable, Parcelable, NavMenuItem {

    public static final String ID = "@id";
    public static final String TYPE = "@type";
    public static final String NAME = "name";
    private static final String SHORT_NAME = "shortname";
    private static final String TAXONOMY = "taxonomy";
    private static final String ABBREVIATION = "abbreviation";
    private static final String MEDIA = "media";
    private static final String EXTERNAL_ID = "externalId";
    private static final String OPTA_ID = "optaId";
    private static final String OPTA_SD_ID = "optaIdSdapi";
    public static final String TEAM = "team";

    @Expose
    private String id;
    @Expose
    private String type;
    @Expose
    private String name;
    @Expose
    private String shortName;
    @Expose
    private String abbreviation;
    @Expose
    private String taxonomy;
    @Expose
    private TeamMedia media;
    @Expose
    private String externalId;
    @Expose
    private int optaId;
    @Expose
    private String optaIdSdapi;

    @Expose
    public boolean localCheck = false;

    @Expose
    public boolean isNotification = false;

    @Expose
    public String parentId;

    public NavMenuComp parentItem;

    /**
     * When the "team" key is missing or is not an object, every field keeps its default: null
     * strings, zero optaId and null media.
     */
    public NavMenuTeam(JSONObject team) {

        JSONObject item = team.optJSONObject(TEAM);
        if (item != null) {

            this.id = item.optString(ID);
            this.type = item.optString(TYPE);
            this.name = item.optString(NAME);
            this.shortName = item.optString(SHORT_NAME);
            this.abbreviation = item.optString(ABBREVIATION);
            this.taxonomy = item.optString(TAXONOMY);
            // optString turns a JSON null into the text "null", so the field is reset to a real
            // null and getTaxonomy callers can test for absence.
            if(taxonomy != null && taxonomy.equals("null")) {
                taxonomy = null;
            }
            this.externalId = item.optString(EXTERNAL_ID);
            // optInt yields 0 for a missing or non-numeric value, and getLogoImageUrl treats 0 as
            // "no opta id".
            this.optaId = item.optInt(OPTA_ID);
            this.optaIdSdapi = item.optString(OPTA_SD_ID);

            // optJSONObject returns null both for a missing key and for a value that is not an
            // object, so media is null in either case.
            JSONObject media = item.optJSONObject(MEDIA);
            if (null != media) {
                this.media = new TeamMedia(media);
            } else {
                this.media = null;
            }

        }
    }

    /**
     * A team has no local id, so this is fixed at -1.
     */
    @Override
    public int getLocalId() {
        return -1;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getExternalId() {
        return externalId;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getLabel() {
        return name;
    }

    @NonNull
    @Override
    public NavMenuItemType getLocalType() {
        return NavMenuItemType.TEAM_ITEM;
    }

    /**
     * Tries three sources in turn. The SD API id is used when it is non-empty and not the text
     * "null". Otherwise a non-zero optaId is used. Otherwise the media image URL is used, and the
     * result is null when there is no media.
     */
    @Nullable
    public String getLogoImageUrl() {
        if (!TextUtils.isEmpty(this.optaIdSdapi) && !this.optaIdSdapi.equals("null")) {
            return AppSettings.getSdApiLogo(this.optaIdSdapi);
        }
        if (this.optaId != 0) {
            return String.format("https://cdn.example/%s@2x.png", "t" + optaId);
        }
        return media != null ? media.getImageUrl() : null;
    }

    public TeamMedia getMedia() {
        return media;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getOptaId() {
        return optaId;
    }

    /**
     * An absent opta id reads as 0 here, so the result is "0" rather than null or empty.
     */
    public String getOptaIdString() {
        return String.valueOf(optaId);
    }

    @Override
    public String getOptaSDId() {
        return optaIdSdapi;
    }

    @Override
    @Nullable
    public NavMenuComp getParentItem() {
        return parentItem;
    }

    /**
     * Returns "" when no parent is set. If the parent's SD id is non-empty and not "null", the
     * competition SD logo is built from it. Otherwise the parent's own getLogoImageUrl is used.
     */
    public String getParentLogoImageUrl() {
        return getParentItem() != null ? (!TextUtils.isEmpty(getParentItem().getOptaSDId())) && !getParentItem().getOptaSDId().equals("null") ? AppSettings.getCompSdApiLogo(getParentItem().getOptaSDId()) :
                getParentItem().getLogoImageUrl() : "";
    }

    @Override
    public int getRibbonId() {
        return 0;
    }

    public String getShortName() {
        return shortName;
    }

    @Nullable
    @Override
    public AppSettings.SPORTS getSports() {
        return null;
    }

    @Nullable
    @Override
    public String getTaxonomy() {
        return taxonomy;
    }

    public String getType() {
        return type;
    }

    /**
     * parent must not be null, because parentItem.getId() is called on it. Because parentId feeds
     * equals and hashCode, changing the parent while the team is held in a hash-based collection
     * leaves it filed under its old hash.
     */
    public void setParentItem(NavMenuComp parent) {
        this.parentItem = parent;
        this.parentId = parentItem.getId();
    }

    @Override
    public boolean isSportItem() {
        return false;
    }

    /**
     * Returns null rather than an empty list, so callers walking the menu tree must null-check.
     */
    @Override
    public List<NavMenuComp> getChildren() {
        return null;
    }

    @Override
    public List<NavMenuTeam> getTeams() {
        return null;
    }

    @Override
    public String toString() {
        return "name= " + name;
    }

    /**
     * Two teams are equal only when both id and parentId match. The same team listed under two
     * competitions therefore gives two distinct entries.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NavMenuTeam that = (NavMenuTeam) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        return parentId != null ? parentId.equals(that.parentId) : that.parentId == null;

    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, with 31 as the multiplier, so equal
        // objects always hash the same; null fields count as 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (parentId != null ? parentId.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor field for field. parentItem is not
     * written, so an unparceled copy has parentItem null while keeping parentId. Booleans are
     * stored as a 1 or 0 byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.name);
        dest.writeString(this.shortName);
        dest.writeString(this.abbreviation);
        dest.writeString(this.taxonomy);
        dest.writeParcelable(this.media, flags);
        dest.writeString(this.externalId);
        dest.writeInt(this.optaId);
        dest.writeString(this.optaIdSdapi);
        dest.writeByte(this.localCheck ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNotification ? (byte) 1 : (byte) 0);
        dest.writeString(this.parentId);
    }

    @Override
    public NavMenuTeam clone() throws CloneNotSupportedException {
        return (NavMenuTeam) super.clone();
    }

    protected NavMenuTeam(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.name = in.readString();
        this.shortName = in.readString();
        this.abbreviation = in.readString();
        this.taxonomy = in.readString();
        // Uses TeamMedia's class loader. A null media written by writeParcelable reads back as
        // null.
        this.media = in.readParcelable(TeamMedia.class.getClassLoader());
        this.externalId = in.readString();
        this.optaId = in.readInt();
        this.optaIdSdapi = in.readString();
        this.localCheck = in.readByte() != 0;
        this.isNotification = in.readByte() != 0;
        this.parentId = in.readString();
    }

    /**
     * Parcelable requires this creator; it delegates to the Parcel constructor.
     */
    public static final Creator<NavMenuTeam> CREATOR = new Creator<NavMenuTeam>() {
        @Override
        public NavMenuTeam createFromParcel(Parcel source) {
            return new NavMenuTeam(source);
        }

        @Override
        public NavMenuTeam[] newArray(int size) {
            return new NavMenuTeam[size];
        }
    };

}
