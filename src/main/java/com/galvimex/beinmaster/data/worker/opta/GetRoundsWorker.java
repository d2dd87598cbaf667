/*
 * Loads a basketball season's rounds as XML and splits them into playoff and regular-season lists.
 * getUrl must run before parseJson: it resolves the league from the menu item's ribbon id into
 * mLeague, whose playoff round ids parseJson reads. The result is a nested Bundle under result
 * holding PLAYOFFS and REGULAR, with regular rounds reversed for Arabic. A feed without
 * competition or season stores a null bundle.
 */
package com.galvimex.beinmaster.data.worker.opta;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.AppSettings.LEAGUES;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.menu.Taxonomy;
import com.galvimex.beinmaster.bo.opta.BaseXmlItem;
import com.galvimex.beinmaster.bo.opta.BaseXmlHandler;
import com.galvimex.beinmaster.bo.opta.basket_rounds.BasketRoundsGsmrs;
import com.galvimex.beinmaster.bo.opta.basket_rounds.Round;
import com.galvimex.beinmaster.data.worker.base.BeInBaseWorker;
import com.galvimex.beinmaster.helpers.BeinHelper;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@Deprecated
public class GetRoundsWorker extends BeInBaseWorker {
    public static final String URL = "http://api.core.optasports.com/basketball/get_rounds?season_id=%d&username=feedclient&" +
            "authkey=YOUR_AUTH_KEY";

    /**
     * Assigned only in getUrl and read in parseJson, so this worker carries state from the first
     * call to the second.
     */
    private LEAGUES mLeague;
    private boolean mIsArabic;

    public GetRoundsWorker(final Context context) {
        super(context);
        // Read once at construction, so a language change after that is not seen by this instance.
        mIsArabic = BeinHelper.isArabic(context);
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

                public BasketRoundsGsmrs createGsmrs(final Attributes attributes) {
                    return new BasketRoundsGsmrs(attributes);
                }
            });
            xr.setContentHandler(handler);

            final InputSource source = new InputSource();
            source.setCharacterStream(new StringReader(json));
            xr.parse(source);

            // A break anywhere in the chain down to season stores a null bundle, while a parse
            // exception leaves result unset, so callers can tell the two apart.
            BasketRoundsGsmrs gsmrs = (BasketRoundsGsmrs) handler.getResult();
            if (gsmrs != null && gsmrs.competition != null && gsmrs.competition.season != null) {
                final int[] playoffIds = mLeague.getPlayOffs();
                final ArrayList<Round> playoffs = new ArrayList<>();
                final ArrayList<Round> regular = new ArrayList<>();
                for (final Round round : gsmrs.competition.season.round) {
                    // Rounds whose id is in the league's playoff list go to playoffs and all
                    // others to regular, each keeping feed order; with playoff ids {5, 6}, rounds
                    // 1 to 6 give regular 1-4 and playoffs 5, 6.
                    if (BeinHelper.contains(round.round_id, playoffIds)) {
                        playoffs.add(round);
                    } else {
                        regular.add(round);
                    }
                }

                // Only the regular list is reversed, e.g. 4, 3, 2, 1, while playoffs keep feed
                // order.
                if (mIsArabic) {
                    Collections.reverse(regular);
                }
                final Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("PLAYOFFS", playoffs);
                bundle.putParcelableArrayList("REGULAR", regular);
                results.putBundle("result", bundle);
            } else {
                results.putBundle("result", null);
            }
        } catch (final Exception e) {
            Log.e(GetRoundsWorker.class.getSimpleName(), "Error parse json", e);
        }
        return results;
    }

    @Override
    public String getUrl(final Bundle data) {
        final NavMenuComp menuItem = data.getParcelable("league");
        final Taxonomy taxonomy = menuItem.taxonomy;
        mLeague = AppSettings.getLeagueFromRibbonId(menuItem.getRibbonId());
        // The competition id string must parse as an integer for %d; a non-numeric id throws
        // NumberFormatException here.
        return taxonomy != null ? String.format(Locale.US, URL, Integer.parseInt(taxonomy.getOptaCompetitionId())) : null;
    }
}
