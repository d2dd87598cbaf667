/*
 * Starts a fetch of the bridge script whose result flows through BridgeCallback to the caller's
 * callback.
 */
package bidding;

import androidx.annotation.RestrictTo;

import net.rentarex.BridgeRequestTask;

import util.BidCallback;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class OmidBridgeLoader {
    public void loadBridge(final boolean forceJS, final BidCallback<Exception, BridgeData, Void> bridgeCallback) {
        // forceJS becomes BridgeCallback's inline flag, so true skips the second fetch.
        final BridgeRequestTask requestTask = new BridgeRequestTask("GET", "https://config.sybelor.com/omid/bridge/bridge.js", new BridgeCallback(this, bridgeCallback, forceJS));
        requestTask.start();
    }
}
