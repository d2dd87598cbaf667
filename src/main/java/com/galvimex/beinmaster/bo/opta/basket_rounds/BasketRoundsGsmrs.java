/*
 * Root of the basket rounds feed. It reads version, sport, language and generation time from the
 * top element and owns two children: a Method and a Competition that carries the season and its
 * rounds. Parser events go to the method while it is open, otherwise to the competition while it
 * is open. Each close call is passed down to the first open child. The root closes itself only
 * when a call finds both children closed or absent. The Parcel layout is four strings, then the
 * method, then the competition.
 */
package com.galvimex.beinmaster.bo.opta.basket_rounds;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import org.xml.sax.Attributes;

public class BasketRoundsGsmrs extends BaseXmlItem implements Parcelable {

    private static final String VERSION = "version";
    private static final String SPORT =  "sport";
    private static final String LANG = "lang";
    private static final String LAST_GENERATED = "last_generated";
    private static final String METHOD = "method";
    private static final String COMPETITION = "competition";

    public String version;
    public String sport;
    public String lang;
    public String last_generated;
    public Method method;
    public Competition competition;

    public BasketRoundsGsmrs(Attributes attributes) {
        super();
        version = attributes.getValue(VERSION);
        sport = attributes.getValue(SPORT);
        lang = attributes.getValue(LANG);
        last_generated = attributes.getValue(LAST_GENERATED);
    }

    @Override
    public void addField(String where, String what) {
        // The method has priority, so text reaches the competition only once the method is closed
        // or absent.
        if (method != null && !method.isClosed())  {
            method.addField(where, what);
        } else if (competition != null && !competition.isClosed()) {
            competition.addField(where, what);
        }
    }

    @Override
    public void addField(String where, Attributes attributes) {
        // && binds tighter than ||, so this reads as (no method yet and the tag is method) or
        // (method still open). A method tag creates the Method, and later tags go into it until it
        // closes.
        if (method == null && where.equals(METHOD) || (method != null && !method.isClosed())) {
            if (method == null) {
                method = new Method(attributes);
            } else {
                method.addField(where, attributes);
            }
        } else if ((competition == null && where.equals(COMPETITION)) || (competition != null && !competition.isClosed())) {
            if (competition == null)    {
                competition = new Competition(attributes);
            } else {
                competition.addField(where, attributes);
            }
        }
    }

    @Override
    public void close() {
        // One close call is passed to the first open child. For example, with a method holding one
        // open parameter, call one closes the parameter and call two closes the method. The root
        // is marked closed only on a call that finds both children closed or absent.
        if (method != null && !method.isClosed())  {
            method.close();
        }  else if (competition != null && !competition.isClosed()) {
            competition.close();
        }
        else {
            isClosed = true;
        }
    }

    public static final Creator<BasketRoundsGsmrs> CREATOR = new Creator<BasketRoundsGsmrs>() {
        @Override
        public BasketRoundsGsmrs createFromParcel(Parcel source) {
            return new BasketRoundsGsmrs(source);
        }

        @Override
        public BasketRoundsGsmrs[] newArray(int size) {
            return new BasketRoundsGsmrs[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeString(sport);
        dest.writeString(lang);
        dest.writeString(last_generated);
        // Flags are 0, and a null child is stored as null and read back as null.
        dest.writeParcelable(method, 0);
        dest.writeParcelable(competition, 0);
    }

    public BasketRoundsGsmrs(Parcel in) {
        version = in.readString();
        sport =  in.readString();
        lang = in.readString();
        last_generated =  in.readString();
        // The read order must mirror writeToParcel: strings first, then method, then competition.
        method = in.readParcelable(Method.class.getClassLoader());
        competition = in.readParcelable(Competition.class.getClassLoader());
    }
}
