/*
 * Checks that AccountHelper keeps the detected location and the chosen region as separate saved
 * values. It also checks that the region and language it stores are the ones AppHelper and
 * PreferenceHelper read back.
 */
package com.galvimex.beinmaster.helpers;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.galvimex.beinmaster.CoreTestApplication;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.api.init.Regions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class AccountHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void locationAndChosenRegionAreKeptApart() {
        // Both ordinals read -1 before anything is saved; the saves that follow interleave
        // location and region to show that a later location save leaves the region alone.
        assertEquals(-1, AccountHelper.getSavedLocationOrdinal(context));
        assertEquals(-1, AccountHelper.getSavedRegionOrdinal(context));

        AccountHelper.saveLocation(context, Regions.OTHERS);
        AccountHelper.saveSelectedRegion(context, Regions.FRANCE);
        AccountHelper.saveLocation(context, Regions.MENA);

        // MENA, saved last, has replaced OTHERS, while FRANCE, saved between the two, is still the
        // region.
        assertEquals(Regions.MENA.ordinal(), AccountHelper.getSavedLocationOrdinal(context));
        assertEquals(Regions.FRANCE.ordinal(), AccountHelper.getSavedRegionOrdinal(context));
        // the location the redirect rule reads is the one last detected
        assertEquals(false, AppHelper.isRedirectInvisible());
    }

    @Test
    public void regionAndLanguageAreTheSettingsTheAppReads() {
        assertEquals(context.getString(R.string.pref_region_default), AccountHelper.getRegion(context));

        AccountHelper.setRegion(context, context.getString(R.string.pref_region_val_fr));
        AccountHelper.setLanguage(context, "fr");

        assertEquals(true, AppHelper.isFrance());
        assertEquals("fr", AccountHelper.getDefaultValue(context));
        assertEquals("fr", PreferenceHelper.getLanguage());
    }
}
