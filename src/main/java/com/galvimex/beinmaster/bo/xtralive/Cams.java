/*
 * Groups camera feeds into lists keyed by the codes "en", "fr", "ar", "au" and "nz" in a JSON
 * object. getCams returns the list that matches the app's region as reported by AppHelper. The
 * lists are filled once, by the JSON constructor or by the Parcel constructor, and the parcel
 * writes and reads them in one fixed order.
 */
package com.galvimex.beinmaster.bo.xtralive;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.helpers.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cams implements Parcelable {

    public static final String CAMS_EN = "en";
    public static final String CAMS_FR = "fr";
    public static final String CAMS_AR = "ar";
    public static final String CAMS_AU = "au";
    public static final String CAMS_NZ = "nz";

    /**
     * Each list stays null when its key is missing from the JSON or does not hold an array.
     */
    protected List<Camera> camsEn;
    protected List<Camera> camsFr;
    protected List<Camera> camsAr;
    protected List<Camera> camsAu;
    protected List<Camera> camsNz;

    public Cams(JSONObject jsonObject) {
        JSONArray array = jsonObject.optJSONArray(CAMS_EN);
        if (array != null) {
            camsEn = new ArrayList<>();
            // Entries keep the array's order, and every index yields one Camera.
            for (int i = 0; i < array.length(); i++) {
                JSONObject camJSon = array.optJSONObject(i);
                camsEn.add(new Camera(camJSon));
            }
        }
        array = jsonObject.optJSONArray(CAMS_FR);
        if (array != null) {
            camsFr = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject camJSon = array.optJSONObject(i);
                camsFr.add(new Camera(camJSon));
            }
        }
        array = jsonObject.optJSONArray(CAMS_AR);
        if (array != null) {
            camsAr = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject camJSon = array.optJSONObject(i);
                camsAr.add(new Camera(camJSon));
            }
        }
        array = jsonObject.optJSONArray(CAMS_AU);
        if (array != null) {
            camsAu = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject camJSon = array.optJSONObject(i);
                camsAu.add(new Camera(camJSon));
            }
        }
        array = jsonObject.optJSONArray(CAMS_NZ);
        if (array != null) {
            camsNz = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject camJSon = array.optJSONObject(i);
                camsNz.add(new Camera(camJSon));
            }
        }
    }

    public List<Camera> getCams() {
        // The checks run in this order, so a region matching several gets the first: MENA gives
        // the Arabic list, France the French, Canada the English and Australia the "au" list. Any
        // other region gets null, and a matched list can itself be null when its key was absent.
        if (AppHelper.isMena()) {
            return camsAr;
        } else if (AppHelper.isFrance()) {
            return camsFr;
        } else if (AppHelper.isCanada()) {
            return camsEn;
        } else if (AppHelper.isAustralia()) {
            return camsAu;
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order en, fr, ar, au, nz must match the Parcel constructor.
        dest.writeTypedList(this.camsEn);
        dest.writeTypedList(this.camsFr);
        dest.writeTypedList(this.camsAr);
        dest.writeTypedList(this.camsAu);
        dest.writeTypedList(this.camsNz);
    }

    public Cams(Parcel in) {
        // Each list is created before reading, so after unparcelling none is null; a list that was
        // null when written comes back empty, so the null-versus-empty difference from JSON
        // parsing is lost.
        this.camsEn = new ArrayList<>();
        in.readTypedList(this.camsEn, Camera.CREATOR);

        this.camsFr = new ArrayList<>();
        in.readTypedList(this.camsFr, Camera.CREATOR);

        this.camsAr = new ArrayList<>();
        in.readTypedList(this.camsAr, Camera.CREATOR);

        this.camsAu = new ArrayList<>();
        in.readTypedList(this.camsAu, Camera.CREATOR);

        this.camsNz = new ArrayList<>();
        in.readTypedList(this.camsNz, Camera.CREATOR);
    }

    public static final Parcelable.Creator<Cams> CREATOR = new Parcelable.Creator<Cams>() {
        @Override
        public Cams createFromParcel(Parcel source) {
            return new Cams(source);
        }

        @Override
        public Cams[] newArray(int size) {
            return new Cams[size];
        }
    };
}
