/*
 * Holds the list of channel-mapping entries parsed from a JSON array and answers lookups on it,
 * keyed either by a channel's external id string or by its sign-in and TV service id. Every lookup
 * is a linear scan that stops at the first matching entry, so when ids are duplicated the earliest
 * entry wins. Unmatched ids get a fixed fallback: false, null, or Integer.MAX_VALUE for sort
 * positions.
 */
package com.galvimex.beinmaster.bo.init;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galvimex.beinmaster.helpers.AppHelper;

import java.util.ArrayList;

import org.json.JSONArray;

public class ChannelsMapping {

    public final ArrayList<ChannelMappingItem> items;

    /**
     * A null array gives an empty list, so every lookup then returns its fallback.
     */
    public ChannelsMapping(@Nullable JSONArray channelsMapping) {
        this.items = new ArrayList<>();
        if (channelsMapping != null) {
            for (int i = 0; i < channelsMapping.length(); i++) {
                items.add(new ChannelMappingItem(channelsMapping.optJSONObject(i)));
            }
        }
    }

    /**
     * Integer.MAX_VALUE for an unmapped id places it after all mapped channels in an ascending
     * sort; for example, mapped sortings 1 and 5 come first, then the unmapped channel.
     */
    public int getSsoSortingOrderByEpgId(String external_id) {
        for (ChannelMappingItem item : this.items) {
            if (TextUtils.equals(external_id, item.externalUniqueId)) {
                return item.sorting;
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * The isMena branch and the general scan use the same match, so either way the result is the
     * first matching item's logo, or null.
     */
    public String getChannelLogoUrlByExternalId(String external_id) {
        if (AppHelper.isMena()) {
            for (ChannelMappingItem item : this.items) {
                if (TextUtils.equals(external_id, item.externalUniqueId)) {
                    return item.logo;
                }
            }
        }
        for (ChannelMappingItem item : this.items) {
            if (TextUtils.equals(external_id, item.externalUniqueId)) {
                return item.logo;
            }
        }
        return null;
    }

    public String getChannelEPGLogoUrl(String external_id) {
        for (ChannelMappingItem item : this.items) {
            if (TextUtils.equals(external_id, item.externalUniqueId)) {
                return item.logo;
            }
        }
        return null;
    }

    public String getChannelEPGLogoBySSOId(int ssoId) {
        for (ChannelMappingItem item : this.items) {
            if (item.sso_dash_channel_id == ssoId) {
                return item.logo;
            }
        }
        return null;
    }

    public boolean contains(String external_id) {
        for (ChannelMappingItem item : this.items) {
            if (TextUtils.equals(external_id, item.externalUniqueId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An unmapped id gives false, even though a mapped entry with no is_redirect key gives true.
     */
    public boolean isRedirectToConnect(String external_id) {
        for (ChannelMappingItem item : this.items) {
            if (TextUtils.equals(external_id, item.externalUniqueId)) {
                return item.isRedirect;
            }
        }
        return false;
    }

    /**
     * Matches the given id against externalUniqueId, the same field that contains checks.
     */
    public boolean containsEPG(String epg_id) {
        for (ChannelMappingItem item : this.items) {
            if (TextUtils.equals(epg_id, item.externalUniqueId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lookups by the channel's id at the sign-in and TV service; unmapped ids are not visible, not
     * contained and sort after every mapped channel.
     */
    public boolean isVisibleBySSOId(int sso_id) {
        for (ChannelMappingItem item : this.items) {
            if (item.sso_dash_channel_id == sso_id) {
                return item.isVisible;
            }
        }
        return false;
    }

    public boolean containsEPGBySSOId(int sso_id) {
        for (ChannelMappingItem item : this.items) {
            if (item.sso_dash_channel_id == sso_id) {
                return true;
            }
        }
        return false;
    }

    public int getSsoSortingOrderBySSOId(int sso_id) {
        for (ChannelMappingItem item : this.items) {
            if (item.sso_dash_channel_id == sso_id) {
                return item.sorting;
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Unmapped ids are not visible.
     */
    public boolean isVisible(String external_id) {
        for (ChannelMappingItem item : this.items) {
            if (TextUtils.equals(external_id, item.externalUniqueId)) {
                return item.isVisible;
            }
        }
        return false;
    }

    /**
     * Returns the same list the lookups scan, so any change made through it changes their results.
     */
    public ArrayList<ChannelMappingItem> getItems() {
        return items;
    }
}
