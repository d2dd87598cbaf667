/*
 * Builds and holds the navigation menu. A chain of paged API requests fetches the site, the
 * header, the sports, each sport's competitions, the pinbar, every competition's teams and finally
 * the super pin, then tells a LoadMenuListener of success or failure. Each step starts the next
 * from its completion callback, so the steps run strictly in order and share one disposable per
 * request kind; stopProcess drops the listener and releases them all. saveMenu publishes the
 * loaded menu as the full menu, onto which the user's personal selection (check and alert flags)
 * is merged. The personal selection is a separate cloned tree that saveMenuItems prunes, stores as
 * JSON in preferences and pushes as tags through BatchHelper.
 */
package com.galvimex.andbeinsports_v2.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.galvimex.andbeinsports_v2.MelsazaBeinApplication;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.bo.menu.NavMenu;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.menu.NavMenuItem;
import com.galvimex.beinmaster.bo.menu.NavMenuItemType;
import com.galvimex.beinmaster.bo.menu.NavMenuTeam;
import com.galvimex.beinmaster.bo.menu.Taxonomy;
import com.galvimex.beinmaster.bo.smile.Site;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.observers.DisposableSingleObserver;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class NavMenuManager {

    /**
     * Single shared instance; volatile so that the double-checked lock in getInstance hands other
     * threads a fully constructed object.
     */
    private static volatile NavMenuManager mInstance;

    /**
     * Receives the outcome of the current load; set by loadMenu, cleared by stopProcess, and every
     * callback checks it for null before calling it.
     */
    private LoadMenuListener mLoadMenuListener;

    /**
     * Pinbar items of the last load, filled after all competitions and just before the teams are
     * fetched.
     */
    private ArrayList<NavMenuComp> mPinbar = null;
    /**
     * Sports under the first header item; during the load, each sport's children are replaced by
     * its competitions.
     */
    private ArrayList<NavMenuComp> mSports = null;
    /**
     * Scratch buffer for one sport's competitions; a new list is made for every sport and its
     * content is copied into that sport's children.
     */
    private ArrayList<NavMenuComp> mLeagues = null;
    /**
     * Header items of the last load; only the first one's id is used, as the parent id of the
     * sports request.
     */
    private ArrayList<NavMenuComp> mHeader = null;
    /**
     * Super pin of the last load; set only from a response with its super pin flag, and cleared
     * when that request fails.
     */
    private NavMenuComp mSuperPin = null;

    /**
     * Full menu tree set by saveMenu through setAllMenuItems; the source for the selection queries
     * and the lookups by id.
     */
    private ArrayList<NavMenuComp> mAllMenuItems;
    /**
     * User's personal selection, a separate tree of cloned sports loaded from preferences by init
     * and rewritten by saveMenuItems; null when there is none.
     */
    private ArrayList<NavMenuComp> mPersonalMenuItems;

    /**
     * One disposable per request kind; starting a request of a kind first releases the previous
     * one, so at most one request of each kind is in flight.
     */
    private Disposable mMenuItemsSubscription;
    private Disposable mTeamsSubscription;
    private Disposable mSuperPinSubscription;
    private Disposable mMenuSubscription;

    /**
     * The unsynchronized check avoids locking once the instance exists; the second check inside
     * the lock stops two threads that both saw null from each building an instance.
     */
    public static NavMenuManager getInstance() {
        if (mInstance == null) {
            synchronized (NavMenuManager.class) {
                if (mInstance == null) {
                    mInstance = new NavMenuManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Runs after all sport pages have arrived; when mSports is null nothing further happens and
     * the listener gets no call.
     */
    private Runnable leaguesRunnable = new Runnable() {
        @Override
        public void run() {

            if (mSports != null) {
                // The sports' competitions are loaded one sport after the other, since every
                // request releases the shared mMenuItemsSubscription; the pinbar comes last.
                retrieveLeagues(0);
            }
        }
    };

    /**
     * Walks mSports by index through recursion in the completion callback: with three sports it
     * loads the children for indexes 0, 1 and 2, and the call with index 3 moves on to the pinbar,
     * whose completion starts the team loading.
     */
    private void retrieveLeagues(final int sportIndex) {
        if (sportIndex < mSports.size()) {
            // Retrieving children competition items for each sport item.
            final NavMenuComp navMenuComp = mSports.get(sportIndex);
            // A fresh list for each sport, so pages of one sport never mix with those of another.
            mLeagues = new ArrayList<NavMenuComp>();
            retrieveNavigationDrawerMenuItems(mLeagues, 1, navMenuComp.id, RequestManagerHelper.RequestTypeMenuItem.LEAGUES, () -> {
                // Replaces rather than appends, so loading again does not duplicate a sport's
                // competitions; each competition is typed as a competition item and linked back to
                // its sport.
                navMenuComp.children.clear();
                navMenuComp.children.addAll(mLeagues);
                for (NavMenuComp comp : navMenuComp.children) {
                    comp.setLocalType(NavMenuItemType.COMPETITION_ITEM);
                    comp.setParentItem(navMenuComp);
                }
                retrieveLeagues(sportIndex + 1);
            });
        } else {
            mPinbar = new ArrayList<NavMenuComp>();
            retrieveNavigationDrawerMenuItems(mPinbar, 1, null, RequestManagerHelper.RequestTypeMenuItem.PINBAR, teamsRunnable);
        }
    }

    /**
     * Reads mSports when run, not when created, so it sees the sports filled during this load.
     */
    private Runnable teamsRunnable = () -> loadTeams(mSports);

    /**
     * Last step of the load; retrieveSuperPin reports success to the listener.
     */
    private Runnable superPinRunnable = this::retrieveSuperPin;

    /**
     * Starts a full load: fetches the site, stores its id and super pin id in preferences for all
     * later requests, then loads the header items and the sports under the first header. An empty
     * site id reports failure with a plain Throwable; if no header item comes back, the chain
     * stops and the listener is not called.
     */
    public void loadMenu(LoadMenuListener loadMenuListener) {
        mLoadMenuListener = loadMenuListener;
        mHeader = new ArrayList<>();
        // Releases a site request still pending from an earlier call, so only the latest load goes
        // on into the chain.
        AppHelper.releaseDisposable(mMenuSubscription);
        mMenuSubscription = BeinApi.getSmileApiManager()
                .getSite()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Site>() {
                    @Override
                    public void onSuccess(Site site) {
                        if (!TextUtils.isEmpty(site.id)) {
                            PreferenceHelper.saveSiteId(site.id);
                            PreferenceHelper.saveSuperpinId(site.superpin);
                            retrieveNavigationDrawerMenuItems(mHeader, 1, null, RequestManagerHelper.RequestTypeMenuItem.HEADER, () -> {
                                // mSports is recreated only once the header is in, then filled
                                // page by page under the first header's id.
                                mSports = new ArrayList<NavMenuComp>();
                                if (mHeader != null && mHeader.size() > 0) {
                                    retrieveNavigationDrawerMenuItems(mSports, 1, mHeader.get(0).id, RequestManagerHelper.RequestTypeMenuItem.SPORT, leaguesRunnable);
                                }
                            });
                        } else if (mLoadMenuListener != null) {
                            mLoadMenuListener.failed(new Throwable());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mLoadMenuListener != null) {
                            mLoadMenuListener.failed(e);
                        }
                    }
                });
    }

    /**
     * mPersonalMenuItems is always null at this point, so construction always runs init and loads
     * the saved personal selection.
     */
    private NavMenuManager() {
        if (mPersonalMenuItems == null) {
            init();
        }
    }

    /**
     * Re-links each competition of the personal tree to its sport and each team to its
     * competition; does nothing while there is no personal tree.
     */
    private void addParents() {
        if (mPersonalMenuItems != null) {
            for (NavMenuComp navMenuComp : mPersonalMenuItems) {
                for (NavMenuComp navMenuCompFinal : navMenuComp.children) {
                    navMenuCompFinal.setParentItem(navMenuComp);
                    for (NavMenuTeam navMenuTeam : navMenuCompFinal.getTeams()) {
                        navMenuTeam.setParentItem(navMenuCompFinal);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the personal tree from the JSON kept in preferences and sets the personal flag to
     * whether the tree holds at least one sport. An empty list sets the flag false; a missing
     * stored value or any exception while parsing or processing sets it false and leaves the tree
     * null. A non-empty tree also re-sends the personal tags.
     */
    public void init() {
        String personalMenuItems = PreferenceHelper.getPersonalMenuItems();
        if (personalMenuItems != null) {
            try {
                // The TypeToken keeps the generic element type, so Gson builds NavMenuComp objects
                // rather than plain maps.
                Type listType = new TypeToken<ArrayList<NavMenuComp>>() {
                }.getType();
                mPersonalMenuItems = new Gson().fromJson(personalMenuItems, listType);
                addParents();
                if (mPersonalMenuItems.isEmpty()) {
                    PreferenceHelper.setPersonal(false);
                } else {
                    PreferenceHelper.setPersonal(true);
                    sendPersonalTags();
                }
            } catch (Exception ex) {
                PreferenceHelper.setPersonal(false);
                mPersonalMenuItems = null;
            }
        } else {
            PreferenceHelper.setPersonal(false);
            mPersonalMenuItems = null;
        }
    }

    /**
     * Drops the listener so no later callback reports anything, then disposes every pending
     * request; the chain stops because each step starts the next only from a callback.
     */
    public void stopProcess() {
        mLoadMenuListener = null;
        AppHelper.releaseDisposable(mMenuItemsSubscription);
        AppHelper.releaseDisposable(mTeamsSubscription);
        AppHelper.releaseDisposable(mSuperPinSubscription);
        AppHelper.releaseDisposable(mMenuSubscription);
    }

    /**
     * Clears only the sports' checks in the full menu; competitions and teams keep theirs.
     */
    public void unSelectAllSports() {
        if (mAllMenuItems != null) {
            for (NavMenuComp sport : mAllMenuItems) {
                sport.localCheck = false;
            }
        }
    }

    /**
     * Clears the checks at all three levels of the full menu; sports without a children list are
     * skipped.
     */
    public void unselectAllItems() {
        if (mAllMenuItems != null) {
            for (NavMenuComp sport : mAllMenuItems) {
                sport.localCheck = false;
                if (sport.children != null) {
                    for (NavMenuComp league : sport.children) {
                        league.localCheck = false;
                        for (NavMenuTeam team : league.getTeams()) {
                            team.localCheck = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a fresh empty list when nothing is loaded; items added to that list are not kept.
     */
    public ArrayList<NavMenuComp> getAllMenuItems() {
        return mAllMenuItems == null ?
                new ArrayList<NavMenuComp>() : mAllMenuItems;
    }

    /**
     * Replaces the full menu and, unless preferences flag that the personal selection is to be
     * removed, copies the personal checks onto it.
     */
    public void setAllMenuItems(ArrayList<NavMenuComp> allMenuItems) {
        this.mAllMenuItems = allMenuItems;
        if (!PreferenceHelper.isNeedToRemovePersonal()) {
            mergeCheckData();
        }
    }

    /**
     * Clears every check of the full menu, then copies checks from the personal tree onto matching
     * nodes: sports and competitions match by taxonomy id, teams by id, and teams also take the
     * alert flag. Nodes without a taxonomy never match, so they stay unchecked. Example: a
     * personal sport with taxonomy id 5 holding a checked competition with id 9 checks the full
     * menu's competition 9 under sport 5. Nothing is done unless both trees exist.
     */
    public void mergeCheckData() {
        if (mAllMenuItems != null && mPersonalMenuItems != null) {
            for (NavMenuComp sport : mAllMenuItems) {
                sport.localCheck = false;
                for (NavMenuComp league : sport.children) {
                    league.localCheck = false;
                    for (NavMenuTeam team : league.getTeams()) {
                        team.localCheck = false;
                    }
                }
            }

            for (NavMenuComp sportSource : mAllMenuItems) {
                for (NavMenuComp sportProcess : mPersonalMenuItems) {
                    if (sportSource.taxonomy == null || sportProcess.taxonomy == null) {
                        continue;
                    }
                    if (sportSource.taxonomy.id.equals(sportProcess.taxonomy.id)) {
                        sportSource.localCheck = sportProcess.localCheck;
                        for (NavMenuComp leagueSource : sportSource.children) {
                            for (NavMenuComp leagueProcess : sportProcess.children) {
                                if (leagueSource.taxonomy == null
                                        || leagueProcess.taxonomy == null) {
                                    continue;
                                }
                                if (leagueSource.taxonomy.id.equals(leagueProcess.taxonomy.id)) {
                                    leagueSource.localCheck = leagueProcess.localCheck;
                                    for (NavMenuTeam teamSource : leagueSource.getTeams()) {
                                        for (NavMenuTeam teamProcess : leagueProcess.getTeams()) {
                                            if (teamSource.getId().equals(teamProcess.getId())) {
                                                teamSource.localCheck = teamProcess.localCheck;
                                                teamSource.isNotification = teamProcess.isNotification;
                                                // The first matching team ends the inner search, so
                                                // a duplicate id in the personal tree is never read.
                                                break;
                                            }
                                        }
                                    }
                                    // The first matching personal competition ends the search for
                                    // this source competition.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a fresh empty list when there is no personal tree; that list is not stored.
     */
    public List<NavMenuComp> getPersonalMenuItems() {
        return mPersonalMenuItems == null ?
                new ArrayList<NavMenuComp>() : mPersonalMenuItems;
    }

    /**
     * Replaces the personal tree with a clone of each given sport; a sport whose clone throws is
     * logged and left out.
     */
    public void setSportMenuItems(List<NavMenuComp> sports) {
        mPersonalMenuItems = new ArrayList<NavMenuComp>();
        for (final NavMenuComp menuComp : sports) {
            try {
                mPersonalMenuItems.add(menuComp.clone());
            } catch (CloneNotSupportedException e) {
                Log.e("NavMenuManager", e.getMessage());
            }
        }
    }

    /**
     * Loads every page of one menu level into menuItems. Each page is appended, and while the
     * response's second value says more pages exist, the method calls itself with page + 1; after
     * the last page it runs the runnable. Callbacks run on the main thread. Every call reuses
     * mMenuItemsSubscription, so starting another level cancels this one. A failure goes to the
     * listener and ends the chain; a null response ends it without any call.
     */
    @SuppressWarnings("unchecked")
    private void retrieveNavigationDrawerMenuItems(@NonNull final ArrayList<NavMenuComp> menuItems, final int page, final String id,
                                                   final RequestManagerHelper.RequestTypeMenuItem requestType,
                                                   final Runnable runnable) {
        AppHelper.releaseDisposable(mMenuItemsSubscription);
        mMenuItemsSubscription = BeinApi.getSmileApiManager()
                .getNavigationDrawerMenuItems(PreferenceHelper.getSiteId(), page,
                        id, requestType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Pair<ArrayList<NavMenuComp>, Boolean>>() {
                    @Override
                    public void onSuccess(Pair<ArrayList<NavMenuComp>, Boolean> responseGetNavigationItems) {
                        if (responseGetNavigationItems != null) {
                            menuItems.addAll(responseGetNavigationItems.first);
                            if (responseGetNavigationItems.second) {
                                // Loads the next page
                                retrieveNavigationDrawerMenuItems(menuItems, page + 1, id, requestType, runnable);
                            } else {
                                if (runnable != null) {
                                    runnable.run();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mLoadMenuListener != null) {
                            mLoadMenuListener.failed(e);
                        }
                    }
                });
    }

    /**
     * Builds one Single that fetches the teams of every competition of every sport and stores each
     * list on its competition. It starts from a Single of an empty list and zips each
     * competition's loader onto it; the combiner sets the competition's parent and teams and
     * passes the empty accumulator on. The work runs on the IO scheduler with no switch back, so
     * onSuccess and the super pin step start on an IO thread. A failing taxonomy lookup fails the
     * whole zip and is reported to the listener.
     */
    private void loadTeams(final ArrayList<NavMenuComp> sports) {
        Single<ArrayList<ArrayList<NavMenuTeam>>> observable = Single.create(
                emitter -> emitter.onSuccess(new ArrayList<>()));
        if (sports != null) {
            for (final NavMenuComp sportItem : sports) {
                // Iterates over a copy because a league whose taxonomy lookup returns null is
                // removed from sportItem.children inside the zip.
                for (final NavMenuComp leagueItem : new ArrayList<>(sportItem.children)) {
                    Single<NavMenuComp> loadTaxononyObservable = Single.just(leagueItem);
                    Single<ArrayList<NavMenuTeam>> loadTeamsObservable;
                    // Loads Taxonomy first if needed
                    if (leagueItem.taxonomy == null) {
                        // A league without a taxonomy first resolves one from its slug. The
                        // taxonomy is stored only when its id is non-empty, and a league still
                        // without a taxonomy afterwards gets an empty team list instead of a team
                        // request.
                        loadTeamsObservable = loadTaxononyObservable.<Taxonomy, Object>zipWith(
                                BeinApi.getSmileApiManager()
                                        .getTaxonomy(getSlug(leagueItem),
                                                PreferenceHelper.getSiteId()),
                                (childItem, taxonomy) -> {
                                    if (taxonomy == null) {
                                        sportItem.children.remove(leagueItem);
                                        return Single.error(new Throwable());
                                    } else if (!TextUtils.isEmpty(taxonomy.id)) {
                                        childItem.taxonomy = taxonomy;
                                    }
                                    return taxonomy;

                                }).flatMap(taxonomy -> leagueItem.taxonomy == null
                                        ? Single.just(new ArrayList<NavMenuTeam>())
                                        : loadTeamsByTaxonomy(leagueItem.taxonomy.id));
                    } else {
                        loadTeamsObservable = loadTeamsByTaxonomy(leagueItem.taxonomy.id);
                    }

                    observable = observable.zipWith(loadTeamsObservable, (nav, teams) -> {
                        leagueItem.setParentItem(sportItem);
                        leagueItem.setTeams(teams);
                        return nav;
                    });
                }
            }
        }

        AppHelper.releaseDisposable(mTeamsSubscription);
        mTeamsSubscription = observable
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSingleObserver<ArrayList<ArrayList<NavMenuTeam>>>() {
                    @Override
                    public void onSuccess(ArrayList<ArrayList<NavMenuTeam>> list) {
                        if (superPinRunnable != null) {
                            superPinRunnable.run();
                        } else if (mLoadMenuListener != null) {
                            mLoadMenuListener.success();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mLoadMenuListener != null) {
                            mLoadMenuListener.failed(e);
                        }
                    }
                });
    }

    /**
     * Fetches pages 1, 2, 3 and so on of the teams for one taxonomy, blocking on each, until a
     * page comes back empty; a failed page becomes an empty list and so ends the loop. The result
     * keeps only teams whose taxonomy is neither null nor the text "null", and only the first team
     * per taxonomy: taxonomies a, b, a, "null" give two teams, a and b. Any error of the whole
     * Single yields an empty list, so team fetching never fails the zip in loadTeams.
     */
    private Single<ArrayList<NavMenuTeam>> loadTeamsByTaxonomy(final String taxonomy) {
        return Single.create(
                new SingleOnSubscribe<ArrayList<NavMenuTeam>>() {
                    @Override
                    public void subscribe(SingleEmitter<ArrayList<NavMenuTeam>> emitter) {
                        final ArrayList<NavMenuTeam> allTeams = new ArrayList<>();
                        ArrayList<NavMenuTeam> teams;

                        int page = 1;
                        do {

                            teams = new ArrayList<>();

                            try {
                                teams = BeinApi.getSmileApiManager()
                                        .getTeams(PreferenceHelper.getSiteId(),
                                                taxonomy, String.valueOf(page))
                                        .onErrorResumeNext(Single.just(new ArrayList<NavMenuTeam>()))
                                        .blockingGet();
                            } catch (Exception e) {
                                if (!emitter.isDisposed()) {
                                    emitter.onSuccess(teams);
                                }
                            }

                            if (teams.isEmpty()) {
                                break;
                            }
                            allTeams.addAll(teams);
                            page++;
                        }
                        while (true);

                        emitter.onSuccess(allTeams);
                    }
                }).map(allTeams -> {
            final ArrayList<NavMenuTeam> resultTeams = new ArrayList<>();
            for (NavMenuTeam team : allTeams) {
                if (team.getTaxonomy() != null
                        && !TextUtils.equals(team.getTaxonomy(), "null")) {
                    boolean isAlreadyExist = false;
                    for (NavMenuTeam rTeam : resultTeams) {
                        if (TextUtils.equals(rTeam.getTaxonomy(), team.getTaxonomy())) {
                            isAlreadyExist = true;
                            break;
                        }
                    }
                    if (!isAlreadyExist) {
                        resultTeams.add(team);
                    }
                }
            }
            return resultTeams;
        }).onErrorResumeNext(Single.just(new ArrayList<NavMenuTeam>()));
    }

    @SuppressWarnings("unchecked")
    public static void removeMenuTeams(List<NavMenuComp> navMenuComps) {
        for (NavMenuComp nav : navMenuComps) {
            for (NavMenuComp league : nav.children) {
                league.setTeams(null);
            }
        }
    }

    /**
     * Final step of the load. The super pin is optional: the listener gets success either way. A
     * response without the super pin flag leaves mSuperPin as it was, while an error clears it.
     * Callbacks run on the main thread.
     */
    private void retrieveSuperPin() {
        AppHelper.releaseDisposable(mSuperPinSubscription);
        mSuperPinSubscription = BeinApi.getSmileApiManager()
                .getSuperPin(PreferenceHelper.getSuperpinId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<NavMenuComp>() {
                    @Override
                    public void onSuccess(NavMenuComp responseSuperPin) {
                        if (responseSuperPin.isSuperPin) {
                            mSuperPin = responseSuperPin;
                        }

                        if (mLoadMenuListener != null) {
                            mLoadMenuListener.success();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSuperPin = null;

                        if (mLoadMenuListener != null) {
                            mLoadMenuListener.success();
                        }
                    }
                });
    }

    /**
     * Returns a fresh empty list before the pinbar is loaded, so callers never get null; the same
     * holds for getSports.
     */
    public ArrayList<NavMenuComp> getPinbar() {
        return mPinbar == null ? new ArrayList<NavMenuComp>() : mPinbar;
    }

    public ArrayList<NavMenuComp> getSports() {
        return mSports == null ? new ArrayList<NavMenuComp>() : mSports;
    }

    /**
     * Returns an empty NavMenuComp when there is no super pin, so callers never get null.
     */
    public NavMenuComp getSuperPin() {
        return mSuperPin == null ? new NavMenuComp() : mSuperPin;
    }

    /**
     * Builds the menu from the loaded sports, the pinbar and the super pin (left out when its type
     * is OTHER), hands it to the application and passes its sports to setAllMenuItems. For each
     * football sport, the getOptaSDId values of its competitions are stored as one comma-separated
     * string: ids 1 and 2 give "1,2". Empty ids and the text "null" add neither an id nor a comma,
     * and an id already contained in the string is not added again. The need-load flag is cleared
     * only when the menu has at least one sport.
     */
    public void saveMenu(Context context) {
        NavMenuComp superPin = getInstance().getSuperPin();
        final NavMenu menu = new NavMenu.Builder(context)
                .addSports(getSports())
                .addPinned(getPinbar())
                .addSuperPin(superPin.typeSuperPin == NavMenuComp.SuperPinType.OTHER ? null : superPin)
                .build();
        MelsazaBeinApplication.getInstance().setMenu(menu);
        getInstance().setAllMenuItems(menu.sports);
        for (final NavMenuComp menuComp : menu.sports) {
            if (menuComp.getSports() == AppSettings.SPORTS.FOOTBALL) {
                StringBuilder str = new StringBuilder();
                for (int i = 0; i < menuComp.children.size(); i++) {
                    String id = menuComp.children.get(i).getOptaSDId();
                    if (!TextUtils.isEmpty(id) && !id.equals("null")) {
                        if (!str.toString().contains(id)) {
                            str.append(id);
                        }
                        if (i != menuComp.children.size() - 1) {
                            str.append(',');
                        }
                    }
                }
                PreferenceHelper.saveFootballMenuItems(str.toString());
            }
            PreferenceHelper.setNeedLoadMenu(false);
        }
    }

    /**
     * With no personal tree, starts one from the full menu: a clone of every sport with empty team
     * lists is pushed to the application's menu, and the stored JSON and the personal flag are
     * cleared. Otherwise the tree is pruned in place, its parents are re-linked, and it is pushed
     * to the menu, stored as JSON and sent again as tags.
     */
    public void saveMenuItems() {
        if (mPersonalMenuItems == null || mPersonalMenuItems.isEmpty()) {
            // Initializes personal menu data
            mPersonalMenuItems = new ArrayList<>();
            // Remove old personal tags
            removeTags();
            for (final NavMenuComp menuComp : getAllMenuItems()) {
                try {
                    final NavMenuComp tempSport = menuComp.clone();
                    for (final NavMenuComp tempLeagues : tempSport.children) {
                        tempLeagues.setTeams(new ArrayList<NavMenuTeam>());
                    }
                    mPersonalMenuItems.add(tempSport);
                } catch (CloneNotSupportedException e) {
                    Log.e("NavMenuManager", e.getMessage());
                }
            }

            if (MelsazaBeinApplication.getInstance().getMenu() != null) {
                MelsazaBeinApplication.getInstance().getMenu()
                        .setSports(MelsazaBeinApplication.getInstance(), new ArrayList<>(
                                getInstance().getPersonalMenuItems()));
            }
            PreferenceHelper.setPersonalMenuItems(null);
            PreferenceHelper.setPersonal(false);
        } else {
            // Iterator removal drops unchecked sports, then the unchecked competitions of kept
            // sports, then the unchecked teams of kept competitions; the children of a removed
            // node are never visited.
            Iterator<NavMenuComp> sports = mPersonalMenuItems.iterator();
            while (sports.hasNext()) {
                NavMenuComp sport = sports.next();
                if (!sport.localCheck) {
                    sports.remove();
                } else {
                    Iterator<NavMenuComp> leagues = sport.children.iterator();
                    while (leagues.hasNext()) {
                        NavMenuComp league = leagues.next();
                        if (!league.localCheck) {
                            leagues.remove();
                        } else {
                            Iterator<NavMenuTeam> teams = league.getTeams().iterator();
                            while (teams.hasNext()) {
                                NavMenuTeam team = teams.next();
                                if (!team.localCheck) {
                                    teams.remove();
                                }
                            }
                        }
                    }
                }
            }

            addParents();
            if (MelsazaBeinApplication.getInstance().getMenu() != null) {
                MelsazaBeinApplication.getInstance().getMenu()
                        .setSports(MelsazaBeinApplication.getInstance(), new ArrayList<>(
                                getInstance().getPersonalMenuItems()));
            }

            // Only fields marked with Gson's Expose annotation are written; init reads this JSON
            // back with a plain Gson.
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
            PreferenceHelper.setPersonalMenuItems(gson.toJson(mPersonalMenuItems));
            PreferenceHelper.setPersonal(true);
            removeTags();
            sendPersonalTags();
        }
    }

    @Deprecated
    private void removeUnCheckTags(boolean trackAll) {
        if (mPersonalMenuItems != null) {
            Collection<String> tags = new ArrayList<>();
            for (NavMenuComp sport : mPersonalMenuItems) {
                boolean skipSport = !sport.localCheck;
                for (NavMenuComp league : sport.children) {
                    boolean skipLeague = !league.localCheck;
                    for (NavMenuTeam team : league.getTeams()) {
                        if (trackAll || skipSport || skipLeague || !(team.localCheck && team.isNotification)) {

                            tags.add(String.format("%s-%s", team.getOptaSDId(), league.getOptaSDId()));
                        }
                    }
                }
            }
        }
    }

    private void removeTags() {
        BatchHelper.clearPersonalItems();
    }

    /**
     * Replaces the personal tags. After clearing the old ones, it collects the names of checked
     * sports and competitions (taxonomy name, otherwise title) and the names of checked teams.
     * Each checked team with alerts on also adds a tag made of the team's and the competition's
     * getOptaSDId joined by a dash, such as 123-45. A child counts only when its parent is checked
     * too.
     */
    private void sendPersonalTags() {
        removeTags();

        ArrayList<String> tags = new ArrayList<>();

        List<String> sports = new ArrayList<>();
        List<String> competitions = new ArrayList<>();
        List<String> teams = new ArrayList<>();

        for (NavMenuComp sportItem : getPersonalMenuItems()) {
            if (sportItem.localCheck) {
                String sportTag = sportItem.taxonomy != null &&
                        sportItem.taxonomy.name != null ? sportItem.taxonomy.name : sportItem.title;
                sports.add(sportTag);
                for (NavMenuComp competitionItem : sportItem.children) {
                    if (competitionItem.localCheck) {
                        String competitionTag = competitionItem.taxonomy != null &&
                                competitionItem.taxonomy.name != null ? competitionItem.taxonomy.name : competitionItem.title;
                        competitions.add(competitionTag);
                        for (NavMenuTeam teamItem : competitionItem.getTeams()) {
                            if (teamItem.localCheck) {
                                String teamTag = teamItem.getName();
                                teams.add(teamTag);
                                if (teamItem.isNotification) {
                                    tags.add(String.format("%s-%s", teamItem.getOptaSDId(), competitionItem.getOptaSDId()));
                                }
                            }
                        }
                    }
                }
            }
        }

        BatchHelper.savePersonalItems(tags, sports, competitions, teams);

        // batch add alert_types list
        BatchHelper.sendTagCollection("opta_alert_types",
                BatchPrefHelper.INSTANCE.getMatchNotifEventTypes(), true);
        // The opta opt-in needs both the editorial opt-in and the scores and spoilers setting;
        // when it is off, the alert type collection sent just above is cleaned.
        boolean isOptinEdito = PreferenceHelper.isNotification();
        BatchHelper.sendAttribute("is_optin_edito", isOptinEdito);
        boolean isOptinOpta = isOptinEdito && PreferenceHelper.getPersonalNotifScoresSpoilersCheck();
        BatchHelper.sendAttribute("is_optin_opta", isOptinOpta);

        if (!isOptinOpta) {
            BatchHelper.cleanCollection("opta_alert_types");
        }
    }

    private String getSlug(NavMenuComp item) {
        return item.value != null ?
                item.value.contains("http") ? item.value.split("/")[4]
                        : item.value.split("/")[item.value.split("/").length - 1]
                : "";
    }

    /**
     * Returns a position for a football item.
     *
     * @return {@code int >= 0} if football item was found,
     * otherwise {@code -1}
     */
    public int getFootballPosition() {
        // Positions count within the personal sports, not the full menu.
        int position = 0;
        for (NavMenuItem sport : getPersonalMenuItems()) {
            if (sport.getSports() == AppSettings.SPORTS.FOOTBALL) {
                return position;
            }
            position++;
        }
        return -1;
    }

    /**
     * The personal sport at this position, or null when there is none.
     */
    public NavMenuComp getPersonalSportByPosition(int position) {
        List<NavMenuComp> sports = getPersonalMenuItems();
        return position >= 0 && position < sports.size() ? sports.get(position) : null;
    }

    /**
     * The sport of the full menu at this position, or null when there is none.
     */
    public NavMenuComp getSportByPosition(int position) {
        List<NavMenuComp> sports = getAllMenuItems();
        return position >= 0 && position < sports.size() ? sports.get(position) : null;
    }

    /**
     * Sets the alert flag of every team, in the personal and the full menu, from the push tags: a
     * team has alerts when one of its match event tags (team and competition ids) is among them.
     */
    public void mergeTeamsWithOneSignal(JSONObject tags) {
        // Both lists are fresh empty lists when nothing is loaded, and then nothing changes.
        for (List<NavMenuComp> sports : Arrays.asList(getPersonalMenuItems(), getAllMenuItems())) {
            for (NavMenuComp sport : sports) {
                for (NavMenuComp league : sport.children) {
                    for (NavMenuTeam team : league.getTeams()) {
                        team.isNotification = OneSignalHelper.containsTeamId(MelsazaBeinApplication.getInstance(),
                                tags, team.getOptaSDId(), league.getOptaSDId());
                    }
                }
            }
        }
    }

    /**
     * Clones each sport of the full menu and gives each child of the clone an empty team list; a
     * sport whose clone throws is logged and left out.
     */
    public ArrayList<NavMenuComp> getNotPersonalMenuItems() {
        ArrayList<NavMenuComp> menuItems = new ArrayList<>();

        for (NavMenuComp sport : getAllMenuItems()) {
            try {
                NavMenuComp clone = sport.clone();
                for (NavMenuComp child : clone.children) {
                    child.setTeams(new ArrayList<>());
                }
                menuItems.add(clone);
            } catch (CloneNotSupportedException e) {
                Log.e("NavMenuManager", e.getMessage());
            }
        }
        return menuItems;
    }

    /**
     * Flattens the personal tree into competitions and teams. Every competition is added, but a
     * team is added only when no team with the same taxonomy is already in the result, so a team
     * under two competitions appears once, after the first of them. Returns an empty list when
     * there is no personal tree.
     */
    public List<NavMenuItem> getAllPersonalCompAndTeams() {
        if (mPersonalMenuItems != null) {
            ArrayList<NavMenuItem> result = new ArrayList<>();
            for (NavMenuComp item : mPersonalMenuItems) {
                for (NavMenuComp comp : item.getChildren()) {
                    result.add(comp);
                    for (NavMenuTeam team : comp.getTeams()) {
                        boolean isExistTaxonomy = false;
                        for ( NavMenuItem part : result) {
                            if (part instanceof NavMenuTeam && TextUtils.equals(part.getTaxonomy(), team.getTaxonomy())) {
                                isExistTaxonomy = true;
                                break;
                            }
                        }
                        if (!isExistTaxonomy) {
                            result.add(team);
                        }
                    }
                }
            }
            return result;
        }
        return new ArrayList<>();
    }

    /**
     * Returns the first competition of the full menu whose id equals the given one, or null;
     * sports are not matched.
     */
    public NavMenuComp getCompById(String competitionId) {
        for (NavMenuComp sport : getAllMenuItems()) {
            for (NavMenuComp comp : sport.getChildren()) {
                if (TextUtils.equals(competitionId, comp.id)) {
                    return comp;
                }
            }
        }
        return null;
    }

    /**
     * Looks the item up by id in the full menu: for a competition it returns its sport, for a team
     * its competition, for a sport the sport itself, and when nothing matches, the item itself.
     * The search runs sport by sport, so the first id match wins.
     */
    public NavMenuItem getParentByItem(NavMenuItem item) {
        for (NavMenuComp sport : getAllMenuItems()) {
            if (TextUtils.equals(sport.getId(), item.getId())) {
                return sport;
            }
            for (NavMenuComp comp : sport.getChildren()) {
                if (TextUtils.equals(comp.getId(), item.getId())) {
                    return sport;
                }
                for (NavMenuItem team : comp.getTeams()) {
                    if (TextUtils.equals(team.getId(), item.getId())) {
                        return comp;
                    }
                }
            }
        }
        return item;
    }

    /**
     * Returns the checked competitions of checked sports in the full menu; a checked competition
     * under an unchecked sport is left out.
     */
    public List<NavMenuComp> getSelectedLeagues() {
        List<NavMenuComp> selected = new ArrayList<>();
        if (mAllMenuItems != null) {
            for (NavMenuComp sport : mAllMenuItems) {
                if (sport.localCheck) {
                    for (NavMenuComp comp : sport.children) {
                        if (comp.localCheck) {
                            selected.add(comp);
                        }
                    }
                }
            }
        }
        return selected;
    }

    /**
     * Same as getSelectedLeagues, but also skips competitions with no teams.
     */
    public List<NavMenuComp> getSelectedLeaguesWithTeams() {
        List<NavMenuComp> selected = new ArrayList<>();
        if (mAllMenuItems != null) {
            for (NavMenuComp sport : mAllMenuItems) {
                if (sport.localCheck) {
                    for (NavMenuComp comp : sport.children) {
                        if (comp.localCheck && !comp.getTeams().isEmpty()) {
                            selected.add(comp);
                        }
                    }
                }
            }
        }
        return selected;
    }

    /**
     * Returns the checked teams of the competitions from getSelectedLeaguesWithTeams.
     */
    public List<NavMenuTeam> getSelectedTeams() {
        List<NavMenuTeam> navMenuTeams = new ArrayList<>();
        for (NavMenuComp navMenuComp : getSelectedLeaguesWithTeams()) {
            for (NavMenuTeam navMenuTeam : navMenuComp.getTeams()) {
                if (navMenuTeam.localCheck) {
                    navMenuTeams.add(navMenuTeam);
                }
            }
        }
        return navMenuTeams;
    }

    /**
     * For each football competition of the personal tree that holds a team with the given team's
     * getOptaSDId, adds the number that AppHelper extracts from the competition's taxonomy; the
     * break keeps it to one entry per competition.
     */
    public List<String> getCompetitionsTaxonomyByTeam(NavMenuTeam team) {
        List<String> result = new ArrayList<>();
        if (getPersonalMenuItems() != null) {
            for (NavMenuComp sport : getPersonalMenuItems()) {
                if (sport.getSports() == AppSettings.SPORTS.FOOTBALL) {
                    for (NavMenuComp comp : sport.children) {
                        for (NavMenuTeam t : comp.getTeams()) {
                            if (TextUtils.equals(t.getOptaSDId(), team.getOptaSDId())) {
                                result.add(AppHelper.getNumberFromString(comp.getTaxonomy()));
                                break;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Gets the end of a load: success after the super pin step, failed on a request error or an
     * empty site id.
     */
    public interface LoadMenuListener {
        void success();

        void failed(Throwable error);
    }
}
