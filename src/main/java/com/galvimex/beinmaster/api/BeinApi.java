/*
 * Gives the app one lazily created instance of each API manager and of the OkHttp response cache.
 * Every getter is static synchronized, so all of them share the class lock. Concurrent first calls
 * therefore create a single instance, and a call waits while any other getter runs. Nothing is
 * ever released, so each instance lives as long as the process.
 */
package com.galvimex.beinmaster.api;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.api.akamai.AkamaiApiManager;
import com.galvimex.beinmaster.api.opta.OptaApiManager;
import com.galvimex.beinmaster.api.opta.OptaSportsApiManager;
import com.galvimex.beinmaster.api.pipline.PiplineApiManager;
import com.galvimex.beinmaster.api.smile.SmileApiManager;
import com.galvimex.beinmaster.api.sso.SSOApiManager;

import java.io.File;

import okhttp3.Cache;

/**
 * Hands out one instance of each service manager and the HTTP cache their clients share; each is
 * made on first use.
 */
public class BeinApi {

    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes, the most the cache keeps on disk.
     */
    private static final long CLIENT_CACHE_SIZE = 10 * 1024 * 1024;

    private static Cache sClientCache;
    private static SmileApiManager sSmileApiManager;
    private static AkamaiApiManager sAkamaiApiManager;
    private static OptaApiManager sOptaApiManager;
    private static OptaSportsApiManager sOptaSportsApiManager;
    private static PiplineApiManager sPiplineApiManager;
    private static SSOApiManager sSSOApiManager;

    /**
     * Response cache of the managers' clients, in the app's cache folder.
     */
    public static synchronized Cache getClientCache() {
        // Needs MelsazaApplication's instance to exist, because the folder comes from its cache
        // directory.
        if (sClientCache == null) {
            // The "api" folder under the application's cache directory. Keeping one Cache object
            // for it matters, because OkHttp expects a single Cache per directory.
            sClientCache = new Cache(new File(MelsazaApplication.getInstance().getCacheDir(), "api"), CLIENT_CACHE_SIZE);
        }
        return sClientCache;
    }

    public static synchronized SmileApiManager getSmileApiManager() {
        if (sSmileApiManager == null) {
            sSmileApiManager = new SmileApiManager();
        }
        return sSmileApiManager;
    }

    public static synchronized AkamaiApiManager getAkamaiApiManager() {
        if (sAkamaiApiManager == null) {
            sAkamaiApiManager = new AkamaiApiManager();
        }
        return sAkamaiApiManager;
    }

    public static synchronized OptaApiManager getOptaApiManager() {
        if (sOptaApiManager == null) {
            sOptaApiManager = new OptaApiManager();
        }
        return sOptaApiManager;
    }

    public static synchronized OptaSportsApiManager getOptaSportsApiManager() {
        if (sOptaSportsApiManager == null) {
            sOptaSportsApiManager = new OptaSportsApiManager();
        }
        return sOptaSportsApiManager;
    }

    public static synchronized SSOApiManager getSSOApiManager() {
        if (sSSOApiManager == null) {
            sSSOApiManager = new SSOApiManager();
        }
        return sSSOApiManager;
    }

    public static synchronized PiplineApiManager getPiplineApiManager() {
        if (sPiplineApiManager == null) {
            sPiplineApiManager = new PiplineApiManager();
        }
        return sPiplineApiManager;
    }
}
