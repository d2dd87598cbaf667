/*
 * Reads one channel-mapping entry from JSON: logo, external id, sort position, visibility,
 * redirect flag, and the sign-in and TV service id and name.
 */
package com.galvimex.beinmaster.bo.init;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvimex.beinmaster.api.utils.JSONUtil;

import org.json.JSONObject;

public class ChannelMappingItem {

    public final String logo;
    public final String externalUniqueId;
    public final int sorting;
    public final boolean isVisible;

    public final boolean isRedirect;

    /**
     * The channel's id at the sign-in and TV service, and its name there.
     */
    public final int sso_dash_channel_id;
    public final String ssoName;

    public ChannelMappingItem(@NonNull JSONObject logoMapping) {
        logo = JSONUtil.manageString(logoMapping, "logo");
        externalUniqueId = JSONUtil.manageString(logoMapping, "externalUniqueId");
        sorting = JSONUtil.manageInt(logoMapping, "sorting");
        // Visibility comes from the "is_sport_channel" key; an absent key gives false.
        isVisible = logoMapping.optBoolean("is_sport_channel");
        sso_dash_channel_id = JSONUtil.manageInt(logoMapping, "sso_dash_channel_id");
        ssoName = JSONUtil.manageString(logoMapping, "sso_name");
        // Redirect defaults to true when the key is missing or empty. Otherwise optBoolean
        // applies, so "false" gives false, and a value it can't read as a boolean also gives
        // false.
        if (!TextUtils.isEmpty(logoMapping.optString("is_redirect"))) {
            isRedirect = logoMapping.optBoolean("is_redirect");
        } else {
            isRedirect = true;
        }
    }

}
