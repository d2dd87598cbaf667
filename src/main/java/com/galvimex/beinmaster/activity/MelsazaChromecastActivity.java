package com.galvimex.beinmaster.activity;

/**
 * Chromecast-aware base for the app's content screens; the cast session handling lives in
 * BaseChromecastActivity, subclasses set their own content view.
 */
public abstract class MelsazaChromecastActivity extends BaseChromecastActivity {
}
