/*
 * Completes the non-inline path: receives the second fetch's result and reports it, together with
 * the first script it was given, to the outer callback kept in BridgeCallback.
 */
package bidding;

import util.BidCallback;

class BridgeScriptCallback extends BidCallback<Exception, String, Void> {
    final BridgeCallback bridgeCallback;
    final String bridgeScript;

    BridgeScriptCallback(BridgeCallback bridgeCallback, String bridgeScript) {
        this.bridgeCallback = bridgeCallback;
        this.bridgeScript = bridgeScript;
    }
    
    @Override
    public Void onComplete(final Exception ex, final String result) {
        // On error the first script is dropped as well, and only the exception is passed on.
        if (ex != null) {
            this.bridgeCallback.callback.onComplete(ex, null);
        }
        else {
            this.bridgeCallback.callback.onComplete(null, new BridgeData(this.bridgeScript, result));
        }
        return null;
    }
}
