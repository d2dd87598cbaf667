// Stand-in for the Batch push/engagement SDK (com.batch.android.Batch), which no registry serves.
// Only the members the app calls; it keeps the user data, events and push settings in memory.
package com.batch.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Batch {

    private static Config sConfig;

    private Batch() {
    }

    public static void setConfig(Config config) {
        sConfig = config;
    }

    public static Config getConfig() {
        return sConfig;
    }

    public static final class User {

        static final Map<String, Set<String>> TAGS = new HashMap<>();
        static final Map<String, Object> ATTRIBUTES = new HashMap<>();
        static final List<String> EVENTS = new ArrayList<>();
        static String sLanguage;

        private User() {
        }

        public static BatchUserDataEditor editor() {
            return new BatchUserDataEditor();
        }

        public static void trackEvent(String event, String label) {
            trackEvent(event, label, null);
        }

        /**
         * The event data is ignored here and the event is only kept in memory, as "event" or
         * "event:label"; the Batch SDK sends tracked events, with their data, to its servers.
         */
        public static synchronized void trackEvent(String event, String label, BatchEventData data) {
            EVENTS.add(label == null ? event : event + ":" + label);
        }

        /**
         * Answers on the main thread with a copy of the saved tag collections.
         */
        public static void fetchTagCollections(Context context, final BatchTagCollectionsFetchListener listener) {
            final Map<String, Set<String>> copy = new HashMap<>();
            synchronized (User.class) {
                for (Map.Entry<String, Set<String>> e : TAGS.entrySet()) {
                    copy.put(e.getKey(), new HashSet<>(e.getValue()));
                }
            }
            // This stub always answers with onSuccess and never calls onError; the Batch SDK
            // reports a failed fetch through onError.
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(copy));
        }
    }

    public static final class Push {

        static int sSmallIconResourceId;
        static int sNotificationsColor;
        static Bitmap sLargeIcon;
        static EnumSet<PushNotificationType> sNotificationsType = EnumSet.of(PushNotificationType.ALERT);

        private Push() {
        }

        public static void setSmallIconResourceId(int resourceId) {
            sSmallIconResourceId = resourceId;
        }

        public static void setNotificationsColor(int color) {
            sNotificationsColor = color;
        }

        public static void setLargeIcon(Bitmap largeIcon) {
            sLargeIcon = largeIcon;
        }

        public static void setNotificationsType(EnumSet<PushNotificationType> types) {
            sNotificationsType = types;
        }
    }

    public static final class Messaging {

        static boolean sDoNotDisturb;

        private Messaging() {
        }

        public static void setDoNotDisturbEnabled(boolean enabled) {
            sDoNotDisturb = enabled;
        }
    }
}
