/*
 * Sets the content view from getLayoutId in onCreate and then calls initViews. Subclasses that
 * override initViews can rely on the layout being inflated there, but must call super to keep the
 * toolbar set up.
 */
package com.galvimex.beinmaster.activity;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.helpers.AnalyticsHelper;

/**
 * Screen with the layout given by getLayoutId and, when that layout holds an R.id.toolbar, that
 * toolbar as its action bar with the up button shown and the cast button of the chromecast base.
 * Subclasses find their views in initViews.
 */
public abstract class BaseToolBarActivity extends MelsazaChromecastActivity {

    protected Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected void initViews() {
        mToolbar = findViewById(R.id.toolbar);
        // A layout without R.id.toolbar is allowed. mToolbar then stays null and no action bar is
        // set.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The up arrow acts as back, so the screen returns to whatever lies under it rather than
        // to a fixed parent.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends a screen view named by tag when analytics are on.
     */
    public void sendAnalytics(String tag) {
        // The enable_ga bool resource gates every call.
        if (getResources().getBoolean(R.bool.enable_ga)) {
            AnalyticsHelper.initTracker(this, tag);
        }
    }
}
