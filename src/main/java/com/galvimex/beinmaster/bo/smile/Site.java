/*
 * Describes one site entry: its slug, its id and superpin strings passed through
 * AppHelper.getNumberFromString, and disclaimer text and URL taken under the context key.
 * SiteContainer picks a Site by comparing its slug. The JSON constructor and the Parcel
 * constructor fill the same five final fields, the latter in the order writeToParcel uses.
 */
package com.galvimex.beinmaster.bo.smile;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.api.utils.JSONUtil;
import com.galvimex.beinmaster.helpers.AppHelper;

import org.json.JSONObject;

/**
 * Model represent Site item.
 */
public class Site implements Parcelable {

    public static final String SLUG = "slug";
    public static final String ID = "@id";
    public static final String SUPERPIN = "superpin";
    public static final Creator<Site> CREATOR = new Creator<Site>() {
        @Override
        public Site createFromParcel(Parcel in) {
            return new Site(in);
        }

        @Override
        public Site[] newArray(int size) {
            return new Site[size];
        }
    };
    public static final String SITE_DISCLAIMER_TEXT = "site_disclaimer_text";
    public static final String SITE_DISCLAIMER_URL = "site_disclaimer_url";
    public final String slug;
    public final String id;
    public final String superpin;
    public final String siteDisclaimerUrl;
    public final String siteDisclaimerText;

    public Site(JSONObject jsonObject) {
        this.slug = JSONUtil.manageString(jsonObject, SLUG);
        this.id = AppHelper.getNumberFromString(JSONUtil.manageString(jsonObject, ID));
        this.superpin = AppHelper.getNumberFromString(JSONUtil.manageString(jsonObject, SUPERPIN));
        // Disclaimer text and URL are looked up with a two-key array beginning with "context"
        // rather than with a single top-level key.
        this.siteDisclaimerText = JSONUtil.manageString(jsonObject, new String[]{"context", SITE_DISCLAIMER_TEXT});
        this.siteDisclaimerUrl = JSONUtil.manageString(jsonObject, new String[]{"context", SITE_DISCLAIMER_URL});
    }

    @Override
    public String toString() {
        // Superpin is left out of this text form, so two sites differing only in superpin print
        // the same.
        return "Site{" +
                "+ slug='" + slug + '\'' +
                ", + id='" + id + '\'' +
                ", + siteDisclaimerUrl='" + siteDisclaimerUrl + '\'' +
                ", + siteDisclaimerText='" + siteDisclaimerText + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is slug, id, superpin, url, text, and the Parcel constructor reads in the
        // same order.
        dest.writeString(slug);
        dest.writeString(id);
        dest.writeString(superpin);
        dest.writeString(siteDisclaimerUrl);
        dest.writeString(siteDisclaimerText);
    }

    protected Site(Parcel in) {
        slug = in.readString();
        this.id = in.readString();
        this.superpin = in.readString();
        this.siteDisclaimerUrl = in.readString();
        this.siteDisclaimerText = in.readString();
    }

}
