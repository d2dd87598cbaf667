/*
 * Holds one navigation menu entry, built either from a JSON node of a remote menu tree or locally
 * from a sort index, title and menu type, and carried between Android components as a Parcelable.
 * The JSON constructor fills the public fields, derives the taxonomy id and sport content type
 * from the nested taxonomy, and builds the children recursively, so one call yields a whole
 * subtree. Private fields such as sortIndex, menuType, ribbonId and selected are set only through
 * setters or the local constructor. writeToParcel and the Parcel constructor must write and read
 * the same fields in the same order, including each nested child.
 */
package com.galvimex.beinmaster.bo.menu;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import android.util.Log;

import com.galvimex.beinmaster.AppSettings.SPORTS;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuItem implements Parcelable {

    public String id;
    public int type;
    public String title;
    public String value;
    public String site;
    public String parent;
    public Taxonomy taxonomy;
    public String image;
    public int level;
    public int placement;
    public long createdAt;
    public long updatedAt;
    public String label;
    public ArrayList<MenuItem> children;

    private int sortIndex;
    private NavMenuItemType menuType;
    private int taxonomyId;
    private String tag;
    private SPORTS contentType;
    private int ribbonId;
    private boolean selected;

    public MenuItem() {
    }

    /**
     * Reads most fields with opt getters, so missing keys give defaults rather than exceptions.
     * The children array and the two dates are the exceptions: their failures are logged and leave
     * an empty list or 0.
     */
    public MenuItem(Context context, @NonNull JSONObject jsonObject) {
        this.id = jsonObject.optString("@id");
        this.type = jsonObject.optInt("type");
        this.title = jsonObject.optString("title");
        // label starts as the title, so getLabel and toString show the title unless label is
        // changed later.
        this.label = this.title;
        this.value = jsonObject.optString("value");
        this.site = jsonObject.optString("site");
        this.parent = jsonObject.optString("parent");
        final JSONObject taxonomyObject = jsonObject.optJSONObject("taxonomy");
        if (taxonomyObject != null) {
            this.taxonomy = new Taxonomy(taxonomyObject);
        } else {
            this.taxonomy = null;
        }

        if (this.taxonomy != null) {
            // A null taxonomy id leaves 0. A non-numeric id throws inside Integer.valueOf, and the
            // empty catch also leaves 0, so taxonomyId is 0 whenever the id cannot be read as a
            // number.
            try {
                final String taxonomyIdStr = this.taxonomy.id;
                this.taxonomyId = taxonomyIdStr != null ? Integer.valueOf(taxonomyIdStr) : 0;
            } catch (Exception ignored) {
            }
            final String name = this.taxonomy.name;
            final SPORTS contentType;
            // contentType stays null when there is no taxonomy or the taxonomy has no name.
            if (name != null) {
                contentType = SPORTS.getSportByString(context, name);
                this.setContentType(contentType);
            }
        }

        this.image = jsonObject.optString("image");
        this.level = jsonObject.optInt("lvl");
        this.placement = jsonObject.optInt("placement", 0);

        this.children = new ArrayList<MenuItem>();
        JSONArray childJSONArray = null;
        try {
            // getJSONArray throws when "children" is missing or is not an array; the catch below
            // logs it and leaves children as an empty list rather than null.
            childJSONArray = jsonObject.getJSONArray("children");
            if (childJSONArray != null) {
                for (int j = 0; j < childJSONArray.length(); j++) {
                    JSONObject childJSONObject = childJSONArray.getJSONObject(j);
                    // A child with no "status" reads as 2 and is skipped, the same as a child
                    // whose status is 2; any other status is kept. If an element is not an object,
                    // getJSONObject throws and parsing stops, keeping the children added so far.
                    if (childJSONObject.optInt("status", 2) != 2) {
                        // Each child parses its own children the same way, so the depth of the
                        // tree follows the JSON.
                        MenuItem item = new MenuItem(context, childJSONObject);
                        this.children.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            Log.e(MenuItem.class.getSimpleName(), "Error parse children json", e);
        }

        // One formatter serves both dates. A missing or unparsable string throws ParseException,
        // which is caught below, so that timestamp stays at 0 milliseconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sszzz",
                Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        long createdAtDate = 0;
        try {
            createdAtDate = simpleDateFormat.parse(jsonObject.optString("createdAt")).getTime();
        } catch (ParseException e) {
            Log.e(MenuItem.class.getSimpleName(), "Error parse date", e);
        }
        this.createdAt = createdAtDate;

        long updatedAtDate = 0;
        try {
            updatedAtDate = simpleDateFormat.parse(jsonObject.optString("updatedAt")).getTime();

        } catch (ParseException e) {
            Log.e(MenuItem.class.getSimpleName(), "Error parse date", e);
        }
        this.updatedAt = updatedAtDate;
    }

    public void setTaxonomyId(int taxonomyId) {
        this.taxonomyId = taxonomyId;
    }

    public void setRibbonId(int ribbonId) {
        this.ribbonId = ribbonId;
    }

    public void setContentType(SPORTS contentType) {
        this.contentType = contentType;
    }

    /**
     * Locally built entries have no children list: children is null here, while the JSON
     * constructor always makes a list, so code that walks children must check for null.
     */
    public MenuItem(int sortIndex, String title, NavMenuItemType menuType) {
        this.sortIndex = sortIndex;
        this.title = title;
        this.label = this.title;
        this.menuType = menuType;
        this.placement = 0;
        this.id = null;
        this.type = 0;
        this.value = null;
        this.site = null;
        this.parent = null;
        this.taxonomy = null;
        this.image = null;
        this.level = 0;
        this.createdAt = 0;
        this.updatedAt = 0;
        this.children = null;
    }

    public String getSiteSlug() {
        // Returns the last "/"-separated part of site, e.g. "sites/en/ar" gives "ar"; a null site
        // gives "".
        return site != null ? site.split("/")[site.split("/").length - 1] : "";
    }

    public NavMenuItemType getMenuType() {
        return menuType;
    }

    public void setMenuType(NavMenuItemType menuType) {
        this.menuType = menuType;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public int getTaxonomyId() {
        // When the stored id is 0, parses taxonomy.id again on every call without storing the
        // result; a non-numeric id returns 0.
        if (taxonomyId == 0 && taxonomy != null) {
            try {
                return Integer.valueOf(taxonomy.id);
            } catch (Exception e) {
            }
        }
        return taxonomyId;
    }

    public SPORTS getContentType() {
        return contentType;
    }

    public String getLabel() {
        return label;
    }

    public int getRibbonId() {
        return ribbonId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return label != null ? label : super.toString();
    }

    public boolean isTopLevel() {
        // level comes from the JSON "lvl" key; locally built items have level 0, so they are never
        // top level.
        return level == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match MenuItem(Parcel) field for field. Enums are written as their
     * ordinal, with -1 for null, so reordering NavMenuItemType or ContentType constants changes what a
     * given number reads back as.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.value);
        dest.writeString(this.site);
        dest.writeString(this.parent);
        dest.writeParcelable(this.taxonomy, flags);
        dest.writeString(this.image);
        dest.writeInt(this.level);
        dest.writeInt(this.placement);
        dest.writeLong(this.createdAt);
        dest.writeLong(this.updatedAt);
        // Each child is written through this same method, so the whole subtree is written. A null
        // list stays null when read back.
        dest.writeTypedList(this.children);
        dest.writeString(this.label);
        dest.writeInt(this.menuType == null ? -1 : this.menuType.ordinal());
        dest.writeInt(this.sortIndex);
        dest.writeInt(this.taxonomyId);
        dest.writeString(this.tag);
        dest.writeInt(this.contentType != null ? this.contentType.ordinal() : -1);
        dest.writeInt(this.ribbonId);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected MenuItem(Parcel in) {
        this.id = in.readString();
        this.type = in.readInt();
        this.title = in.readString();
        this.value = in.readString();
        this.site = in.readString();
        this.parent = in.readString();
        this.taxonomy = in.readParcelable(Taxonomy.class.getClassLoader());
        this.image = in.readString();
        this.level = in.readInt();
        this.placement = in.readInt();
        this.createdAt = in.readLong();
        this.updatedAt = in.readLong();
        // Rebuilds the children through CREATOR. This read must stay at the same position as
        // writeTypedList in writeToParcel.
        this.children = in.createTypedArrayList(CREATOR);
        this.label = in.readString();
        int tmpType = in.readInt();
        // -1 restores null. Any other value must be a valid ordinal of the current NavMenuItemType.
        this.menuType = tmpType == -1 ? null : NavMenuItemType.values()[tmpType];
        this.sortIndex = in.readInt();
        this.taxonomyId = in.readInt();
        this.tag = in.readString();
        int tmpTypeContent = in.readInt();
        // Same rule as menuType: -1 restores null, and any other value indexes SPORTS.values() in
        // its current order.
        this.contentType = tmpTypeContent == -1 ? null : SPORTS.values()[tmpTypeContent];
        this.ribbonId = in.readInt();
        // Any nonzero byte reads as true; writeToParcel only ever writes 0 or 1.
        this.selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MenuItem> CREATOR = new Parcelable.Creator<MenuItem>() {
        @Override
        public MenuItem createFromParcel(Parcel source) {
            return new MenuItem(source);
        }

        @Override
        public MenuItem[] newArray(int size) {
            return new MenuItem[size];
        }
    };
}
