/*
 * Handles the result of the first bridge script fetch: an error goes straight to the outer
 * callback, inline mode wraps the script alone, and otherwise a second fetch through
 * BridgeScriptCallback supplies the extra content.
 */
package bidding;

import net.rentarex.BridgeRequestTask;

import util.BidCallback;

class BridgeCallback extends BidCallback<Exception, String, Void> {
    final BidCallback callback;
    /**
     * Set from OmidBridgeLoader's forceJS flag.
     */
    final boolean inline;

    BridgeCallback(OmidBridgeLoader loader, BidCallback callback, boolean inline) {
        this.callback = callback;
        this.inline = inline;
    }
    
    @Override
    public Void onComplete(final Exception ex, final String resultB) {
        if (ex != null) {
            this.callback.onComplete(ex, null);
        }
        else if (this.inline) {
            this.callback.onComplete(null, new BridgeData(resultB, null));
        }
        else {
            // Not inline: request the script again and pass both results on
            new BridgeRequestTask("GET", "https://config.sybelor.com/omid/bridge/bridge.js", new BridgeScriptCallback(this, resultB)).start();
        }
        return null;
    }
}
