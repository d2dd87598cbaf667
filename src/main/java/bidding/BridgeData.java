/*
 * Built from the bridge script and a second script string, which is null in inline mode.
 */
package bidding;

public class BridgeData {
    public BridgeData(final String bridgeScript, final String scriptContent) {
    }
}
