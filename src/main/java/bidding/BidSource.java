package bidding;

import androidx.annotation.RestrictTo;

import ads.model.AdSlot;

import util.BidCallback;

import java.util.List;

/**
 * The contract shared by the network sender and the stub provider for bid requests.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface BidSource {
    void requestBids(List<AdSlot> adUnits, BidCallback<String, String, Void> callback);
}
