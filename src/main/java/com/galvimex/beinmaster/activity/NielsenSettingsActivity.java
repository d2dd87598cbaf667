/*
 * Declares a screen whose layout is activity_nielsen_settings; start launches it, and initViews
 * only defers to the base toolbar activity.
 */
package com.galvimex.beinmaster.activity;

import android.content.Context;
import android.content.Intent;

import com.galvimex.beinmaster.R;

public class NielsenSettingsActivity extends BaseToolBarChromecastActivity {

    public static void start (Context context) {
        context.startActivity(new Intent(context, NielsenSettingsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nielsen_settings;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

}
