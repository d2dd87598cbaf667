/*
 * The home screen with its navigation drawer. onCreate tracks the screen and clears the
 * first-launch flag. It then fills the drawer from the menu held by MelsazaBeinApplication, or
 * first loads the menu through NavMenuManager and saves it on success. Filling the drawer also
 * puts HomeCompositeFragment into R.id.fragmentLayout the first time, so the pages only appear
 * once a menu exists. Picking a drawer entry turns its sport into a page of the ViewPager inside
 * that fragment. Back closes an open drawer before it leaves the screen.
 */
package com.galvimex.andbeinsports_v2.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.galvimex.andbeinsports_v2.MelsazaBeinApplication;
import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager;
import com.galvimex.andbeinsports_v2.analytics_firebase.base.Analytics;
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen;
import com.galvimex.andbeinsports_v2.manager.NavMenuManager;
import com.galvimex.andbeinsports_v2.ui.article.home.HomeCompositeFragment;
import com.galvimex.andbeinsports_v2.util.FragmentManagingHelper;
import com.galvimex.andbeinsports_v2.util.MenuHelper;
import com.galvimex.beinmaster.activity.BaseToolBarActivity;
import com.galvimex.beinmaster.activity.SettingsActivity;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

/**
 * Home screen: R.id.fragmentLayout under the toolbar, and a side menu with the sports of the
 * navigation menu, which is loaded through NavMenuManager the first time.
 */
public class HomeActivity extends BaseToolBarActivity implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = HomeActivity.class.getSimpleName();

    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private NavigationView mNavigationView;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, HomeActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics analytics = AnalyticsManager.INSTANCE.getInstance();
        if (analytics != null) {
            analytics.track(MonitoringScreen.HomeActivity.INSTANCE.serialize());
        }

        // the first start has been made (the splash opens the home from now on)
        PreferenceHelper.setFirstLaunch(false);
        // a held menu is loaded again when the settings ask for it (after a region or language change)
        if (MelsazaBeinApplication.getInstance().getMenu() != null && !PreferenceHelper.isNeedLoadMenu()) {
            fillSideMenu();
        } else {
            // If loading fails, only a warning is logged: the drawer stays empty and no home pages
            // are added.
            loadMenu();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mNavigationView = findViewById(R.id.navigation_view);
        mNavigationView.setNavigationItemSelectedListener(this);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // syncState makes the toolbar icon match the drawer's current open or closed state.
        mDrawerToggle.syncState();
    }

    private void loadMenu() {
        NavMenuManager.getInstance().loadMenu(new NavMenuManager.LoadMenuListener() {
            @Override
            public void success() {
                // The menu is saved even when the screen is finishing, so it is kept for the next
                // start; the drawer is only touched on the UI thread.
                NavMenuManager.getInstance().saveMenu(getApplicationContext());
                if (!isFinishing()) {
                    runOnUiThread(() -> fillSideMenu());
                }
            }

            @Override
            public void failed(Throwable error) {
                Log.w(TAG, "menu not loaded", error);
            }
        });
    }

    /**
     * One entry per sport of the loaded menu, with the ids MenuHelper gives them.
     */
    private void fillSideMenu() {
        Menu menu = mNavigationView.getMenu();
        // Cleared first so that a second fill does not add every entry twice.
        menu.clear();
        int order = 0;
        for (NavMenuComp sport : MelsazaBeinApplication.getInstance().getMenuItems()) {
            // Gives the sport its local id before that id is used as the menu item id;
            // onNavigationItemSelected maps the id back through MenuHelper.getMenuItemFromId.
            MenuHelper.setSportId(sport);
            // order counts up from 0, so the entries keep the menu's order.
            menu.add(Menu.NONE, sport.getLocalId(), order++, sport.getLabel());
        }
        // The home pages (personal page and one page per sport) come once the menu is there.
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentLayout) == null) {
            FragmentManagingHelper.replaceFragment(getSupportFragmentManager(), HomeCompositeFragment.Companion.newInstance());
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        mDrawerLayout.closeDrawer(GravityCompat.START);
        // Null for ids that MenuHelper does not map, and the selection is then refused by
        // returning false.
        final NavMenuComp sport = MenuHelper.getMenuItemFromId(this, item.getItemId());
        final ViewPager pages = findViewById(R.id.viewPager);
        // the home's pages: the personal page, then one page per sport of the whole menu
        if (sport != null && pages != null) {
            // indexOf gives -1 for a sport missing from that list, so the pager lands on page 0,
            // the personal page. Example: the third sport, index 2, opens page 3.
            pages.setCurrentItem(NavMenuManager.getInstance().getNotPersonalMenuItems().indexOf(sport) + 1);
        }
        return sport != null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the home button to open or close the drawer.
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.menu_settings) {
            SettingsActivity.start(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
