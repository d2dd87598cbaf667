/*
 * Base for the app's activities: it applies the saved language plus a region code to the
 * activity's resources, fixes orientation by device type before the activity is created, and
 * reports foreground and background changes to ComScore and start and stop to the Quantcast SDK
 * when AppHelper enables those analytics.
 */
package com.galvimex.beinmaster.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.galvimex.beinmaster.analitycs.ComScoreManager;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;
import com.galvimex.beinmaster.helpers.locale.LocaleHelper;
import com.galvimex.kotlin.extensions.ResourcesExtentionsKt;
import com.quantcast.measurement.service.n_2;

import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {

    private Resources wrappedResources;

    @Nullable
    public String getRegion() {
        // The USA region needs the current locale to be "us" or "us-es"; a USA build with another
        // locale falls through to the checks below and can end at null, in which case getResources
        // builds a language-only locale.
        if (AppHelper.isUsa() && LocaleHelper.getCurrentLocale(this).equals("us")) {
            return "US";
        } else if (AppHelper.isUsa() && LocaleHelper.getCurrentLocale(this).equals("us-es")) {
            return "US";
        } else if (AppHelper.isCanada()) {
            return "CA";
        } else if (AppHelper.isAustralia()) {
            return "AU";
        } else if (AppHelper.isThailand()) {
            return "TH";
        } else if (AppHelper.isIndonesia()) {
            return "IN";
        }
        return null;
    }

    @Override
    public Resources getResources() {
        // Built once per activity instance: the first call wraps the locale and later calls return
        // the same cached object without recomputing it.
        if (wrappedResources == null) {
            wrappedResources = super.getResources();
            Locale locale;
            if (getRegion() != null) {
                // For example, a saved language "en" on a Canada build gives Locale("en", "CA").
                locale = new Locale(PreferenceHelper.getLanguage(this), getRegion());
            } else {
                locale = new Locale(PreferenceHelper.getLanguage(this));
            }

            ResourcesExtentionsKt.wrapLocale(wrappedResources, locale);
        }

        return wrappedResources;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate; tablets are held to sensor landscape
        // and phones to sensor portrait.
        if (canChangeOrientation()) {
            setRequestedOrientation(AppHelper.isTablet() ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with enterForeground in onResume, so ComScore sees the app leave the foreground
        // each time an activity pauses.
        if (AppHelper.isComScoreAnalytics()) {
            ComScoreManager.getInstance().exitForeground();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppHelper.isComScoreAnalytics()) {
            ComScoreManager.getInstance().enterForeground();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (AppHelper.isQuantcastAnalytics()) {
            n_2.b(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (AppHelper.isQuantcastAnalytics()) {
            n_2.d();
        }
    }

    /**
     * Subclasses can override this to keep the requested orientation unchanged.
     */
    protected boolean canChangeOrientation() {
        return true;
    }
}
