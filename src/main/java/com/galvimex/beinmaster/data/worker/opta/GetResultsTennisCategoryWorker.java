/*
 * Fetches a tennis season's matches as XML and parses them with SAX into one Gsmrs object. getUrl
 * puts the ID integer from the request bundle into the URL. parseJson hands the raw response text
 * to a BaseXmlHandler whose factory builds the root Gsmrs from element attributes, and stores the
 * parsed root under result; any parser or cast failure is printed and the bundle comes back
 * without it.
 */
package com.galvimex.beinmaster.data.worker.opta;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;
import com.galvimex.beinmaster.bo.opta.BaseXmlHandler;
import com.galvimex.beinmaster.bo.opta.tennis.Gsmrs;
import com.galvimex.beinmaster.data.worker.base.BeInBaseWorker;

import java.io.StringReader;
import java.util.Locale;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@Deprecated
public class GetResultsTennisCategoryWorker extends BeInBaseWorker {
    public static final String URL = "http://api.core.optasports.com/tennis/get_matches?type=season&id=%s&detailed=yes&username=feedclient&" +
            "authkey=YOUR_AUTH_KEY";

    public GetResultsTennisCategoryWorker(final Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(final String json, final Bundle results) {
        try {
            final XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            // The feed needs no external entities
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // This factory returns only Gsmrs, which is what lets the cast on getResult below
            // succeed.
            final BaseXmlHandler handler = new BaseXmlHandler<>(new BaseXmlHandler.CreateElementInterface() {
                @Override
                public BaseXmlItem createInstance(final Attributes attributes) {
                    final Gsmrs gsmrs = createGsmrs(attributes);
                    return gsmrs;
                }

                public Gsmrs createGsmrs(final Attributes attributes) {
                    return new Gsmrs(attributes);
                }
            });
            xr.setContentHandler(handler);

            final InputSource source = new InputSource();
            source.setCharacterStream(new StringReader(json));
            xr.parse(source);

            final Gsmrs gsmrs = (Gsmrs) handler.getResult();
            results.putParcelable("result", gsmrs);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    @Override
    public String getUrl(final Bundle data) {
        // A missing ID key reads as 0, giving id=0 in the request.
        final int id = data.getInt("ID");
        return String.format(Locale.US, URL, id);
    }
}
