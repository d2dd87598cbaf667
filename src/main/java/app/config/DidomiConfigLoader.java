/*
 * Loads the app configuration, a master config asset and the IAB vendor list, in the order load()
 * enforces, and keeps them in package-visible fields read by the getters. The app configuration
 * comes from the Downloader through one of three requests chosen from the constructor's settings.
 * Its IAB flag bits then pick the v1 or v2 classes for both the master config and the vendor list.
 * A piece already held is reused on a later load(), but the vendor list is run through a fresh
 * VendorListProcessor each time.
 */
package app.config;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import g3.DownloadRequest;
import g3.Downloader;
import h2.FlagUtils;

import io.didomi.sdk.g_2;
import io.didomi.sdk.s1_2;
import io.didomi.sdk.s_2;
import io.didomi.sdk.v_2;

import t2.VendorStorageDisclosures;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

public class DidomiConfigLoader {
    /**
     * Seven days, 604800 seconds, passed as the cache age for the vendor list download.
     */
    private static final int CACHE_MAX_AGE_SECONDS = ((int) TimeUnit.DAYS.toSeconds(7));
    AppConfiguration config;
    private final String configFileName;
    private final Gson gson;
    private final Downloader httpClient;
    VendorList iabVendors;
    MasterConfig masterConfig;
    private final String remoteUrl;
    private final Boolean remoteOnly;
    private final g_2 sdkState;
    private final String sdkKey;
    VendorListProcessor vendorProcessor;
    private final String vendorsUrl;
    /**
     * Set true only when loadConfig builds its URL from sdkState.f, then copied into the loaded
     * configuration by updateCacheFlag.
     */
    private boolean fromCache;

    public DidomiConfigLoader(Downloader downloader, g_2 sdkState, s_2 parameters) {
        this.gson = new Gson();
        this.fromCache = false;
        this.httpClient = downloader;
        this.sdkState = sdkState;
        this.sdkKey = parameters.a;
        // In this branch the file name, remote URL and remote-only settings from parameters are
        // all discarded, and the warning is logged when any of them was supplied; loadConfig
        // therefore always takes its second branch.
        if (sdkState.m()) {
            if (!(parameters.b == null && parameters.c == null && !parameters.e)) {
                v_2.l("TV device detected: Only remote console configuration is allowed");
            }
            this.configFileName = null;
            this.remoteUrl = null;
            this.remoteOnly = false;
        } else {
            String fileName = parameters.b;
            if (fileName == null) {
                // Default bundled file name, given to every request in loadConfig as its last
                // argument.
                fileName = "didomi_config.json";
            }
            this.configFileName = fileName;
            this.remoteUrl = parameters.c;
            this.remoteOnly = parameters.e;
        }
        // Picked by the same sdkState.m() test: parameters.h in the first branch, parameters.g
        // otherwise; it is only used to build the URL in loadConfig.
        this.vendorsUrl = sdkState.m() ? parameters.h : parameters.g;
    }

    private AppConfiguration loadConfig() {
        // A config kept from an earlier load() is returned without downloading, but the current
        // fromCache value is stamped onto it again.
        if (this.config != null) {
            updateCacheFlag(this.config);
            return this.config;
        }
        DownloadRequest downloadRequest;
        this.fromCache = false;
        String url = this.remoteUrl;
        // An explicit remote URL wins; otherwise, unless remote-only is set, a URL built from the
        // SDK key and vendorsUrl is used and fromCache is marked; with remote-only and no URL the
        // request has a null URL. All three share the cache file name, 3600 in the slot that gets
        // CACHE_MAX_AGE_SECONDS elsewhere, and configFileName.
        if (url != null) {
            downloadRequest = new DownloadRequest(url, true, "didomi_config_cache.json", 3600, this.configFileName);
        } else if (!this.remoteOnly) {
            downloadRequest = new DownloadRequest(this.sdkState.f(this.sdkKey, this.vendorsUrl), true, "didomi_config_cache.json", 3600, this.configFileName);
            this.fromCache = true;
        } else {
            downloadRequest = new DownloadRequest(null, false, "didomi_config_cache.json", 3600, this.configFileName);
        }
        // If the download yields null, Gson returns null; updateCacheFlag skips it and load() then
        // fails when isCmpEnabled reads the config.
        AppConfiguration appConfiguration = this.gson.fromJson(this.httpClient.download(downloadRequest), AppConfiguration.class);
        updateCacheFlag(appConfiguration);
        return appConfiguration;
    }

    private VendorList parseVendorList(String json) {
        VendorListV1 vendorListV1 = this.gson.fromJson(json, VendorListV1.class);
        // V1 lists arrive as sets, so the maps behind getVendorsMap and getFeaturesMap are built
        // here before processing.
        this.vendorProcessor.indexVendors(vendorListV1);
        return vendorListV1;
    }

    private VendorList loadIabVendors(boolean v2) throws Exception {
        VendorList iabVendors = this.iabVendors;
        if (iabVendors == null) {
            // One flag picks the version path, cache file name and bundled fallback file together,
            // e.g. v2 gives "v2", didomi_iab_config_v2 and didomi_iab_config_v2.json.
            String vendorsList = downloadVendorsList(v2 ? "v2" : "v1", v2 ? "didomi_iab_config_v2" : "didomi_iab_config", v2 ? "didomi_iab_config_v2.json" : "didomi_iab_config.json");
            iabVendors = v2 ? parseIabConfigV2(vendorsList) : parseVendorList(vendorsList);
        }
        // Runs even for a list kept from an earlier load, so vendors are resolved again against
        // the current master config.
        this.vendorProcessor.processVendors(this.masterConfig, iabVendors, v2);
        return iabVendors;
    }

    private MasterConfig loadMasterConfig(Context context) throws Exception {
        return this.gson.fromJson(readAsset(context, "didomi_master_config.json"), MasterConfigV1.class);
    }

    private MasterConfig resolveMasterConfig(Context context, boolean v2) throws Exception {
        // Once loaded, the master config is kept, so the v1 or v2 class picked on the first load
        // stays even if the flag read by isCmpEnabled changes.
        MasterConfig masterConfig = this.masterConfig;
        if (masterConfig != null) {
            return masterConfig;
        }
        return v2 ? loadMasterConfigFromAssets(context) : loadMasterConfig(context);
    }

    private String downloadVendorsList(String version, String cacheFileName, String fallbackFileName) throws Exception {
        // Both settings come from the loaded config, so config must be set before this runs; the
        // timeout is read in seconds, so 5 becomes 5000.
        boolean updateRequired = this.config.getApp().getVendors().getIab().isUpdateRequired();
        int timeoutMs = this.config.getApp().getVendors().getIab().getUpdateTimeout() * 1000;
        // When an update is required no bundled fallback file is passed, and the final flag is
        // true only when that combines with a zero timeout.
        DownloadRequest downloadRequest = new DownloadRequest(this.sdkState.e(version), true, cacheFileName, CACHE_MAX_AGE_SECONDS, updateRequired ? null : fallbackFileName, false, timeoutMs, timeoutMs == 0 && updateRequired);
        String content = this.httpClient.download(downloadRequest);
        // A null result is turned into an exception, which load() then wraps in its own.
        if (content != null) {
            return content;
        }
        v_2.d("Unable to download the IAB vendors list");
        throw new Exception("Unable to download the IAB vendors list");
    }

    private void updateCacheFlag(AppConfiguration config) {
        // A null config comes from a failed download in loadConfig and is left for load() to fail
        // on.
        if (config == null) {
            return;
        }
        config.getApp().getVendors().getIab().setFromCache(this.fromCache);
    }

    private VendorList parseIabConfigV2(String json) {
        return this.gson.fromJson(json, VendorListV2.class);
    }

    private MasterConfig loadMasterConfigFromAssets(Context context) throws Exception {
        return this.gson.fromJson(readAsset(context, "didomi_master_config.json"), MasterConfigV2.class);
    }

    @Nullable
    public static String readAsset(Context context, String fileName) throws Exception {
        BufferedReader bufferedReader = null;
        try {
            String content = "";
            // Lines are joined with no separator, so line breaks are dropped; an empty asset gives
            // an empty string, and any read failure is logged and becomes a plain Exception.
            bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                content = content.concat(readLine);
            }
            try {
                bufferedReader.close();
            } catch (IOException e) {
                v_2.e("Unable to close the stream reader for the configuration file", e);
            }
            return content;
        } catch (IOException e2) {
            v_2.e("Unable to read the configuration file", e2);
            throw new Exception("Unable to read the configuration file");
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e3) {
                    v_2.e("Unable to close the stream reader for the configuration file", e3);
                }
            }
        }
    }

    public void loadStorageDisclosures(s1_2 vendor) {
        // Vendors without a disclosure URL are left untouched; otherwise parse errors are only
        // logged and the vendor always receives the outcome, null when download or parsing gave
        // nothing.
        String url = vendor.b();
        if (url == null) {
            return;
        }
        String content = this.httpClient.download(new DownloadRequest(url, true, null, 0, null));
        VendorStorageDisclosures vendorStorageDisclosures = null;
        VendorStorageDisclosures validDisclosures = null;
        try {
            vendorStorageDisclosures = this.gson.fromJson(content, VendorStorageDisclosures.class);
        } catch (Exception e) {
            v_2.d("Error while loading vendor device storage disclosures : " + e);
        }
        // Disclosures that fail validation are dropped
        if (vendorStorageDisclosures == null || vendorStorageDisclosures.isValid()) {
            validDisclosures = vendorStorageDisclosures;
        }
        vendor.A(validDisclosures);
    }

    public String getSdkKey() {
        return this.sdkKey;
    }

    public AppConfiguration getConfig() {
        return this.config;
    }

    @Nullable
    public String getConfigVersion() {
        // Needs a successful load(); before that getConfig() returns null and this throws.
        return getConfig().getApp().getVersion();
    }

    public VendorList getIabVendors() {
        return this.iabVendors;
    }

    public MasterConfig getMasterConfig() {
        return this.masterConfig;
    }

    public void load(Context context) throws Exception {
        try {
            // Order matters: config comes first because isCmpEnabled and downloadVendorsList read
            // it, the processor must exist before vendors are parsed, and masterConfig must be
            // stored before loadIabVendors hands it to processVendors.
            this.config = loadConfig();
            this.vendorProcessor = new VendorListProcessor();
            boolean isCmpEnabled = isCmpEnabled();
            this.masterConfig = resolveMasterConfig(context, isCmpEnabled);
            this.iabVendors = loadIabVendors(isCmpEnabled);
        } catch (Exception e) {
            v_2.e("Unable to load the configuration for the Didomi SDK", e);
            throw new Exception("Unable to load the configuration for the Didomi SDK");
        }
    }

    public boolean shouldShowNotice(boolean force) {
        // force shows the notice even when the configuration disables it.
        return getConfig().getPreferences().isNoticeEnabled() || force;
    }

    public boolean isTcfEnabled() {
        // TCF and CMP are separate bits, 1 and 2, on the same IAB settings; the CMP bit also
        // selects the v2 formats in load().
        return FlagUtils.hasFlag(getConfig().getApp().getVendors().getIab(), 1);
    }

    public boolean isCmpEnabled() {
        return FlagUtils.hasFlag(getConfig().getApp().getVendors().getIab(), 2);
    }
}
