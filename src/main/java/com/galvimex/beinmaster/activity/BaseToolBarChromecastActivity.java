/*
 * Gives cast-capable screens a toolbar. onCreate runs the base creation, sets the subclass's
 * layout from getLayoutId and then calls initViews, which makes R.id.toolbar the support action
 * bar with an up arrow. Pressing that arrow goes through onBackPressed, so it behaves like the
 * back key.
 */
package com.galvimex.beinmaster.activity;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.galvimex.beinmaster.R;

/**
 * BaseToolBarActivity's layout and toolbar handling on top of the chromecast base, so the cast
 * button shows in the toolbar.
 */
public abstract class BaseToolBarChromecastActivity extends MelsazaChromecastActivity {

    protected Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Subclasses that override this must call super first, because mToolbar and the action bar are
     * set here. A layout without R.id.toolbar leaves mToolbar null, and then no action bar is set.
     */
    protected void initViews() {
        mToolbar = findViewById(R.id.toolbar);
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
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
