/*
 * Reads and tags the navigation menu entries held by the MelsazaBeinApplication object. getSport
 * and getMenuItemFromId walk that list and return the first match, or null. setSportId assigns
 * each entry the local id that getMenuItemFromId later matches against.
 */
package com.galvimex.andbeinsports_v2.util;

import android.content.Context;
import android.view.View;

import com.galvimex.andbeinsports_v2.MelsazaBeinApplication;
import com.galvimex.andbeinsports_v2.R;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;

import java.util.List;

public class MenuHelper {

    /**
     * Requires the application context to be a MelsazaBeinApplication, otherwise the cast throws.
     */
    public static List<NavMenuComp> getSports(Context context) {
        return ((MelsazaBeinApplication) context.getApplicationContext())
                .getMenuItems();
    }

    public static NavMenuComp getSport(Context context, AppSettings.SPORTS sport) {
        for (NavMenuComp menuComp : ((MelsazaBeinApplication) context.getApplicationContext())
                .getMenuItems()) {
            if (menuComp.getSports() == sport) {
                return menuComp;
            }
        }
        // Null when no entry has this sport, so callers must check the result.
        return null;
    }

    public static NavMenuComp getMenuItemFromId(Context context, int id) {
        for (NavMenuComp menuComp : ((MelsazaBeinApplication) context.getApplicationContext())
                .getMenuItems()) {
            if (menuComp.getLocalId() == id) {
                return menuComp;
            }
        }
        return null;
    }

    /**
     * Six sports get fixed menu resource ids. Any other sport gets View.generateViewId(), which is
     * a fresh value on each call. Calling this twice on such an entry therefore changes its id,
     * and lookups by the old id then miss.
     */
    public static void setSportId(NavMenuComp menuComp) {
        if (menuComp.getSports() == AppSettings.SPORTS.FOOTBALL) {
            menuComp.setLocalId(R.id.menu_football);
        } else if (menuComp.getSports() == AppSettings.SPORTS.TENNIS) {
            menuComp.setLocalId(R.id.menu_tennis);
        } else if (menuComp.getSports() == AppSettings.SPORTS.BASKETBALL) {
            menuComp.setLocalId(R.id.menu_basketball);
        } else if (menuComp.getSports() == AppSettings.SPORTS.HANDBALL) {
            menuComp.setLocalId(R.id.menu_handball);
        } else if (menuComp.getSports() == AppSettings.SPORTS.RUGBY) {
            menuComp.setLocalId(R.id.menu_rugby);
        } else if (menuComp.getSports() == AppSettings.SPORTS.MOTORSPORTS) {
            menuComp.setLocalId(R.id.menu_motorsports);
        } else {
            menuComp.setLocalId(View.generateViewId());
        }
    }
}
