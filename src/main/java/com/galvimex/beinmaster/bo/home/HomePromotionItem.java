/*
 * Turns one home-feed JSON item into a promotion tile. The constructor reads the two ids and
 * builds an image proxy URL sized for tablet or phone. It takes the link from a nested content
 * object, and that link also becomes the default title. The description starts empty, and both it
 * and the title can be replaced later through the setters.
 */
package com.galvimex.beinmaster.bo.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.api.tucano.TucanoApiManager;
import com.galvimex.beinmaster.helpers.AppHelper;

import org.json.JSONObject;

/**
 * Home promotion tile built from a JSON item. idItem, idType, imageURL, url, title and description
 * all cross a Parcel.
 */
public class HomePromotionItem implements Parcelable, IHomeItem {

    /**
     * JSON keys read by the constructor. CONTENT names a nested object, and URL is looked up
     * inside that object, not at the top level.
     */
    private static String ID_ITEM = "idItem";
    private static String ID_TYPE = "idType";
    private static String CONTENT = "content";
    private static String URL = "url";

    private String idItem;

    private String idType;

    private String imageURL;

    /**
     * Starts as "" so getTitle returns an empty string rather than null when the JSON has no
     * content object.
     */
    private String title = "";

    private String url;

    private String description = "";

    /**
     * A null json leaves idItem, idType, imageURL and url null, while title and description stay
     * "".
     */
    public HomePromotionItem(JSONObject json) {
        if (json != null) {
            idItem = json.optString(ID_ITEM);
            idType = json.optString(ID_TYPE);

            // Tablets request a 2048 by 907 image and other devices 1920 by 850.
            final int format_w = AppHelper.isTablet() ? 2048 : 1920;
            final int format_h = AppHelper.isTablet() ? 907 : 850;

            // Example with isTablet false and idItem "42": base URL + "proxy/imgdata?languageId="
            // + language + "&format_w=1920&format_h=850&ratio=23&type=ExternalUrl&objectId=42". A
            // missing idItem gives an empty objectId, because optString returns "".
            imageURL = AppHelper.getBaseUrl() +
                    "proxy/imgdata?languageId=" + TucanoApiManager.getLanguage() +
                    "&format_w=" + format_w +
                    "&format_h=" + format_h +
                    "&ratio=" + 23 +
                    "&type=ExternalUrl&objectId=" + idItem;

            final JSONObject contentJson = json.optJSONObject(CONTENT);
            if (contentJson != null) {
                url = contentJson.optString(URL);
                // The title defaults to the link itself until a caller replaces it with setTitle.
                title = url;
            }
        }
    }

    public String getDescription() {
        return description;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public PromotionType getType() {
        // Fixed, so every instance reports PROMOTION whatever idType holds.
        return PromotionType.PROMOTION;
    }

    public String getUrl() {
        return url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idItem);
        dest.writeString(idType);
        dest.writeString(imageURL);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(description);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one order without
     * the other would swap values between fields.
     */
    protected HomePromotionItem(Parcel in) {
        idItem = in.readString();
        idType = in.readString();
        imageURL = in.readString();
        url = in.readString();
        title = in.readString();
        description = in.readString();
    }

    public static final Parcelable.Creator<HomePromotionItem> CREATOR = new Parcelable.Creator<HomePromotionItem>() {
        @Override
        public HomePromotionItem createFromParcel(Parcel source) {
            return new HomePromotionItem(source);
        }

        @Override
        public HomePromotionItem[] newArray(int size) {
            return new HomePromotionItem[size];
        }
    };
}
