/*
 * Shows one about page in the web screen. getLaunchIntent puts the AboutDataType into the intent,
 * and onCreate reads it back and sets the title from it. loadData ignores the source it is given
 * and picks the page from the type instead.
 */
package com.galvimex.beinmaster.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.bo.about.AboutDataType;
import com.galvimex.beinmaster.helpers.AboutDataHelper;

/**
 * One of the settings' about pages (FAQ, terms, privacy policy, cookies), loaded from the link the
 * init settings give for the region and language; NO_INTERNET shows the offline message instead.
 */
public class FaqActivity extends WebActivity {

    private static final String EXTRA_ABOUT_TYPE = "extra_about_type";

    private AboutDataType mType;

    public static Intent getLaunchIntent(Context context, AboutDataType type) {
        final Intent intent = new Intent(context, FaqActivity.class);
        intent.putExtra(EXTRA_ABOUT_TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so that loadData already sees the type even when it runs
        // during the base class's creation through initViews.
        mType = (AboutDataType) getIntent().getSerializableExtra(EXTRA_ABOUT_TYPE);
        super.onCreate(savedInstanceState);
        setTitle(getTitleId(mType));
    }

    @Override
    protected void loadData(String source) {
        // NO_INTERNET shows its message without loading anything. With no type, or before the init
        // settings exist, the base gets null and shows its page-not-available message. Otherwise
        // the URL comes from AboutDataHelper for the type.
        if (mType == AboutDataType.NO_INTERNET) {
            showMessage(R.string.settings_no_internet);
        } else if (mType == null || MelsazaApplication.getInstance().getInit() == null) {
            super.loadData(null);
        } else {
            super.loadData(AboutDataHelper.getAboutDataUrl(this, mType));
        }
    }

    /**
     * A missing type, or one that is not listed, falls back to the settings tab title.
     */
    private static int getTitleId(AboutDataType type) {
        if (type == null) {
            return R.string.tab_settings;
        }
        switch (type) {
            case FAQ:
                return R.string.settings_faq;
            case TERMS_CONDITION:
                return R.string.settings_cgu;
            case PRIVACY_POLICY:
                return R.string.settings_pp;
            case COOKIE:
                return R.string.settings_cookie;
            default:
                return R.string.tab_settings;
        }
    }
}
