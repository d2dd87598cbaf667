/*
 * Contract for parcelable menu entries shared by menu code; NavMenuComp implements it, and equals
 * is redeclared so implementers define identity themselves.
 */
package com.galvimex.beinmaster.bo.menu;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvimex.beinmaster.AppSettings;

import java.util.List;

public interface NavMenuItem extends Parcelable {

	String getId();

	boolean isSportItem();

	@Nullable
	NavMenuComp getParentItem();

	@NonNull
	NavMenuItemType getLocalType();

	int getLocalId();

	@Nullable
	String getTaxonomy();

	int getOptaId();

	@Nullable
	List<NavMenuTeam> getTeams();

	String getOptaSDId();

	int getRibbonId();

	String getLabel();

	@Nullable
	List<NavMenuComp> getChildren();

	@Nullable
	AppSettings.SPORTS getSports();

	@Override
	boolean equals(Object obj);
}
