/*
 * Provides another data-less NavMenuItem: the label is None, references are null, ids are zero and
 * isSportItem is false. Unlike EmptyMenuItem it declares no CREATOR, and its writeToParcel writes
 * nothing.
 */
package com.galvimex.beinmaster.bo.menu;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvimex.beinmaster.AppSettings;

import java.util.List;

public class EmptyPersonalItem implements NavMenuItem {

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getLabel() {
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

    @NonNull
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
     * Returns false for every argument, so no instance compares equal to another or to itself.
     */
    @Override
    public boolean equals(Object obj) {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Zero opta id, matching the zero ribbon and local ids above.
     */
    @Override
    public int getOptaId() {
        return 0;
    }

    @Override
    public String getOptaSDId() {
        return null;
    }
}
