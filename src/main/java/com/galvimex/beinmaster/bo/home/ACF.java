/*
 * Parses one promotion's content block from a JSON object into text, link, image and date fields,
 * and carries it between Android components as a Parcelable. The JSON constructor reads each key
 * named by the public constants with optString, so a missing key gives an empty string rather than
 * null. It also turns the two date strings into epoch milliseconds. writeToParcel and the Parcel
 * constructor must list the same fields in the same order, because a Parcel is read back by
 * position; CREATOR hands the Parcel to that constructor.
 */
package com.galvimex.beinmaster.bo.home;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

public class ACF implements Parcelable {

    public static final String TEXT = "text";
    public static final String	TOP_TITLE				= "top_title";
    public static final String	LINK_PROMOTION			= "link_promotion";
    public static final String	LINK_TEXT				= "link_text";
    public static final String	START_DATE				= "start_date";
    public static final String END_DATE = "end_date";
    public static final String PROMO_IMAGE = "promo_image";
    public static final String HERO_IMAGE = "hero_image";
    public static final String HERO_IMAGE_INFO = "hero_image_info";
    public static final String PROMO_IMAGE_INFO = "promo_image_info";
    public static final String ALT_TEXT = "alt_text";
    public static final String ALT_HERO_IMAGE_INFO = "alt_hero_image_info";
    public static final String LOGO_IMAGE_INFO = "logo_image_info";

    public final String topTitle;
    public final String text;
    public final String	linkPromotion;
    public final String	linkText;
    public final long startDate;
    public final long endDate;
    public final String promoImage;
    public final String heroImage;
    public String heroImageInfo;
    public String promoImageInfo;
    public String logoImageInfo;
    public final String altText;
    public String altHeroImageInfo;

    public ACF(JSONObject data) {
        this.linkPromotion = data.optString(LINK_PROMOTION);
        this.linkText = data.optString(LINK_TEXT);
        this.topTitle = data.optString(TOP_TITLE);
        this.text = data.optString(TEXT);

        // Both dates default to 0. A ParseException on the start date skips the end date too, so
        // both stay 0, while a failure only on the end date keeps the parsed start date. An absent
        // key gives an empty string, which fails to parse in the same way.
        long startDate = 0, endDate = 0;
        // The trailing z takes a time-zone suffix from the text, so the parsed instant does not
        // depend on the device's own zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.ENGLISH);
        try {
            startDate = sdf.parse(data.optString(START_DATE)).getTime();
            endDate = sdf.parse(data.optString(END_DATE)).getTime();
        } catch (ParseException e) {
            Log.e(ACF.class.getSimpleName(), "Parse date error", e);
        }

        this.startDate = startDate;
        this.endDate = endDate;
        this.promoImage = data.optString(PROMO_IMAGE);
        this.heroImage = data.optString(HERO_IMAGE);
        this.heroImageInfo = data.optString(HERO_IMAGE_INFO);
        this.promoImageInfo = data.optString(PROMO_IMAGE_INFO);
        this.logoImageInfo = data.optString(LOGO_IMAGE_INFO);
        this.altText = data.optString(ALT_TEXT);
        this.altHeroImageInfo = data.optString(ALT_HERO_IMAGE_INFO);
    }

    @Override
    public String toString() {
        // Falls back to Object's default text only when topTitle is null; the JSON constructor
        // always sets a string, so a missing title prints as an empty string.
        return topTitle == null ? super.toString() : topTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the wire format: it must match the reads in ACF(Parcel) exactly, or
        // every later field shifts into the wrong member.
        dest.writeString(this.linkPromotion);
        dest.writeString(this.linkText);
        dest.writeString(this.topTitle);
        dest.writeString(this.text);
        dest.writeLong(this.startDate);
        dest.writeLong(this.endDate);
        dest.writeString(this.promoImage);
        dest.writeString(this.heroImage);
        dest.writeString(this.heroImageInfo);
        dest.writeString(this.promoImageInfo);
        dest.writeString(this.logoImageInfo);
        dest.writeString(this.altText);
        dest.writeString(this.altHeroImageInfo);
    }

    /**
     * Reads fields back in the order writeToParcel wrote them; the two longs sit between the
     * fourth and fifth strings.
     */
    protected ACF(Parcel in) {
        this.linkPromotion = in.readString();
        this.linkText = in.readString();
        this.topTitle = in.readString();
        this.text = in.readString();
        this.startDate = in.readLong();
        this.endDate = in.readLong();
        this.promoImage = in.readString();
        this.heroImage = in.readString();
        this.heroImageInfo = in.readString();
        this.promoImageInfo = in.readString();
        this.logoImageInfo = in.readString();
        this.altText = in.readString();
        this.altHeroImageInfo = in.readString();
    }

    public static final Parcelable.Creator<ACF> CREATOR = new Parcelable.Creator<ACF>() {
        @Override
        public ACF createFromParcel(Parcel source) {
            return new ACF(source);
        }

        @Override
        public ACF[] newArray(int size) {
            return new ACF[size];
        }
    };
}
