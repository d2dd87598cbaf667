/*
 * Maps a resource name used by the signing code to the app's generated resource id, so that code
 * refers to a single constant.
 */
package com.galvimex.signing;

/**
 * The resources the signing workers read, by kind, so they are named in one place.
 */
public final class SigningResources {

    private SigningResources() {
    }

    public static final class StringResources {
        public static final int nsapi_client_id = com.galvimex.beinmaster.R.string.nsapi_client_id;
    }
}
