/*
 * Returns canned bid JSON for three fixed ad unit names, each with the configured bid twice, and
 * ignores the slots passed in.
 */
package bidding;

import androidx.annotation.RestrictTo;

import ads.model.AdSlot;

import util.BidCallback;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class StubBidProvider implements BidSource {

    /**
     * Inserted verbatim into the JSON; if left null, string concatenation writes the word null
     * into each bids array.
     */
    private String bid = null;

    @Override
    public void requestBids(List<AdSlot> adUnits, BidCallback<String, String, Void> callback) {
        String bidsContent = "{ " +
                "\"bidResponses\":[" +
                "{\"appAdunitName\": \"standard_1\", " +
                "\"bids\":[" + bid + "," + bid + "]}," +
                "{\"appAdunitName\": \"standard_2\", " +
                "\"bids\":[" + bid + "," + bid + "]}," +
                "{\"appAdunitName\": \"standard_3\", " +
                "\"bids\":[" + bid + "," + bid + "]}" +
                "]," +
                "\"eventChunk\":\"thisisaneventchunkfromconfig\"" +
                "}";
        try {
            // The callback runs before requestBids returns, with the JSON as the first argument,
            // and anything it throws is only printed.
            callback.onComplete(bidsContent, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBid(String bid) {
        this.bid = bid;
    }
}
