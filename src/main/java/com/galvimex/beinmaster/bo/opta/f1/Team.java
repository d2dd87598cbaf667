/*
 * Represents one team with a display name, the name as the feed or caller gave it, and an
 * identifier. The JSON constructor reads Name and the nested uID, another constructor takes a name
 * and id directly, and the Parcel constructor restores the three strings in the order
 * writeToParcel writes them. getTeamName exposes the private display name, and getTeamLogoUrl
 * builds an image address from uID alone. The nested NAMES enum lists feed name strings beside
 * string resource ids for localized display.
 */
package com.galvimex.beinmaster.bo.opta.f1;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.api.utils.JSONUtil;

import org.json.JSONObject;

public class Team implements Parcelable {
    private final static String ATTRIBUTES = "@attributes";
    private final static String UID = "uID";
    private final static String NAME = "Name";

    /**
     * feedName keeps the name exactly as received, and uID is the identifier that
     * SoccerDocument.getTeam compares and getTeamLogoUrl formats.
     */
    public final String feedName, uID;
    /**
     * Display name returned by getTeamName; it is the only non-final instance field of Team and is
     * the first value written to the Parcel.
     */
    private String Name;

    /**
     * Pairs each name string used by the feed with an Android string resource id, covering group
     * placings, knockout placeholders and national sides. Several feed strings can share one
     * resource: SFW_1 and SFW_1A both use semi_finalist_1_winner, so two spellings of the same
     * placeholder show the same text.
     */
    public enum NAMES {
        GA_W("Group A Winner", R.string.first_group_a),
        GB_W("Group B Winner", R.string.first_group_b),
        GC_W("Group C Winner", R.string.first_group_c),
        GD_W("Group D Winner", R.string.first_group_d),
        GE_W("Group E Winner", R.string.first_group_e),
        GF_W("Group F Winner", R.string.first_group_f),
        GG_W("Group G Winner", R.string.first_group_g),
        GH_W("Group H Winner", R.string.first_group_h),
        GI_W("Group I Winner", R.string.first_group_i),
        GJ_W("Group J Winner", R.string.first_group_j),
        GA_S("Group A Second Place", R.string.second_group_a),
        GB_S("Group B Second Place", R.string.second_group_b),
        GC_S("Group C Second Place", R.string.second_group_c),
        GD_S("Group D Second Place", R.string.second_group_d),
        GE_S("Group E Second Place", R.string.second_group_e),
        GF_S("Group F Second Place", R.string.second_group_f),
        GG_S("Group G Second Place", R.string.second_group_g),
        GH_S("Group H Second Place", R.string.second_group_h),
        GI_S("Group I Second Place", R.string.second_group_i),
        GJ_S("Group J Second Place", R.string.second_group_j),
        G3RD_CDE("3rd Place Group C/D/E", R.string.third_group_cde),
        G3RD_ACD("3rd Place Group A/C/D", R.string.third_group_acd),
        G3RD_ABF("3rd Place Group A/B/F", R.string.third_group_abf),
        G3RD_BEF("3rd Place Group B/E/F", R.string.third_group_bef),
        QF_1("Quarter-Finalist 1", R.string.quarter_finalist_1),
        QF_2("Quarter-Finalist 2", R.string.quarter_finalist_2),
        QF_3("Quarter-Finalist 3", R.string.quarter_finalist_3),
        QF_4("Quarter-Finalist 4", R.string.quarter_finalist_4),
        QF_5("Quarter-Finalist 5", R.string.quarter_finalist_5),
        QF_6("Quarter-Finalist 6", R.string.quarter_finalist_6),
        QF_7("Quarter-Finalist 7", R.string.quarter_finalist_7),
        QF_8("Quarter-Finalist 8", R.string.quarter_finalist_8),
        WQF_1("Winner Quarter-Final 1", R.string.winner_quarter_finalist_1),
        WQF_2("Winner Quarter-Final 2", R.string.winner_quarter_finalist_2),
        WQF_3("Winner Quarter-Final 3", R.string.winner_quarter_finalist_3),
        WQF_4("Winner Quarter-Final 4", R.string.winner_quarter_finalist_4),
        SFW_1("Semi-Final 1 Winner", R.string.semi_finalist_1_winner),
        SFW_2("Semi-Final 2 Winner", R.string.semi_finalist_2_winner),
        SFW_1A("Winner Semifinal 1", R.string.semi_finalist_1_winner),
        SFW_2A("Winner Semifinal 2", R.string.semi_finalist_2_winner),
        SFL_1("Semi-Final 1 Loser", R.string.semi_finalist_1_loser),
        SFL_2("Semi-Final 2 Loser", R.string.semi_finalist_2_loser),
        BRAZIL("Brazil", R.string.wc_brazil),
        CROATIA("Croatia", R.string.wc_croatia),
        MEXICO("Mexico", R.string.wc_mexico),
        CAMEROON("Cameroon", R.string.wc_cameroon),
        CHILE("Chile", R.string.wc_chile),
        AUSTRALIA("Australia", R.string.wc_australia),
        SPAIN("Spain", R.string.wc_spain),
        NETHERLANDS("Netherlands", R.string.wc_netherlands),
        JAPAN("Japan", R.string.wc_japan),
        COLOMBIA("Colombia", R.string.wc_colombia),
        GREECE("Greece", R.string.wc_greece),
        IVORY_COAST("Côte d'Ivoire", R.string.wc_ivory_coast),
        ENGLAND("England", R.string.wc_england),
        ITALY("Italy", R.string.wc_italy),
        URUGUAY("Uruguay", R.string.wc_uruguay),
        COSTA_RICA("Costa Rica", R.string.wc_costa_rica),
        ARGENTINA("Argentina", R.string.wc_argentina),
        NIGERIA("Nigeria", R.string.wc_nigeria),
        IRAN("Iran", R.string.wc_iran),
        BOSNIA("Bosnia and Herzegovina", R.string.wc_bosnia),
        FRANCE("France", R.string.wc_france),
        HONDURAS("Honduras", R.string.wc_honduras),
        ECUADOR("Ecuador", R.string.wc_ecuador),
        SWITZERLAND("Switzerland", R.string.wc_switzerland),
        GHANA("Ghana", R.string.wc_ghana),
        USA("USA", R.string.wc_usa),
        GERMANY("Germany", R.string.wc_germany),
        PORTUGAL("Portugal", R.string.wc_portugal),
        SOUTH_KOREA("South Korea", R.string.wc_south_korea),
        ALGERIA("Algeria", R.string.wc_algeria),
        RUSSIA("Russia", R.string.wc_russia),
        BELGIUM("Belgium", R.string.wc_belgium),
        EQUATORIAL_GUINEA("Equatorial Guinea", R.string.can_equatorial_guinea),
        BURKINA_FASO("Burkina Faso", R.string.can_burkina_faso),
        GABON("Gabon", R.string.can_gabon),
        CONGO("Congo", R.string.can_congo),
        ZAMBIA("Zambia", R.string.can_zambia),
        TUNISIA("Tunisia", R.string.can_tunisia),
        CAPE_VERDE_ISLANDS("Cape Verde Islands", R.string.can_cape_verde_islands),
        CONGO_DR("Congo DR", R.string.can_congo_dr),
        SOUTH_AFRICA("South Africa", R.string.can_south_africa),
        SENEGAL("Senegal", R.string.can_senegal),
        MALI("Mali", R.string.can_mali),
        GUINEA("Guinea", R.string.can_guinea),
        BOLIVIA("Bolivia", R.string.wc_bolivia),
        PARAGUAY("Paraguay", R.string.wc_paraguay),
        JAMAICA("Jamaica", R.string.wc_jamaica),
        VENEZUELA("Venezuela", R.string.wc_venezuela),
        PERU("Peru", R.string.wc_peru),
        ROMANIA("Romania", R.string.wc_romania),
        ALBANIA("Albania", R.string.wc_albania),
        WALES("Wales", R.string.wc_wales),
        SLOVAKIA("Slovakia", R.string.wc_slovakia),
        UKRAINE("Ukraine", R.string.wc_ukraine),
        POLAND("Poland", R.string.wc_poland),
        NOTHERN_IRELAND("Northern Ireland", R.string.wc_northern_ireland),
        CZECH_REPUBLIC("Czech Republic", R.string.wc_czech_republic),
        TURKEY("Turkey", R.string.wc_turkey),
        REPUBLIC_OF_IRELAND("Republic of Ireland", R.string.wc_republic_of_ireland),
        SWEDEN("Sweden", R.string.wc_sweden),
        ICELAND("Iceland", R.string.wc_iceland),
        AUSTRIA("Austria", R.string.wc_austria),
        HUNGARY("Hungary", R.string.wc_hungary),
        WOMEN_CHINA("China Women", R.string.wwc_china),
        WOMEN_CANADA("Canada Women", R.string.wwc_canada),
        WOMEN_NETHERLANDS("Netherlands Women", R.string.wwc_netherlands),
        WOMEN_NEW_ZEALAND("New Zealand Women", R.string.wwc_new_zealand),
        WOMEN_ENGLAND("England Women", R.string.wwc_england),
        WOMEN_FRANCE("France Women", R.string.wwc_france),
        WOMEN_COLOMBIA("Colombia Women", R.string.wwc_colombia),
        WOMEN_MEXICO("Mexico Women", R.string.wwc_mexico),
        WOMEN_COSTA_RICA("Costa Rica Women", R.string.wwc_costa_rica),
        WOMEN_SPAIN("Spain Women", R.string.wwc_spain),
        WOMEN_KOREA_REPUBLIC("Korea Republic Women", R.string.wwc_korea),
        WOMEN_BRAZIL("Brazil Women", R.string.wwc_brazil),
        WOMEN_NIGERIA("Nigeria Women", R.string.wwc_nigeria),
        WOMEN_SWEDEN("Sweden Women", R.string.wwc_sweden),
        WOMEN_AUSTRALIA("Australia Women", R.string.wwc_australia),
        WOMEN_USA("USA Women", R.string.wwc_usa),
        WOMEN_ECUADOR("Ecuador Women", R.string.wwc_ecuador),
        WOMEN_CAMEROON("Cameroon Women", R.string.wwc_camerun),
        WOMEN_SWITZERLAND("Switzerland Women", R.string.wwc_switzerland),
        WOMEN_JAPAN("Japan Women", R.string.wwc_japan),
        WOMEN_THAILAND("Thailand Women", R.string.wwc_thailand),
        WOMEN_NORWAY("Norway Women", R.string.wwc_norway),
        WOMEN_GERMANY("Germany Women", R.string.wwc_germany),
        WOMEN_COTE_IVOIRE("Côte d'Ivoire Women", R.string.wwc_cote_ivoire_women),
        EGYPT("Egypt", R.string.wc_egypt),
        SAUDI_ARABIA("Saudi Arabia", R.string.wc_saudi_arabia),
        MOROCCO("Morocco", R.string.wc_morocco),
        DENMARK("Denmark", R.string.wc_denmark),
        SERBIA("Serbia", R.string.wc_serbia),
        KOREA_REBUPLIC("Korea Republic", R.string.wc_korea_republic),
        PANAMA("Panama", R.string.wc_panama),;

        /**
         * feedName is the exact string expected from the feed, and stringRes is the R.string id of
         * the text shown for it.
         */
        public String feedName;
        public int stringRes;

        private NAMES(String feedName, int stringRes) {
            this.feedName = feedName;
            this.stringRes = stringRes;
        }
    }

    /**
     * Builds a team directly from a name and id; the name becomes both the display name and
     * feedName.
     */
    public Team(String name, String id) {
        this.Name = name;
        this.feedName = name;
        this.uID = id;
    }

    public String getTeamLogoUrl() {
        Log.i("FindurlTeam", "teamf1");
        return String.format("https://team-logos.example/%s@2x.png", uID);
    }

    /**
     * Returns the given or feed name set by the two direct constructors, or whatever value was
     * parcelled.
     */
    public String getTeamName() {
        return this.Name;
    }

    /**
     * Builds a team from one entry of a document's Team array.
     */
    public Team(Context context, JSONObject jsonObject) {
        // optString returns the empty string for a missing Name key, so feedName is never null on
        // this path.
        this.feedName = jsonObject.optString(NAME);
        // The display name falls back to the name given by the feed
        if (TextUtils.isEmpty(Name)) {
            // Name has not been assigned before this test, so it is null here and takes feedName
            // on every JSON construction, even when feedName is empty.
            Name = feedName;
        }
        // The identifier sits under uID in the nested @attributes object; these literals are the
        // same keys as the ATTRIBUTES and UID constants.
        this.uID = JSONUtil.manageString(jsonObject, "@attributes", "uID");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as Name, feedName, uID; the Parcel constructor reads the same three strings in
        // the same order, and a null string comes back as null.
        dest.writeString(Name);
        dest.writeString(feedName);
        dest.writeString(uID);
    }

    public Team(Parcel parcel) {
        this.Name = parcel.readString();
        this.feedName = parcel.readString();
        this.uID = parcel.readString();
    }

    /**
     * Parcel.readParcelable and readList use CREATOR to rebuild teams, which is how SoccerDocument
     * restores its team list.
     */
    public static final Creator<Team> CREATOR = new Creator<Team>() {
        public Team createFromParcel(Parcel in) {
            return new Team(in);
        }

        public Team[] newArray(int size) {
            return new Team[size];
        }
    };
}
