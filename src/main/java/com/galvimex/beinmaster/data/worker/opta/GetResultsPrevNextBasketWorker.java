/*
 * Fetches basketball season matches that start from four days before now, parses the XML reply
 * into a BasketMatchesGsmrs tree and returns the sorted match list. getUrl builds the request from
 * the "SEASON" int, the resource locale language and a URL-encoded start timestamp. parseJson runs
 * a SAX parse and copies the round's matches into one list. It sorts that list and stores it under
 * "result", or stores null there when the structure is incomplete.
 */
package com.galvimex.beinmaster.data.worker.opta;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.beinmaster.AppResources;
import com.galvimex.beinmaster.bo.opta.BaseXmlHandler;
import com.galvimex.beinmaster.bo.opta.basket_matches.BasketMatchesGsmrs;
import com.galvimex.beinmaster.data.worker.base.BeInBaseWorker;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@Deprecated
public class GetResultsPrevNextBasketWorker extends BeInBaseWorker {

    public static final String URL = "http://api.core.optasports.com/basketball/get_matches?"
            + "type=season&id=%s&lang=%s&start_date=%s"
            + "&username=YOUR_USERNAME&authkey=YOUR_AUTH_KEY";

    private static final String UTF_8 = "UTF-8";
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Four days is 4 × 24 × 60 × 60 × 1000 = 345,600,000 ms; the long suffix keeps the product out
     * of int arithmetic.
     */
    private static final long FOUR_DAYS = 4 * 24 * 60 * 60 * 1000L;

    /**
     * No time zone is set, so the timestamp is written in the device's default zone.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);

    public GetResultsPrevNextBasketWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(final String resp, Bundle params) {
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            // ignore external entities
            xr.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            BaseXmlHandler<BasketMatchesGsmrs> handler = new BaseXmlHandler<>(new BaseXmlHandler.CreateElementInterface<BasketMatchesGsmrs>() {
                @Override
                public BasketMatchesGsmrs createInstance(Attributes attrs) {
                    return createBasketMatches(attrs);
                }
                public BasketMatchesGsmrs createBasketMatches(Attributes attrs) {
                    return new BasketMatchesGsmrs(attrs);
                }
            });
            xr.setContentHandler(handler);
            InputSource source = new InputSource();
            source.setCharacterStream(new StringReader(resp));
            xr.parse(source);
            BasketMatchesGsmrs gsmrs = handler.getResult();
            // This is a raw list, so the sort below uses the elements' own natural ordering; if
            // they cannot be compared, the exception is caught below.
            ArrayList matches = new ArrayList<>();

            if (gsmrs != null
                    && gsmrs.competition != null
                    && gsmrs.competition.season != null
                    && gsmrs.competition.season.basketRound != null) {

                // Only the match list of the season's single basketRound is used.
                matches.addAll(gsmrs.competition.season.basketRound.match);

                // sort matches
                Collections.sort(matches);
                params.putParcelableArrayList("result", matches);
            } else {
                // The key is written as null here so that callers can tell an incomplete reply
                // apart from a failure, which leaves the key absent.
                params.putParcelableArrayList("result", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public String getUrl(Bundle params) {
        // Bundle.getInt gives 0 when "SEASON" is absent.
        int seasonId = params.getInt("SEASON");

        String url = null;
        // removing a time period of four days

        Date date = new Date(System.currentTimeMillis() - FOUR_DAYS);
        String dateToString = mSimpleDateFormat.format(date);
        String encodedDate = null;
        try {
            // URL encoding turns "2016-03-01 12:00:00" into "2016-03-01+12%3A00%3A00", with the
            // space as "+" and each colon as "%3A".
            encodedDate = URLEncoder.encode(dateToString, UTF_8);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // formatting URL
        url = String.format(Locale.US, URL, seasonId,
                mContext.getString(AppResources.StringResources.locale_lang), encodedDate);
        return url;
    }
}
