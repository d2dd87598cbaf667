/*
 * Holder for small message classes exchanged as events. The empty classes carry meaning only
 * through their type. EPGScrollEvent carries a channel id and MatchCenterAnalyticsEvent a text
 * message, both fixed at construction, while SelectMatchMessage pairs a match with its list
 * position and, unlike the others, can be changed through setters after it is built.
 */
package com.galvimex.beinmaster.helpers;

import com.galvimex.beinmaster.bo.opta.f1.Match;

public class EventBusHelper {

    public static class EPGEventUpdate {
    }

    public static class EPGScrollEvent {
        private String channelId;

        public EPGScrollEvent(String channelId) {
            this.channelId = channelId;
        }

        public String getChannelId() {
            return channelId;
        }
    }

    public static class RedirectToHome {
    }

    public static class SelectMatchMessage {
        /**
         * A match of the f1 match data type, not the live Match type used elsewhere in these
         * helpers.
         */
        private Match match;
        private int position;

        public SelectMatchMessage(Match match, int position) {
            this.match = match;
            this.position = position;
        }

        // Getters
        public Match getMatch() {
            return match;
        }

        public int getPosition() {
            return position;
        }

        // Setters
        public void setMatch(Match match) {
            this.match = match;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    public static class MatchCenterAnalyticsEvent {
        private String message;

        public MatchCenterAnalyticsEvent(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class FillAllSportsHeartEvent {
    }

    public static class FillSportHeartEvent {
    }
 public static class EventDestroyFragment {
    }

}
