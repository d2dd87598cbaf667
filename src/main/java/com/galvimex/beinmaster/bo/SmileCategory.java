/*
 * Holds a category name and its display label for five regional locales read from JSON, and picks
 * the label that fits the app region and device language. It is parcelable, writing and reading
 * its six strings in one fixed order.
 */
package com.galvimex.beinmaster.bo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvimex.beinmaster.api.utils.JSONUtil;
import com.galvimex.beinmaster.helpers.AppHelper;

import org.json.JSONObject;

public class SmileCategory implements Parcelable {

    public static final String LOCALE_FR = "fr";
    public static final String LOCALE_US_EN = "us";
    public static final String LOCALE_MENA_EN = "mena_en";
    public static final String LOCALE_MENA_FR = "mena_fr";
    public static final String LOCALE_MENA_AR = "mena_ar";

    public final String name;

    public final String fr;
    public final String us;
    public final String mena_en;
    public final String mena_fr;
    public final String mena_ar;

    public SmileCategory(final String name, final JSONObject json) {
        this.name = name;

        // Each locale constant is also the key of that label inside the category's JSON object.
        this.fr = JSONUtil.manageString(json, LOCALE_FR);
        this.us = JSONUtil.manageString(json, LOCALE_US_EN);
        this.mena_en = JSONUtil.manageString(json, LOCALE_MENA_EN);
        this.mena_fr = JSONUtil.manageString(json, LOCALE_MENA_FR);
        this.mena_ar = JSONUtil.manageString(json, LOCALE_MENA_AR);
    }

    /**
     * The region check comes first. A MENA build chooses by device language: ar gives mena_ar, fr
     * gives mena_fr, and anything else gives mena_en. USA or Canada use us, and every other region
     * falls back to fr. For example, a MENA device set to German gets mena_en.
     */
    public String getCategory(final Context context) {
        if (AppHelper.isMena()) {
            // Compares only the language code of the configuration's primary locale, so French set
            // for any country counts as fr.
            final String lang = context.getResources().getConfiguration().locale.getLanguage();
            if (TextUtils.equals(lang, "ar")) {
                return mena_ar;
            }
            if (TextUtils.equals(lang, "fr")) {
                return mena_fr;
            }
            return mena_en;
        } else if (AppHelper.isUsa() || AppHelper.isCanada()) {
            return us;
        } else {
            return fr;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor exactly, because
        // Parcel strings are positional and not keyed.
        dest.writeString(this.name);
        dest.writeString(this.fr);
        dest.writeString(this.us);
        dest.writeString(this.mena_en);
        dest.writeString(this.mena_fr);
        dest.writeString(this.mena_ar);
    }

    protected SmileCategory(Parcel in) {
        this.name = in.readString();
        this.fr = in.readString();
        this.us = in.readString();
        this.mena_en = in.readString();
        this.mena_fr = in.readString();
        this.mena_ar = in.readString();
    }

    public static final Parcelable.Creator<SmileCategory> CREATOR = new Parcelable.Creator<SmileCategory>() {
        @Override
        public SmileCategory createFromParcel(Parcel source) {
            return new SmileCategory(source);
        }

        @Override
        public SmileCategory[] newArray(int size) {
            return new SmileCategory[size];
        }
    };
}
