/*
 * Models a tennis season parsed from XML, holding its attributes as strings and ids plus the
 * rounds nested inside it. Start tags and text are forwarded to the first round that is still
 * open, and a new Round is created from a "round" tag only when none is open; that round in turn
 * routes data to its matches. Each close call ends the innermost open element, so the season marks
 * itself closed only after all its rounds are closed. The whole tree can be written to a Parcel
 * and restored from it in a fixed field order.
 */
package com.galvimex.beinmaster.bo.opta.tennis;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class Season extends BaseXmlItem implements Parcelable {

    private static final String SEASON_ID = "season_id";
    private static final String NAME = "name";
    private static final String START_DATE = "start_date";
    private static final String END_DATE = "end_date";
    private static final String TOURTYPE_ID = "tourtype_id";
    private static final String TOURTYPE = "tourtype";
    private static final String DRAW_SIZE = "draw_size";
    private static final String ACTIVE = "active";
    private static final String TYPE = "type";
    private static final String GENDER = "gender";
    private static final String PRIZE_MONEY = "prize_money";
    private static final String PRIZE_CURRENCY = "prize_currency";
    private static final String WINNER_PRIZE_MONEY = "winner_prize_money";
    private static final String WINNER_PRIZE_CURRENCY = "winner_prize_currency";
    private static final String LAST_UPDATED = "last_updated";
    private static final String ROUND = "round";

    public long season_id;

    public String name;

    public String start_date;

    public String end_date;

    public long tourtype_id;

    public String tourtype;

    public String draw_size;

    public String active;

    public String type;

    public String gender;

    public String prize_money;

    public String prize_currency;

    public String winner_prize_money;

    public String winner_prize_currency;

    public String last_updated;

    public ArrayList<Round> round = new ArrayList<Round>();

    public Season(Attributes attributes) {
        // season_id and tourtype_id go through Long.parseLong, so a missing or non-numeric value
        // throws NumberFormatException; all other attributes stay as raw strings that may be null.
        season_id = Long.parseLong(attributes.getValue(SEASON_ID));
        name = attributes.getValue(NAME);
        start_date = attributes.getValue(START_DATE);
        end_date = attributes.getValue(END_DATE);
        tourtype_id = Long.parseLong(attributes.getValue(TOURTYPE_ID));
        tourtype = attributes.getValue(TOURTYPE);
        draw_size = attributes.getValue(DRAW_SIZE);
        active = attributes.getValue(ACTIVE);
        type = attributes.getValue(TYPE);
        gender = attributes.getValue(GENDER);
        prize_money = attributes.getValue(PRIZE_MONEY);
        prize_currency = attributes.getValue(PRIZE_CURRENCY);
        winner_prize_money = attributes.getValue(WINNER_PRIZE_MONEY);
        winner_prize_currency = attributes.getValue(WINNER_PRIZE_CURRENCY);
        last_updated = attributes.getValue(LAST_UPDATED);
    }

    @Override
    public void addField(String qName, String value) {
        // Text is handed to the first open round, which passes it on to its open match; with no
        // open round the value is dropped.
        for (Round item : round) {
            if (item != null && !item.isClosed()) {
                item.addField(qName, value);
                break;
            }
        }
    }

    @Override
    public void addField(String qName, Attributes attributes) {
        // While a round is open, every start tag is forwarded to it, including new "match" tags,
        // which the round turns into matches.
        for (Round item : round) {
            if (item != null && !item.isClosed()) {
                item.addField(qName, attributes);
                return;
            }
        }
        // Only a "round" tag starts a new round; other tags that arrive while no round is open are
        // ignored.
        if (qName.equals(ROUND)) {
            round.add(new Round(attributes));
        }
    }

    @Override
    public void close() {
        // A season with one open round that holds one open match needs three close calls: the
        // match, then the round, then the season itself.
        for (Round item : round) {
            if (!item.isClosed()) {
                item.close();
                return;
            }
        }
        isClosed = true;
    }

    // Parcelable methods
    public Season(Parcel parcel) {
        // Read order must mirror writeToParcel exactly, including the two longs in the first and
        // fifth positions.
        season_id = parcel.readLong();
        name = parcel.readString();
        start_date = parcel.readString();
        end_date = parcel.readString();
        tourtype_id = parcel.readLong();
        tourtype = parcel.readString();
        draw_size = parcel.readString();
        active = parcel.readString();
        type = parcel.readString();
        gender = parcel.readString();
        prize_money = parcel.readString();
        prize_currency = parcel.readString();
        winner_prize_money = parcel.readString();
        winner_prize_currency = parcel.readString();
        last_updated = parcel.readString();
        parcel.readList(round, Round.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeLong(season_id);
        out.writeString(name);
        out.writeString(start_date);
        out.writeString(end_date);
        out.writeLong(tourtype_id);
        out.writeString(tourtype);
        out.writeString(draw_size);
        out.writeString(active);
        out.writeString(type);
        out.writeString(gender);
        out.writeString(prize_money);
        out.writeString(prize_currency);
        out.writeString(winner_prize_money);
        out.writeString(winner_prize_currency);
        out.writeString(last_updated);
        // Rounds are written last, and each goes through Round.writeToParcel, so its matches
        // travel with it.
        out.writeList(round);
    }

    public static final Creator<Season> CREATOR = new Creator<Season>() {
        @Override
        public Season createFromParcel(Parcel source) {
            return new Season(source);
        }

        @Override
        public Season[] newArray(int size) {
            return new Season[size];
        }
    };
}
