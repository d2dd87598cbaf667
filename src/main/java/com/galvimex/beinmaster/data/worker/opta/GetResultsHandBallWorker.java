/*
 * Downloads a handball season's match list as XML and regroups it for display, with one group per
 * round group (or per round when a round has no groups) and the matches bucketed by calendar day.
 * getUrl builds the request from the league's taxonomy, and parseJson parses the reply with a SAX
 * handler that builds a Gsmrs tree. The rounds are walked into DisplayGroup and DisplayDay lists.
 * It then picks the index of the group whose date range holds the current time. Both results go
 * back in the same params Bundle under "result" and "position".
 */
package com.galvimex.beinmaster.data.worker.opta;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.menu.Taxonomy;
import com.galvimex.beinmaster.bo.opta.BaseXmlHandler;
import com.galvimex.beinmaster.bo.opta.handball_results.DisplayDay;
import com.galvimex.beinmaster.bo.opta.handball_results.DisplayGroup;
import com.galvimex.beinmaster.bo.opta.handball_results.Group;
import com.galvimex.beinmaster.bo.opta.handball_results.Gsmrs;
import com.galvimex.beinmaster.bo.opta.handball_results.Match;
import com.galvimex.beinmaster.bo.opta.handball_results.Round;
import com.galvimex.beinmaster.data.worker.base.BeInBaseWorker;

import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@Deprecated
public class GetResultsHandBallWorker extends BeInBaseWorker {

    public static final String SPACE = " ";
    /**
     * Parses the concatenated UTC match date and time; its zone is set to GMT in the constructor
     * so the text is read as GMT.
     */
    public SimpleDateFormat mFullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Parses the day-only round start and end dates, also in GMT.
     */
    public SimpleDateFormat mDateFormat;

    public static final String URL = "http://api.core.optasports.com/handball/get_matches?"
            + "&type=season&id=%s&detailed=yes&statistics=yes"
            + "&username=YOUR_USERNAME&authkey=YOUR_AUTH_KEY";

    public GetResultsHandBallWorker(Context context) {
        super(context);
        // With GMT set, "2016-03-05" parses to midnight GMT on that day, which lines up with the
        // GMT "now" that the range check compares against later.
        mFullDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    @Override
    public String getUrl(Bundle params) {
        // The URL stays null when the league carries no taxonomy, so in that case no competition
        // id is available to fill the single placeholder.
        NavMenuComp item = params.getParcelable("league");
        Taxonomy taxonomy = item.taxonomy;
        String url = null;
        if (taxonomy != null) {
            // Locale.US keeps the formatting of the id the same on every device locale.
            url = String.format(Locale.US, URL, taxonomy.getOptaCompetitionId());
        }
        return url;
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
            // The handler builds the root Gsmrs from the root element's attributes through this
            // factory, and getResult later hands back the finished tree.
            BaseXmlHandler<Gsmrs> handler = new BaseXmlHandler<>(new BaseXmlHandler.CreateElementInterface<Gsmrs>() {
                @Override
                public Gsmrs createInstance(Attributes attrs) {
                    return createGsmrs(attrs);
                }
                public Gsmrs createGsmrs(Attributes attrs) {
                    return new Gsmrs(attrs);
                }
            });
            xr.setContentHandler(handler);
            InputSource source = new InputSource();
            source.setCharacterStream(new StringReader(resp));
            xr.parse(source);
            Gsmrs mGsmrs = handler.getResult();
            // Work starts only when the full chain down to a non-empty round list exists;
            // otherwise params comes back without "result" or "position".
            if (mGsmrs != null && mGsmrs.competition != null && mGsmrs.competition.season != null && mGsmrs.competition.season.round != null && mGsmrs.competition.season.round.size() > 0) {
                // This stays -1 only while displayGroups is empty, and in that case it is never
                // stored.
                int position = -1; // depending on current date
                ArrayList<DisplayGroup> displayGroups = new ArrayList<>();
                for (Round round : mGsmrs.competition.season.round) {
                    // These two Calendars are reused for every comparison in this round and use
                    // the device's default time zone for their YEAR and DAY_OF_YEAR fields.
                    Calendar currentMatchDate = Calendar.getInstance();
                    Calendar currentDisplayDate = Calendar.getInstance();
                    // A round split into groups yields one DisplayGroup per group, and each one
                    // copies the round's start and end dates; a round without groups becomes a
                    // single DisplayGroup named after the round.
                    if (round.group != null && round.group.size() > 0) {
                        for (Group group : round.group) {
                            DisplayGroup displayGroup = new DisplayGroup(group.name);
                            try {
                                displayGroup.start_date = mDateFormat.parse(round.start_date);
                                displayGroup.end_date = mDateFormat.parse(round.end_date);
                            } catch (ParseException e) {
                                Log.e(GetResultsHandBallWorker.class.getSimpleName(), "Parse error", e);
                            }
                            // The first match of a group always creates a new DisplayDay, because
                            // the list starts empty. Each later match joins the first existing day
                            // that has the same year and day-of-year, or else starts a new day.
                            for (int i = 0; i < group.match.size(); i++) {
                                Match match = group.match.get(i);
                                boolean found = false;
                                for (DisplayDay day : displayGroup.displayDays) {
                                    try {
                                        currentMatchDate.setTime(mFullDateFormat.parse(match.date_utc + SPACE + match.time_utc));
                                        currentDisplayDate.setTime(mFullDateFormat.parse(day.dateString));

                                        // Two instants match when both YEAR and DAY_OF_YEAR are
                                        // equal; for example, "2016-03-05 18:00:00" and
                                        // "2016-03-05 09:00:00" both give day 65 of 2016, so they
                                        // land in the same day.
                                        boolean isEqual = !(currentMatchDate.get(Calendar.YEAR) != currentDisplayDate.get(Calendar.YEAR) || currentMatchDate.get(Calendar.DAY_OF_YEAR) != currentDisplayDate.get(Calendar.DAY_OF_YEAR));
                                        if (isEqual) {
                                            found = true;
                                            day.matchs.add(match);
                                            break;
                                        }
                                    } catch (Exception e) {
                                        Log.e(GetResultsHandBallWorker.class.getSimpleName(), "Parse error", e);
                                    }
                                }

                                if (!found) {
                                    DisplayDay day = new DisplayDay(match);
                                    displayGroup.displayDays.add(day);
                                }
                            }

                            displayGroups.add(displayGroup);
                        }
                    } else {
                        DisplayGroup displayGroup = new DisplayGroup(round.name);
                        try {
                            displayGroup.start_date = mDateFormat.parse(round.start_date);
                            displayGroup.end_date = mDateFormat.parse(round.end_date);
                        } catch (ParseException e) {
                            Log.e(GetResultsHandBallWorker.class.getSimpleName(), "Parse error", e);
                        }

                        // This is the same day-bucketing as above, applied straight to the round's
                        // own match list.
                        for (int i = 0; i < round.match.size(); i++) {
                            Match match = round.match.get(i);
                            boolean found = false;
                            for (DisplayDay day : displayGroup.displayDays) {
                                try {
                                    currentMatchDate.setTime(mFullDateFormat.parse(match.date_utc + SPACE + match.time_utc));
                                    currentDisplayDate.setTime(mFullDateFormat.parse(day.dateString));

                                    boolean isEqual = !(currentMatchDate.get(Calendar.YEAR) != currentDisplayDate.get(Calendar.YEAR) || currentMatchDate.get(Calendar.DAY_OF_YEAR) != currentDisplayDate.get(Calendar.DAY_OF_YEAR));
                                    if (isEqual) {
                                        found = true;
                                        day.matchs.add(match);
                                        break;
                                    }
                                } catch (Exception e) {
                                    Log.e(GetResultsHandBallWorker.class.getSimpleName(), "Parse error", e);
                                }
                            }

                            if (!found) {
                                DisplayDay day = new DisplayDay(match);
                                displayGroup.displayDays.add(day);
                            }
                        }

                        displayGroups.add(displayGroup);
                    }
                }
                if (displayGroups != null && displayGroups.size() > 0) {
                    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                    // A Date is an absolute instant, so the GMT calendar only fixes which zone its
                    // fields use, not the instant returned.
                    Date currentDate = calendar.getTime();
                    for (int i = 0; i < displayGroups.size(); i++) {
                        DisplayGroup displayGroup = displayGroups.get(i);
                        // The check is inclusive at both ends, but end_date is midnight at the
                        // start of the end day; on a round ending "2016-03-06", a time of 10:00
                        // GMT that day is already past end_date.
                        if (currentDate.compareTo(displayGroup.start_date) >= 0 && currentDate.compareTo(displayGroup.end_date) <= 0) {
                            position = i;
                            break;
                        }
                        // Each non-matching group overwrites this, so when no range holds now, the
                        // value comes from the last group: 0 if now is before its start, otherwise
                        // the last index (for example, 2 when all three groups are over).
                        position = currentDate.compareTo(displayGroup.start_date) < 0 ? 0 : displayGroups.size() - 1;
                    }
                }

                // "result" and "position" are written together and only when at least one group
                // was built.
                if (displayGroups.size() > 0) {
                    params.putParcelableArrayList("result", displayGroups);
                    params.putInt("position", position);
                }
            }
        } catch (Exception e) {
            // Because the puts come last, any failure during parsing or grouping leaves both keys
            // absent from the returned Bundle.
            Log.e(GetResultsHandBallWorker.class.getSimpleName(), "Parse error", e);
        }
        return params;
    }
}
