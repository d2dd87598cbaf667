/*
 * Static helpers shared across the app, grouped around the selected region, build flags and common
 * view chores. Region checks compare the stored region exactly, case-sensitively, with one region
 * string resource, and build flags read boolean resources; derived rules such as canShowRedirect,
 * getLSMRegion and mustHideEpgFilter are composed from these checks. Most lookups go through
 * getContext, while the overloads taking a Context use that context for both the preference and
 * the resource. The remaining helpers compute stream checksums, measure views on screen, toggle
 * loader and ViewSwitcher layouts, check Play Services and dispose Rx subscriptions.
 */
package com.galvimex.beinmaster.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.api.init.Regions;
import com.galvimex.beinmaster.bo.config.Apac;
import com.galvimex.beinmaster.bo.init.League;
import com.galvimex.beinmaster.bo.init.Sports;
import com.galvimex.beinmaster.bo.live.Match;
import com.galvimex.beinmaster.bo.opta.f1.Team;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Locale;

import io.reactivex.disposables.Disposable;

/**
 * Static helpers that read the region from PreferenceHelper and compare it with the region string
 * resources. Most of them go through the application instance, so they are only valid once
 * MelsazaApplication exists.
 */
public class AppHelper {

    /**
     * Log tag used by getAppVersion and encodeCheckSum.
     */
    public static final String TAG = "AppHelper";
    private static final String USER_AGENT = "Mozilla/5.0 (Linux; Android %s; %s/%s)";

    /**
     * The gallery is offered only when the region is the US value.
     */
    public static boolean canShowGallery() {
        return isUsa();
    }

    @Deprecated
    public static boolean canShowRedirect() {
        // False in France, in connect builds, and in content builds whose region is blocked
        // (Indonesia); true in every other case.
        return !isFrance() && !isConnectBuild() && !(isBlockedRegion() && isContentBuild());
    }

    @NonNull
    public static TypedValue resolveAttribute(@NonNull Context context, @AttrRes int attr) {
        TypedValue typedValue = new TypedValue();
        // resolveRefs is true, so a reference is followed to its final value; the boolean result
        // is ignored, so callers must inspect the returned TypedValue to tell whether the
        // attribute resolved.
        context.getTheme().resolveAttribute(attr, typedValue, true);

        return typedValue;
    }

    public static boolean checkGooglePlayServices(Activity activity) {
        // Availability is checked against the application instance; the activity passed in only
        // hosts the error dialog.
        final int errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(MelsazaApplication.getInstance());

        if (errorCode != ConnectionResult.SUCCESS) {
            // 104 is passed as the request code, so a resolution started from the dialog reports
            // back to the activity's onActivityResult under that code; the dialog cannot be
            // cancelled, so the user has to act on it, and this method returns false without
            // waiting.
            final Dialog dialog = GooglePlayServicesUtil.getErrorDialog(errorCode, activity, 104);
            dialog.setCancelable(false);
            dialog.show();

            return false;
        }

        return true;
    }

    @Nullable
    public static String getApacUrl(Apac apac) {
        // Only the Australian URL is mapped; every other region yields null, so callers must
        // handle a missing URL.
        if (AppHelper.isAustralia()) {
            return apac.au;
        }

        return null;
    }

    public static String getAppVersion() {
        try {
            PackageManager manager = MelsazaApplication.getInstance().getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    MelsazaApplication.getInstance().getPackageName(), 0);
            String version = info.versionName;
            // Keeps the text before the first space, e.g. "2.3.1 beta" gives "2.3.1"; a name
            // without spaces is returned whole.
            return version.split(" ")[0];
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is logged and reported as an empty version rather than thrown.
            Log.e(TAG, e.getMessage());
            return "";
        }
    }

    /**
     * Application context used by every lookup here that takes no Context argument.
     */
    private static Context getContext() {
        return MelsazaApplication.getInstance();
    }

    /**
     * Identity key sent with the sign-in service's requests.
     */
    public static String getApiKey() {
        return getContext().getString(R.string.sso_api_key);
    }

    /**
     * Base URL of the sign-in service (and of the content it serves with it).
     */
    public static String getBaseUrl() {
        return getContext().getString(R.string.sso_base_url);
    }

    /**
     * Identity key sent with the sign-in service's stream requests.
     */
    public static String getStreamApiKey() {
        return getContext().getString(R.string.sso_stream_api_key);
    }

    /**
     * Identity key sent with the stream requests made for a cast device.
     */
    public static String getChromecastKey() {
        return getContext().getString(R.string.sso_chromecast_api_key);
    }

    /**
     * Whether stream requests carry the player's name, version and a checksum of the programme.
     */
    public static boolean isVersionControl() {
        return getContext().getResources().getBoolean(R.bool.sso_version_control);
    }

    /**
     * Checksum of a programme id for a stream request: SHA-1 (hex) of the id followed by the stream
     * identity key; "" when it can't be computed.
     */
    public static String encodeCheckSum(String programId) {
        try {
            final MessageDigest md = MessageDigest.getInstance("SHA-1");
            // The id comes first and the stream key second, so the same pair in the other order
            // would give a different checksum; getBytes("UTF-8") declares a checked encoding
            // exception, which the catch below absorbs.
            final byte[] hash = md.digest((programId + getStreamApiKey()).getBytes("UTF-8"));
            final StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Adding 0x100 forces three hex digits so substring(1) keeps two with a leading
                // zero: byte 0x0a gives 10+256=266, "10a", then "0a"; byte -1 gives 255+256=511,
                // "1ff", then "ff".
                hex.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            return hex.toString();
        } catch (Exception e) {
            Log.e(TAG, "checksum error", e);
            return "";
        }
    }

    /**
     * Whether the on-demand catalogue is shown, so the account's options are checked at sign-in.
     */
    public static boolean isVisibleOnDemand() {
        return getContext().getResources().getBoolean(R.bool.is_visible_on_demand);
    }

    public static boolean isEnglishOnly() {
        return getContext().getResources().getBoolean(R.bool.is_english_only);
    }

    public static boolean isFrenchLanguage() {
        // Compares the stored language with "fr" ignoring case, so "FR" also counts; the stored
        // value must be non-null because equalsIgnoreCase is called on it.
        return PreferenceHelper.getLanguage().equalsIgnoreCase("fr");
    }

    public static boolean useDeviceLanguage() {
        return getContext().getResources().getBoolean(R.bool.use_device_language);
    }

    /**
     * Region used for the live-scores requests: the stored region, except that Canada is replaced
     * by the US value.
     */
    public static String getLSMRegion() {
        String prefsRegion = PreferenceHelper.getRegion();
        if (isCanada()) {
            prefsRegion = getContext().getString(R.string.pref_region_val_us); // MUST USE US on Canada
        } else if (isIndonesia()) {
            prefsRegion = getContext().getString(R.string.pref_region_val_id);
        } else if (isThailand()) {
            prefsRegion = getContext().getString(R.string.pref_region_val_th);
        } else if (isAustralia()) {
            prefsRegion = getContext().getString(R.string.pref_region_val_au);
        }

        return prefsRegion;
    }

    public static String getLocalizedName(Context context, String name) {
        // Linear scan of the team name table; the first entry whose feed name matches, ignoring
        // case, supplies the localized string.
        for (Team.NAMES teamName : Team.NAMES.values()) {
            if (teamName.feedName.equalsIgnoreCase(name)) {
                return context.getString(teamName.stringRes);
            }
        }

        // Unknown names, including null, come back unchanged.
        return name;
    }

    public static Rect getLocationOnScreen(View view) {
        // -1 is not a positive id, so the bounds are those of the view itself.
        return getLocationOnScreen(view, -1);
    }

    /**
     * Get item location on the screen.
     *
     * @param rootView       item root view
     * @param childViewResId id of view in root to get location
     * @return Rect with left, right, top, bottom coordinates of the target view in the screen
     */
    public static Rect getLocationOnScreen(View rootView, int childViewResId) {
        // Any id of zero or below selects the root view instead of searching its children.
        View view = childViewResId > 0 ? rootView.findViewById(childViewResId) : rootView;
        Rect bounds = new Rect();
        int[] coordinates = new int[2];
        view.getLocationOnScreen(coordinates);
        // A view drawn at (100, 200) that is 50 wide and 30 high gives Rect(100, 200, 150, 230) in
        // screen pixels.
        bounds.set(
                coordinates[0],
                coordinates[1],
                coordinates[0] + view.getWidth(),
                coordinates[1] + view.getHeight()
        );

        return bounds;
    }

    /**
     * Returns digits only
     *
     * @param input String to be processed
     * @return String with digits only
     */
    public static String getNumberFromString(@Nullable String input) {
        // Every non-digit is removed, e.g. "+1 (555) 12" becomes "155512"; null becomes "".
        return input == null ? "" : input.replaceAll("[^\\d]", "");
    }

    public static SimpleDateFormat getSmileDateFormat() {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe;
        // Locale.ENGLISH keeps output and parsing independent of the device locale.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.ENGLISH);
    }

    public static void initSwipeRefreshLayout(@NonNull final SwipeRefreshLayout swipeRefreshLayout,
                                              final SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        // The refresh spinner takes the colour used for a selected programme's text.
        final int swipeColor = ContextCompat.getColor(getContext(), R.color.epg_program_text_selected);
        swipeRefreshLayout.setColorSchemeColors(swipeColor);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    public static boolean isApacRegion() {
        return isAustralia();
    }

    public static boolean isAustralia() {
        return PreferenceHelper.getRegion().equals(getContext().getString(R.string.pref_region_val_au));
    }

    /**
     * Only Indonesia counts as blocked; canShowRedirect and mustHideEpgFilter both depend on this.
     */
    public static boolean isBlockedRegion() {
        return isIndonesia();
    }

    public static boolean isCanada() {
        return PreferenceHelper.getRegion().equals(getContext().getString(R.string.pref_region_val_ca));
    }

    public static boolean isComScoreAnalytics() {
        // True for the US or Canada values.
        return isUsa() || isCanada();
    }

    public static boolean isConnectBuild() {
        return getContext().getResources().getBoolean(R.bool.is_connect);
    }

    public static boolean isContentBuild() {
        return getContext().getResources().getBoolean(R.bool.is_content);
    }

    public static boolean isFrance() {
        return PreferenceHelper.getRegion().equals(getContext().getString(R.string.pref_region_val_fr));
    }

    public static boolean isGlobalBuild() {
        return getContext().getResources().getBoolean(R.bool.is_global_build);
    }

    public static boolean isIndonesia() {
        return PreferenceHelper.getRegion().equals(getContext().getString(R.string.pref_region_val_id));
    }

    public static boolean isMena() {
        return PreferenceHelper.getRegion().equals(getContext().getString(R.string.pref_region_val_mena));
    }

    public static boolean isMenaBuild() {
        return getContext().getResources().getBoolean(R.bool.is_mena_build);
    }

    public static boolean isQuantcastAnalytics() {
        return false;
    }

    public static boolean isRedirectInvisible() {
        // The stored value is an ordinal of Regions; any negative value means no region was stored
        // and maps to OTHERS.
        int lastRegionIndex = PreferenceHelper.getLastRegion();
        Regions region = lastRegionIndex < 0
                ? Regions.OTHERS
                : Regions.values()[lastRegionIndex];

        // The redirect is hidden for exactly five regions: OTHERS, Philippines, Malaysia, Hong
        // Kong and Indonesia.
        return  region == Regions.OTHERS || region == Regions.PHILIPPINES ||
                region == Regions.MALAYSIA || region == Regions.HONGKONG ||
                region == Regions.INDONESIA
        ;
    }

    public static boolean isRtl(Context context) {
        // A null context falls back to the application instance, so the check can run without a
        // view or activity.
        if (context == null) {
            context = MelsazaApplication.getInstance();
        }
        Locale currentLocale = context.getResources().getConfiguration().locale;
        int direct = TextUtilsCompat.getLayoutDirectionFromLocale(currentLocale);
        return direct == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isTablet() {
        return getContext().getResources().getBoolean(R.bool.is_tablet);
    }

    /**
     * The ribbon of the app's football league the match is played in (the init league whose
     * pipelineId is the match's competition id); 0 when the app has no such league.
     */
    public static int getSoccerMatchRibbonId(Context context, Match match) {
        // The context's application context must be MelsazaApplication, or the cast fails.
        final Sports soccer = ((MelsazaApplication) context.getApplicationContext()).getInit().getSoccer();
        // With no football sport in the init data or no competition id on the match, the result is
        // 0.
        if (soccer != null && match.competitionId != null) {
            for (League league : soccer.leagues) {
                // The first league whose pipelineId equals the match's competition id decides the
                // ribbon; later matches are ignored.
                if (match.competitionId.equals(league.pipelineId)) {
                    return AppSettings.getRibbonIdByOptaId(context, AppSettings.SPORTS.FOOTBALL, league.id);
                }
            }
        }
        return 0;
    }

    /**
     * Whether matches of the ribbon have the xtra-live screens: those of one of the app's own
     * football leagues, not of the all-leagues entry.
     */
    public static boolean isXtraLiveMatch(int ribbonId) {
        final AppSettings.LEAGUES league = AppSettings.getLeagueFromRibbonId(ribbonId);
        // An unknown ribbon id gives a null league and therefore false.
        return league != null && league.getSport() == AppSettings.SPORTS.FOOTBALL && !league.isAllLeagues();
    }

    public static boolean isThailand() {
        return PreferenceHelper.getRegion().equals(getContext().getString(R.string.pref_region_val_th));
    }

    public static boolean isUSAPromotion() {
        return isUsa();
    }

    public static boolean isUsa() {
        return PreferenceHelper.getRegion().equals(getContext().getString(R.string.pref_region_val_us));
    }

    public static boolean isWideVine() {
        return true;
    }

    public static boolean isWifiConnected() {
        final ConnectivityManager connManager = (ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Without a connectivity service the device is treated as offline.
        if (connManager == null) {
            return false;
        } else {
            // The active network is tested whatever its type, so a connected mobile network also
            // returns true.
            final NetworkInfo mWifi = connManager.getActiveNetworkInfo();
            return (mWifi != null && mWifi.isConnected());
        }
    }

    public static boolean mustHideEpgFilter() {
        // The EPG filter is hidden in MENA and in the blocked region.
        return isMena() || isBlockedRegion();
    }

    public static void releaseDisposable(@Nullable Disposable disposable) {
        // Null is accepted so callers can release a subscription that was never started.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Puts a loader layout into its loading state: loading text, progress visible, and the
     * ViewSwitcher on child 0, the loader.
     */
    public static void setLoadingViewSwitcher(final View view) {
        if (view != null) {
            final TextView loaderText = view.findViewById(R.id.loader_text);
            if (loaderText != null) {
                loaderText.setText(R.string.progress_loading);
            }
            final View progressBar = view.findViewById(R.id.loader_progress);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            switchViewSwitcher(view, 0);
        }
    }

    /**
     * Shows the no-results text and hides the progress bar but leaves the ViewSwitcher on its
     * current child.
     */
    public static void setNoResults(final View view) {
        if (view != null) {
            final TextView loaderText = view.findViewById(R.id.loader_text);
            if (loaderText != null) {
                loaderText.setText(R.string.progress_no_results);
                loaderText.setVisibility(View.VISIBLE);
            }
            final View progressBar = view.findViewById(R.id.loader_progress);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    public static void showProgress(@NonNull View view) {
        // Looks up R.id.progressBar, not the R.id.loader_progress used by the loader helpers
        // above.
        final View progressView = view.findViewById(R.id.progressBar);
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
        final View loaderText = view.findViewById(R.id.loader_text);
        if (loaderText != null) {
            loaderText.setVisibility(View.GONE);
        }
    }

    public static void startAnimatedActivity(final Activity activity, final Intent intent) {
        activity.startActivity(intent);
        if (!AppHelper.isTablet()) {
            // On phones (0, 0) removes the enter and exit animations; tablets keep the default
            // transition.
            activity.overridePendingTransition(0, 0);
        }
    }

    public static void switchViewSwitcher(final Activity activity) {
        if (activity != null) {
            // Unlike the View and Fragment variants, there is no fallback when the activity has no
            // view with this id.
            final ViewSwitcher viewSwitcher = activity.findViewById(R.id.viewSwitcher);
            if (viewSwitcher != null) {
                viewSwitcher.setDisplayedChild(1);
            }
        }
    }

    /**
     * Same region checks as the no-argument versions, but both the stored region and the string
     * resource are read through the given context.
     */
    public static boolean isAustralia(Context context) {
        return PreferenceHelper.getRegion(context).equals(context.getString(R.string.pref_region_val_au));
    }

    public static boolean isCanada(Context context) {
        return PreferenceHelper.getRegion(context).equals(context.getString(R.string.pref_region_val_ca));
    }

    public static boolean isFrance(Context context) {
        return PreferenceHelper.getRegion(context).equals(context.getString(R.string.pref_region_val_fr));
    }

    public static boolean isIndonesia(Context context) {
        return PreferenceHelper.getRegion(context).equals(context.getString(R.string.pref_region_val_id));
    }

    public static boolean isThailand(Context context) {
        return PreferenceHelper.getRegion(context).equals(context.getString(R.string.pref_region_val_th));
    }

    public static boolean isUsa(Context context) {
        return PreferenceHelper.getRegion(context).equals(context.getString(R.string.pref_region_val_us));
    }

    public static void switchViewSwitcher(final View view) {
        if (view != null) {
            final ViewSwitcher viewSwitcher = view.findViewById(R.id.viewSwitcher);
            if (viewSwitcher != null) {
                // When no child has the id, the view itself is switched if it is a ViewSwitcher.
                viewSwitcher.setDisplayedChild(1);
            } else if (view instanceof ViewSwitcher) {
                ((ViewSwitcher) view).setDisplayedChild(1);
            }
        }
    }

    public static void setNoResults(final Fragment fragment) {
        // getView is null before the fragment's view is created and after it is destroyed, and
        // then nothing happens.
        if (fragment != null && fragment.getView() != null) {
            final TextView loaderText = fragment.getView().findViewById(R.id.loader_text);
            if (loaderText != null) {
                loaderText.setText(R.string.progress_no_results);
                loaderText.setVisibility(View.VISIBLE);
            }
            final View progressBar = fragment.getView().findViewById(R.id.loader_progress);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    public static void switchViewSwitcher(final Fragment fragment) {
        if (fragment != null && fragment.getView() != null) {
            final ViewSwitcher viewSwitcher = fragment.getView().findViewById(R.id.viewSwitcher);
            if (viewSwitcher != null) {
                viewSwitcher.setDisplayedChild(1);
            } else if (fragment.getView() instanceof ViewSwitcher) {
                ((ViewSwitcher) fragment.getView()).setDisplayedChild(1);
            }
        }
    }

    /**
     * ViewAnimator wraps out-of-range positions: a position at or past the child count shows child
     * 0, a negative one shows the last child.
     */
    public static void switchViewSwitcher(final Fragment fragment, final int position) {
        if (fragment != null && fragment.getView() != null) {
            final ViewSwitcher viewSwitcher = fragment.getView().findViewById(R.id.viewSwitcher);
            if (viewSwitcher != null) {
                viewSwitcher.setDisplayedChild(position);
            } else if (fragment.getView() instanceof ViewSwitcher) {
                ((ViewSwitcher) fragment.getView()).setDisplayedChild(position);
            }
        }
    }

    /**
     * Searches the view's tree for the switcher first and only then treats the view itself as the
     * switcher.
     */
    public static void switchViewSwitcher(final View view, final int position) {
        if (view != null) {
            final ViewSwitcher viewSwitcher = view.findViewById(R.id.viewSwitcher);
            if (viewSwitcher != null) {
                viewSwitcher.setDisplayedChild(position);
            } else if (view instanceof ViewSwitcher) {
                ((ViewSwitcher) view).setDisplayedChild(position);
            }
        }
    }
}
