/*
 * Re-exports this module's resource ids as int constants, grouped by kind in nested classes, so
 * code that reads them refers to these constants rather than to R. Each constant just holds the
 * matching R id. The private constructor keeps the holder from being instantiated.
 */
package com.galvimex.beinmaster;

/**
 * The resources the core's workers and base screens read, by kind, so they are named in one place.
 */
public final class AppResources {

    private AppResources() {
    }

    /**
     * Strings: the API and supervision URLs, error texts, the client id, and the language and
     * region preference values.
     */
    public static final class StringResources {
        public static final int alpha_networks_api_url = R.string.alpha_networks_api_url;
        public static final int alpha_networks_supervision_url = R.string.alpha_networks_supervision_url;
        public static final int connexion_error = R.string.connexion_error;
        public static final int error_max_devices_reached = R.string.error_max_devices_reached;
        public static final int ga_section_logout = R.string.ga_section_logout;
        public static final int locale_lang = R.string.locale_lang;
        public static final int nsapi_client_id = R.string.nsapi_client_id;
        public static final int pref_language_val_en = R.string.pref_language_val_en;
        public static final int pref_language_val_es = R.string.pref_language_val_es;
        public static final int pref_language_val_fr = R.string.pref_language_val_fr;
        public static final int pref_region_val_au = R.string.pref_region_val_au;
        public static final int pref_region_val_ca = R.string.pref_region_val_ca;
        public static final int pref_region_val_fr = R.string.pref_region_val_fr;
        public static final int pref_region_val_hk = R.string.pref_region_val_hk;
        public static final int pref_region_val_id = R.string.pref_region_val_id;
        public static final int pref_region_val_mena = R.string.pref_region_val_mena;
        public static final int pref_region_val_nz = R.string.pref_region_val_nz;
        public static final int pref_region_val_phi = R.string.pref_region_val_phi;
        public static final int pref_region_val_th = R.string.pref_region_val_th;
        public static final int pref_region_val_us = R.string.pref_region_val_us;
        public static final int tab_settings = R.string.tab_settings;
    }

    /**
     * A second string group. It repeats two region ids from StringResources, and each pair of
     * constants names the same resource.
     */
    public static final class string {
        public static final int nsapi_secret = R.string.nsapi_secret;
        public static final int pref_region_val_mena = R.string.pref_region_val_mena;
        public static final int pref_region_val_us = R.string.pref_region_val_us;
    }

    public static final class style {
        public static final int AppAlertDialog_NoTitle = R.style.AppAlertDialog_NoTitle;
    }

    /**
     * is_tablet is a bool resource, so its value can differ with the screen configuration.
     */
    public static final class BoolResources {
        public static final int is_tablet = R.bool.is_tablet;
    }

    public static final class IntegerResources {
        public static final int service_id = R.integer.service_id;
    }
}
