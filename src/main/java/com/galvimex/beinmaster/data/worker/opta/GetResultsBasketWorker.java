/*
 * Fetches a basketball round's matches as XML, even though the method is named parseJson, and
 * groups them into days. A SAX parse with BaseXmlHandler builds a BasketMatchesGsmrs tree. The
 * round's matches are then split into MatchesDay groups by their date string, the groups are set
 * on the round as matchesDays, and the round itself is returned under "result". The round id is
 * the int "ROUND", and the language code comes from a string resource.
 */
package com.galvimex.beinmaster.data.worker.opta;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.beinmaster.AppResources;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.bo.opta.BaseXmlHandler;
import com.galvimex.beinmaster.bo.opta.basket_matches.BasketMatchesGsmrs;
import com.galvimex.beinmaster.bo.opta.basket_matches.BasketRound;
import com.galvimex.beinmaster.bo.opta.basket_matches.Match;
import com.galvimex.beinmaster.bo.opta.basket_matches.MatchesDay;
import com.galvimex.beinmaster.data.worker.base.BeInBaseWorker;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

@Deprecated
public class GetResultsBasketWorker extends BeInBaseWorker {

    /**
     * The placeholders take the round id and then the language code.
     */
    public static final String URL = "http://api.core.optasports.com/basketball/get_matches?type=round&id=%s&lang=%s&username=sample_user&authkey=YOUR_AUTH_KEY";

    private AppSettings.LEAGUES mLeagueFromRibbonId;

    public GetResultsBasketWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(String json, Bundle bundle) {
        try {
            // A new factory, parser and reader are created on every call, so no parser state is
            // shared between calls.
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            // Do not resolve external entities of the downloaded document
            try {
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
                // Parser does not support these features
            }

            // The factory passed to BaseXmlHandler builds a BasketMatchesGsmrs from element
            // attributes; getResult later returns the tree that was built.
            BaseXmlHandler<BasketMatchesGsmrs> handler = new BaseXmlHandler<BasketMatchesGsmrs>(new BaseXmlHandler.CreateElementInterface<BasketMatchesGsmrs>() {
                @Override
                public BasketMatchesGsmrs createInstance(Attributes attributes) {
                    return new BasketMatchesGsmrs(attributes);
                }
            });

            xr.setContentHandler(handler);

            InputSource is = new InputSource();
            // The downloaded text is read from a StringReader, so the parser receives characters
            // and does not detect a byte encoding.
            is.setCharacterStream(new StringReader(json));

            xr.parse(is);

            BasketMatchesGsmrs results = handler.getResult();
            // Every level from the root down to the round has to be present; otherwise "result" is
            // set to null below.
            if (results != null && results.competition != null && results.competition.season != null && results.competition.season.basketRound != null) {
                BasketRound mRound = results.competition.season.basketRound;
                // Holds the date string of the open group; the empty string means no group has
                // been started yet.
                String date = "";
                ArrayList<MatchesDay> arraySort = new ArrayList<MatchesDay>();
                MatchesDay matchesByDate = null;
                // Groups are runs of consecutive matches that share a date string, so a date that
                // comes back after another one starts a new group; dates A, A, B, A give the
                // groups [A, A], [B], [A].
                for (Match equal : mRound.match) {
                    // When the date changes while a group is open, that group is closed into the
                    // list before the next one starts.
                    if (!date.equals(MatchesDay.getDateString(mContext, equal.date)) && !date.equals("")) {
                        arraySort.add(matchesByDate);
                    }
                    if (!date.equals(MatchesDay.getDateString(mContext, equal.date))) {
                        date = MatchesDay.getDateString(mContext, equal.date);
                        // The MatchesDay is built from the match that starts the group; later
                        // matches with the same date are appended to its matches list in the else
                        // branch.
                        matchesByDate = new MatchesDay(mContext, equal);
                    } else {
                        /* add match */
                        matchesByDate.matches.add(equal);
                    }
                }
                // Closes the last group, which the loop never adds itself; when there are no
                // matches it stays null and nothing is added.
                if (matchesByDate != null) {
                    arraySort.add(matchesByDate);
                }
                mRound.matchesDays = arraySort;
                // Callers get the round, the same object as mRound now holding matchesDays, not
                // the whole tree.
                bundle.putParcelable("result", results.competition.season.basketRound);
            } else {
                // Stores the key with a null value, so callers find "result" present but empty.
                bundle.putParcelableArrayList("result", null);
            }
        } catch (Exception e) {
            // A parse failure only prints the stack trace and returns the bundle as it stood.
            e.printStackTrace();
        }

        return bundle;
    }

    @Override
    public String getUrl(Bundle bundle) {
        // getInt returns 0 when "ROUND" is missing.
        int round = bundle.getInt("ROUND");
        return String.format(Locale.US, URL, round, mContext.getString(AppResources.StringResources.locale_lang));
    }
}
