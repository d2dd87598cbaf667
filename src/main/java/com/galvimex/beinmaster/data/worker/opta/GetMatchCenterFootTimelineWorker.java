/*
 * Downloads one match's F13 commentary feed in the app's language and parses it into a Commentary
 * parcelable under "result". From the same commentary it filters the messages down to goals and
 * own goals and stores them as a separate list under RECEIVER_RESULT_GOALS, so a caller gets the
 * scorers without walking the whole commentary. The match id comes from the long "ID" in the
 * request bundle, and the base URL and common parameters come from the app's Settings.
 */
package com.galvimex.beinmaster.data.worker.opta;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.annimon.stream.function.Predicate;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.bo.config.Settings;
import com.galvimex.beinmaster.bo.opta.f13.Commentary;
import com.galvimex.beinmaster.bo.opta.f13.Message;
import com.galvimex.beinmaster.data.worker.base.BeInBaseJsonObjectWorker;
import com.galvimex.beinmaster.fragment.livescore.EventType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

@Deprecated
public class GetMatchCenterFootTimelineWorker extends BeInBaseJsonObjectWorker {

    /**
     * The three placeholders are filled in order with the base URL, the match id and the language
     * identifier.
     */
    public static final String URL = "%s/?game_id=%s&feed_type=F13&json&language=%s";

    public static final String COMMENTARY = "Commentary";
    /**
     * Bundle key for the goal-only message list built in parseJson.
     */
    public static final String RECEIVER_RESULT_GOALS = "result_goals";

    public GetMatchCenterFootTimelineWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(JSONObject jsonObject, Bundle bundle) {
        try {
            JSONObject commentaryJson = jsonObject.optJSONObject(COMMENTARY);
            if (commentaryJson != null) {
                Commentary commentary = new Commentary(commentaryJson);
                bundle.putParcelable("result", commentary);

                // The goals list is added only when the commentary has messages; otherwise the
                // bundle carries "result" but no goals entry.
                if (commentary.message != null) {
                    List<Message> goalsList = Stream.of(commentary.message).filter(new Predicate<Object>() {

                        @Override
                        public boolean test(Object arg) {
                            Message messageEvent = (Message) arg;
                            // Case is ignored when a type is compared with the text of GOAL and
                            // OWN_GOAL; a message whose attributes or type is null throws here and
                            // ends the parse in the catch below.
                            return messageEvent.attributes.type.equalsIgnoreCase(EventType.GOAL.getText()) || messageEvent.attributes.type.equalsIgnoreCase(EventType.OWN_GOAL.getText());
                        }
                    }).collect(Collectors.toList());
                    // The result is copied into an ArrayList because putParcelableArrayList takes
                    // an ArrayList, while the collector is typed only as a List.
                    bundle.putParcelableArrayList(RECEIVER_RESULT_GOALS, new ArrayList<Message>(goalsList));
                }
            }
        } catch (Exception e) {
            // A failure during filtering still leaves the already stored "result" in the bundle;
            // only the goals list is missing.
            Log.e(GetMatchCenterFootTimelineWorker.class.getSimpleName(), "Json parse error", e);
        }

        return bundle;
    }

    @Override
    public String getUrl(Bundle bundle) {
        long matchId = bundle.getLong("ID");

        Settings config = ((MelsazaApplication) mContext.getApplicationContext()).getInit();
        // The language comes from AppSettings for this context; for example, id 9 and language L
        // give B/?game_id=9&feed_type=F13&json&language=L plus the common parameters.
        return new StringBuilder()
                .append(String.format(Locale.US, URL, config.optaBaseUrl, matchId, AppSettings.getLocaleIdentifier(mContext)))
                .append(AppSettings.getOptaParams(config))
                .toString();
    }
}
