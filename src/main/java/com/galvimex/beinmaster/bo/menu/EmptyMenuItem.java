/*
 * Provides a placeholder NavMenuItem that carries no data: the label is None, the id, taxonomy,
 * teams, type, sport, parent and children are null, and the numeric ids are zero. It goes through
 * a Parcel by writing and reading nothing, so the CREATOR simply yields a new empty instance.
 */
package com.galvimex.beinmaster.bo.menu;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.galvimex.beinmaster.AppSettings;

import java.util.List;

public class EmptyMenuItem implements NavMenuItem, Parcelable {

    public EmptyMenuItem() {
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getLabel() {
        // The only non-null object this placeholder returns.
        return "None";
    }

    @Nullable
    @Override
    public String getTaxonomy() {
        return null;
    }

    @Nullable
    @Override
    public List<NavMenuTeam> getTeams() {
        return null;
    }

    @Override
    public int getRibbonId() {
        return 0;
    }

    @Override
    public NavMenuItemType getLocalType() {
        return null;
    }

    @Override
    public int getLocalId() {
        return 0;
    }

    @Nullable
    @Override
    public AppSettings.SPORTS getSports() {
        return null;
    }

    @Nullable
    @Override
    public NavMenuComp getParentItem() {
        return null;
    }

    @Override
    public boolean isSportItem() {
        return false;
    }

    @Nullable
    @Override
    public List<NavMenuComp> getChildren() {
        return null;
    }

    /**
     * Returns false for every argument, itself included, so lookups that rely on equality never
     * find this item.
     */
    @Override
    public boolean equals(Object obj) {
        return false;
    }

    @Override
    public int getOptaId() {
        return 0;
    }

    @Override
    public String getOptaSDId() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and the Parcel constructor reads nothing in step with it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected EmptyMenuItem(Parcel in) {
    }

    public static final Parcelable.Creator<EmptyMenuItem> CREATOR = new Parcelable.Creator<EmptyMenuItem>() {
        @Override
        public EmptyMenuItem createFromParcel(Parcel source) {
            return new EmptyMenuItem(source);
        }

        @Override
        public EmptyMenuItem[] newArray(int size) {
            return new EmptyMenuItem[size];
        }
    };
}
