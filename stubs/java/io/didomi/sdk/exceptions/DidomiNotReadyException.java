// Stand-in for the consent SDK's io.didomi.sdk.exceptions.DidomiNotReadyException (the SDK core is
// served by no registry): thrown when the consent screen is asked for before the SDK can show it.
package io.didomi.sdk.exceptions;

public class DidomiNotReadyException extends Exception {

    public DidomiNotReadyException() {
        super("Didomi SDK is not ready");
    }
}
