/*
 * Requests a basketball season's total standings table as XML and turns it into a list of groups
 * stored under groups. parseJson runs a SAX parse with a BasketTableGsmrs factory, then prefers
 * the round's own group list. Otherwise it wraps the single resultstable in one BasketTabeGroup so
 * callers read the same list shape either way. getUrl takes the id from the league taxonomy or,
 * without one, from a SEASON string.
 */
package com.galvimex.beinmaster.data.worker.opta;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.menu.Taxonomy;
import com.galvimex.beinmaster.bo.opta.BaseXmlItem;
import com.galvimex.beinmaster.bo.opta.BaseXmlHandler;
import com.galvimex.beinmaster.bo.opta.basket_table.BasketTabeGroup;
import com.galvimex.beinmaster.bo.opta.basket_table.BasketTableGsmrs;
import com.galvimex.beinmaster.data.worker.base.BeInBaseWorker;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@Deprecated
public class GetStandingsBasketWorker extends BeInBaseWorker {
    public static final String URL = "http://api.core.optasports.com/basketball/get_tables?id=%d&type=season&tabletype=total&username=feedclient&" +
            "authkey=YOUR_AUTH_KEY";

    public GetStandingsBasketWorker(final Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(final String json, final Bundle results) {
        try {
            final XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            // The feed needs no external entities
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            final BaseXmlHandler handler = new BaseXmlHandler<>(new BaseXmlHandler.CreateElementInterface() {
                @Override
                public BaseXmlItem createInstance(final Attributes attributes) {
                    return createGsmrs(attributes);
                }

                public BasketTableGsmrs createGsmrs(final Attributes attributes) {
                    return new BasketTableGsmrs(attributes);
                }
            });
            xr.setContentHandler(handler);

            final InputSource source = new InputSource();
            source.setCharacterStream(new StringReader(json));
            xr.parse(source);

            BasketTableGsmrs gsmrs = (BasketTableGsmrs) handler.getResult();
            // Either a group list or a single table passes this check; with neither, or with
            // competition, season or round missing, null is stored under result rather than
            // groups, so callers must look under groups for data.
            if (gsmrs != null && gsmrs.competition != null && gsmrs.competition.season != null && gsmrs.competition.season.round != null && (gsmrs.competition.season.round.basketTabeGroup != null
                    || gsmrs.competition.season.round.resultstable != null)) {
                // An empty group list falls through to the table branch, and if that table is also
                // null nothing is stored at all.
                if (gsmrs.competition.season.round.basketTabeGroup != null && gsmrs.competition.season.round.basketTabeGroup.size() != 0) {
                    results.putParcelableArrayList("groups", gsmrs.competition.season.round.basketTabeGroup);
                } else if (gsmrs.competition.season.round.resultstable != null) {
                    ArrayList<BasketTabeGroup> groups = new ArrayList<BasketTabeGroup>();
                    // A lone table becomes a one-element list, matching the shape of the
                    // multi-group case.
                    groups.add(new BasketTabeGroup(gsmrs.competition.season.round.resultstable));
                    results.putParcelableArrayList("groups", groups);
                }
            } else {
                results.putParcelableArrayList("result", null);
            }
        } catch (final Exception e) {
            Log.e(GetStandingsBasketWorker.class.getSimpleName(), "Json parse error", e);
        }
        return results;
    }

    @Override
    public String getUrl(final Bundle data) {
        final Taxonomy taxonomy = ((NavMenuComp) data.getParcelable("league")).taxonomy;
        final String url;
        if (taxonomy != null) {
            // The taxonomy's competition id must be a numeric string for %d.
            url = String.format(Locale.US, URL, Integer.parseInt(taxonomy.getOptaCompetitionId()));
        } else {
            final String seasonId = data.getString("SEASON");
            // A missing SEASON passes null to %d, which String.format writes as the text null; a
            // non-numeric SEASON throws NumberFormatException.
            url = String.format(Locale.US, URL, seasonId != null ? Integer.valueOf(seasonId) : null);
        }
        return url;
    }

}
