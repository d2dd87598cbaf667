/*
 * Builds one season of a handball table from SAX parsing events and carries it between Android
 * components as a Parcelable. The constructor copies the season element's attributes. Afterwards
 * the parser feeds nested elements and text through the two addField overloads, which hand
 * everything to a single Round once an element named "round" has opened it. close is called as end
 * tags arrive: the first call closes the open round, and a later call closes the season itself.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.galvimex.beinmaster.bo.opta.handball_table;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import org.xml.sax.Attributes;

public class Season extends BaseXmlItem implements Parcelable {

    private static final String SEASON_ID = "season_id";
    private static final String NAME = "name";
    private static final String START_DATE = "start_date";
    private static final String END_DATE = "end_date";
    private static final String SERVICE_LEVEL = "service_level";
    private static final String LAST_UPDATED = "last_updated";
    private static final String LAST_PLAYEDMATCH_DATE = "last_playedmatch_date";

    private static final String ROUND = "round";

    public long season_id;
    public String name;
    public String start_date;
    public String end_date;
    public String service_level;
    public String last_updated;
    public String last_playedmatch_date;

    public Round round;

    public Season(Attributes attributes) {
        // parseLong throws NumberFormatException when season_id is absent or not a whole number,
        // so the season element must carry it.
        season_id = Long.parseLong(attributes.getValue(SEASON_ID));
        name = attributes.getValue(NAME);
        start_date = attributes.getValue(START_DATE);
        end_date = attributes.getValue(END_DATE);
        service_level = attributes.getValue(SERVICE_LEVEL);
        last_updated = attributes.getValue(LAST_UPDATED);
        last_playedmatch_date = attributes.getValue(LAST_PLAYEDMATCH_DATE);
    }

    @Override
    public void addField(String name, String content) {
        // Text that arrives before the round exists, or after it has closed, is dropped.
        if (round != null && !round.isClosed()) {
            round.addField(name, content);
        }
    }

    @Override
    public void addField(String name, Attributes attributes) {
        // The first element named "round" creates the Round, and any other element before it is
        // ignored. Once the round is closed, every later element is ignored as well.
        if ((round != null || name.equals(ROUND)) && (round == null || !round.isClosed())) {
            if (round == null) {
                round = new Round(attributes);
            } else {
                round.addField(name, attributes);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void close() {
        if (!round.isClosed()) {
            round.close();
        } else {
            isClosed = true;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(season_id);
        dest.writeString(name);
        dest.writeString(start_date);
        dest.writeString(end_date);
        dest.writeString(service_level);
        dest.writeString(last_updated);
        dest.writeString(last_playedmatch_date);

        // The round is written last, so the Parcel constructor must also read it last.
        dest.writeParcelable(round, 0);
    }

    public Season(Parcel src) {
        season_id = src.readLong();
        name = src.readString();
        start_date = src.readString();
        end_date = src.readString();
        service_level = src.readString();
        last_updated = src.readString();
        last_playedmatch_date = src.readString();

        round = src.readParcelable(Round.class.getClassLoader());
    }

    public static final Parcelable.Creator<Season> CREATOR = new Parcelable.Creator<Season>() {
        public Season createFromParcel(Parcel src) {
            return new Season(src);
        }

        public Season[] newArray(int size) {
            return new Season[size];
        }
    };
}
