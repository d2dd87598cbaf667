/*
 * Gson model for the v2 vendor list, where vendors, features and special purposes already arrive
 * as string-keyed maps, so no indexing step is needed before VendorListProcessor runs.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import io.didomi.sdk.models.Feature;
import io.didomi.sdk.models.SpecialPurpose;
import io.didomi.sdk.s1_2;

import java.util.Date;
import java.util.HashMap;

public class VendorListV2 implements VendorList {
    @SerializedName("features")
    private HashMap<String, Feature> features;
    @SerializedName("lastUpdated")
    private String lastUpdated;
    /**
     * Starts at 0 and is recomputed by processVendors from the vendor IDs on every load.
     */
    private int maxVendorId = 0;
    @SerializedName("specialPurposes")
    private HashMap<String, SpecialPurpose> specialPurposes;
    @SerializedName("vendors")
    private HashMap<String, s1_2> vendors;
    @SerializedName("vendorListVersion")
    private int vendorListVersion;

    @Override // app.config.VendorList
    public int getDataVersionCode() {
        // Fixed at 2, unlike the 0 that v1 takes from VendorDefaults.
        return 2;
    }

    @Override // app.config.VendorList
    public HashMap<String, s1_2> getVendorsMap() {
        // An absent JSON key leaves the field null; the empty map created here is stored, so later
        // puts through the returned map are kept on the object, as with the other map getters.
        if (this.vendors == null) {
            this.vendors = new HashMap<>();
        }
        return this.vendors;
    }

    @Override // app.config.VendorList
    public void setLastUpdated(Date date) {
    }

    @Override // app.config.VendorList
    public HashMap<String, SpecialPurpose> getSpecialPurposesMap() {
        if (this.specialPurposes == null) {
            this.specialPurposes = new HashMap<>();
        }
        return this.specialPurposes;
    }

    @Override // app.config.VendorList
    public void setMaxVendorId(int i) {
        this.maxVendorId = i;
    }

    @Override // app.config.VendorList
    public int getMaxVendorId() {
        return this.maxVendorId;
    }

    @Override // app.config.VendorList
    public HashMap<String, Feature> getFeaturesMap() {
        if (this.features == null) {
            this.features = new HashMap<>();
        }
        return this.features;
    }

    @Override // app.config.VendorList
    public String getLastUpdated() {
        return this.lastUpdated;
    }

    @Override // app.config.VendorList
    public int getVersion() {
        // Read from the vendorListVersion JSON key, separate from the fixed data version code.
        return this.vendorListVersion;
    }
}
