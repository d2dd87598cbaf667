/*
 * Requests a handball season's total standings as XML and stores a list of Group objects under
 * result. getUrl passes the taxonomy's competition id as text, or returns null without a taxonomy.
 * parseJson uses a SAX handler whose factory builds the handball Gsmrs root, then takes the
 * round's group list if it has entries and otherwise wraps each resultstable in its own Group with
 * id 0. When neither list has entries, or the chain to round is broken, result is left unset.
 */
package com.galvimex.beinmaster.data.worker.opta;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.menu.Taxonomy;
import com.galvimex.beinmaster.bo.opta.BaseXmlItem;
import com.galvimex.beinmaster.bo.opta.BaseXmlHandler;
import com.galvimex.beinmaster.bo.opta.handball_table.Group;
import com.galvimex.beinmaster.bo.opta.handball_table.Gsmrs;
import com.galvimex.beinmaster.bo.opta.handball_table.Resultstable;
import com.galvimex.beinmaster.data.worker.base.BeInBaseWorker;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@Deprecated
public class GetStandingsHandBallWorker extends BeInBaseWorker {
    public static final String URL = "http://api.core.optasports.com/handball/get_tables?type=season&tabletype=total&id=%s&" +
            "username=feedclient&authkey=YOUR_AUTH_KEY";

    public GetStandingsHandBallWorker(final Context context) {
        super(context);
    }

    @Override
    public String getUrl(final Bundle data) {
        final Taxonomy taxonomy = ((NavMenuComp) data.getParcelable("league")).taxonomy;
        // %s inserts the id string unconverted, so no numeric parse happens here as it does in the
        // basketball workers.
        return taxonomy != null ? String.format(Locale.US, URL, taxonomy.getOptaCompetitionId()) : null;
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

                public Gsmrs createGsmrs(final Attributes attributes) {
                    return new Gsmrs(attributes);
                }
            });
            xr.setContentHandler(handler);

            final InputSource source = new InputSource();
            source.setCharacterStream(new StringReader(json));
            xr.parse(source);

            final Gsmrs gsmrs = (Gsmrs) handler.getResult();

            if (gsmrs != null && gsmrs.competition != null && gsmrs.competition.season != null && gsmrs.competition.season.round != null) {
                // A non-empty group list always wins; the tables are read only when there are no
                // groups.
                if (gsmrs.competition.season.round.group != null && gsmrs.competition.season.round.group.size() > 0) {
                    results.putParcelableArrayList("result", gsmrs.competition.season.round.group);
                } else if (gsmrs.competition.season.round.resultstable != null && gsmrs.competition.season.round.resultstable.size() > 0) {
                    final ArrayList<Group> groups = new ArrayList<Group>();
                    for (final Resultstable table : gsmrs.competition.season.round.resultstable) {
                        // Each table becomes one Group tagged 0L, so two tables give a two-element
                        // list in feed order.
                        groups.add(new Group(0L, table));
                        // The same list is put again on every pass, and the last put comes after
                        // the final add, so result ends holding every wrapped table.
                        results.putParcelableArrayList("result", groups);
                    }
                }
            }
        } catch (final Exception e) {
            Log.e(GetStandingsHandBallWorker.class.getSimpleName(), "Parse error", e);
        }
        return results;
    }
}
