/*
 * Picks which ChannelEvent fields a schedule card shows, switching on the region flags from
 * AppHelper, and offers a case-insensitive category match. A null from the getters means the field
 * is hidden.
 */
package com.galvimex.beinmaster.fragment.schedule;

import android.text.TextUtils;

import com.galvimex.beinmaster.bo.epg.ChannelEvent;
import com.galvimex.beinmaster.helpers.AppHelper;

public class EPGHelper {

    /**
     * Canada and the USA use the event title; Australia, Thailand and Indonesia use the episode
     * title, or null when it is empty; every other region uses the category name.
     */
    public static String getEventDescription(ChannelEvent event) {
        String title = null;
        if (AppHelper.isCanada() || AppHelper.isUsa()) {
            title = event.title;
        } else if (AppHelper.isAustralia() || AppHelper.isThailand() || AppHelper.isIndonesia()) {
            if (!TextUtils.isEmpty(event.episodeTitle)) {
                title = event.episodeTitle;
            }
        } else {
            title = event.categoryName;
        }
        return title;
    }

    public static String getEventTitle(ChannelEvent event) {
        String title;
        if (AppHelper.isCanada() || AppHelper.isUsa()) {
            // Canada and the USA show the first participant, or null when the list is empty.
            title = !event.participants.isEmpty() ? event.participants.get(0) : null;
        } else {
            title = event.title;
        }
        return title;
    }

    /**
     * True when either lowercased name contains the other, so "Football" matches "football
     * league"; an empty string matches anything.
     */
    public static boolean isCategoryContains(String potentialCategory, String categoryName) {
        String potentialCategoryLower = potentialCategory.toLowerCase();
        String categoryNameLower = categoryName.toLowerCase();
        boolean contains = potentialCategoryLower.contains(categoryNameLower) ||
                categoryNameLower.contains(potentialCategoryLower);
        return contains;
    }

    public static String getEventCategory(ChannelEvent event) {
        if (AppHelper.isMena() || AppHelper.isFrance()) {
            return null;
        }
        return event.categoryName;
    }
}
