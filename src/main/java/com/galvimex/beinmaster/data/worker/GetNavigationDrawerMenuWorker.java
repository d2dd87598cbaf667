/*
 * Builds the address of one menu page from a fixed query plus the site and page, and hands the
 * body to SmileRxParser. The parser returns the items and a has-more flag together. The caller
 * asks for pages 1, 2 and so on while "next" stays true.
 */
package com.galvimex.beinmaster.data.worker;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import androidx.core.util.Pair;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.api.smile.SmileRxParser;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.data.worker.base.BeInBaseWorker;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

import java.util.ArrayList;

/**
 * One page of the navigation drawer's top menu of the site (the request SmileApiManager sends for
 * RequestTypeMenuItem.HEADER), parsed by SmileRxParser: the items under "result", and under "next"
 * whether a further page exists. Parameters: the page (RequestManagerHelper.PAGE, from 1) and the
 * site id (RequestManagerHelper.ID; the stored site by default).
 */
public class GetNavigationDrawerMenuWorker extends BeInBaseWorker {

    public static final String RESULT = "result";
    public static final String NEXT = "next";

    /**
     * Fixed filters of the query; the site and page are appended after it in getUrl.
     */
    private static final String PATH = "/menus?order[title]=asc&itemsPerPage=50d&status=1&placement=0&lvl=0";

    public GetNavigationDrawerMenuWorker(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle extras) {
        // A site given in the extras wins; otherwise the stored site id is used.
        String site = extras != null ? extras.getString(RequestManagerHelper.ID) : null;
        if (site == null) {
            site = PreferenceHelper.getSiteId();
        }
        // The page defaults to 1 when the extras are null or lack it.
        final int page = extras != null ? extras.getInt(RequestManagerHelper.PAGE, 1) : 1;
        final Uri base = Uri.parse(mContext.getString(R.string.smile_base_url));
        // Only scheme and authority of the base are kept; the site is URL-encoded before being
        // appended.
        return base.getScheme() + "://" + base.getEncodedAuthority() + PATH
                + "&site=" + Uri.encode(site) + "&page=" + page;
    }

    @Override
    public Bundle parseJson(String jsonResponse, Bundle extras) {
        try {
            // The parser returns the page's items as first and the has-more flag as second.
            final Pair<ArrayList<NavMenuComp>, Boolean> items = SmileRxParser.parseNavigationDrawerMenu(mContext).apply(jsonResponse);
            extras.putParcelableArrayList(RESULT, items.first);
            extras.putBoolean(NEXT, items.second);
            return extras;
        } catch (Exception e) {
            Log.e(TAG, "Menu parse error", e);
            return null;
        }
    }
}
