/*
 * Holds one stream entry parsed from JSON: its name, deltatre match id, stream URL and status,
 * plus an analytics name. The analytics name is set only through setAnalyticsName, never from the
 * JSON. isLive and isFinished compare the status without regard to case, and the Parcel pair
 * writes and reads all five fields in one fixed order.
 */
package com.galvimex.beinmaster.bo.xtralive;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.api.utils.JSONUtil;

import org.json.JSONObject;

public class LiveStream implements Parcelable {
    public final String name;
    public final int deltatreMatchId;
    public final String streamUrl;
    public final String status;

    /**
     * Unlike the final fields, this can change after construction; it is still written to the
     * Parcel, so a value set before parceling survives the round trip.
     */
    private String analyticsName;

    public LiveStream(JSONObject jsonObject) {
        name = JSONUtil.manageString(jsonObject, "name");
        deltatreMatchId = JSONUtil.manageInt(jsonObject, "deltatre_match_id");
        streamUrl = JSONUtil.manageString(jsonObject, "stream_url");
        status = JSONUtil.manageString(jsonObject, "status");
    }

    public String getAnalyticsName(){
        return analyticsName;
    }

    public boolean isFinished(){
        // The literal comes first, so a null status gives false instead of throwing.
        return "finished".equalsIgnoreCase(status);
    }

    public boolean isLive(){
        return "live".equalsIgnoreCase(status);
    }

    public void setAnalyticsName(String analyticsName){
        this.analyticsName = analyticsName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.deltatreMatchId);
        dest.writeString(this.streamUrl);
        dest.writeString(this.status);
        dest.writeString(this.analyticsName);
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them.
     */
    protected LiveStream(Parcel in) {
        this.name = in.readString();
        this.deltatreMatchId = in.readInt();
        this.streamUrl = in.readString();
        this.status = in.readString();
        this.analyticsName = in.readString();
    }

    public static final Creator<LiveStream> CREATOR = new Creator<LiveStream>() {
        @Override
        public LiveStream createFromParcel(Parcel source) {
            return new LiveStream(source);
        }

        @Override
        public LiveStream[] newArray(int size) {
            return new LiveStream[size];
        }
    };
}
