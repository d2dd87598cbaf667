/*
 * Gson model for the v1 vendor list, whose JSON gives vendors and features as sets;
 * VendorListProcessor fills the transient maps from them, and VendorDefaults supplies data version
 * 0 and an empty special-purposes map, since this format has no such field.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import io.didomi.sdk.models.Feature;
import io.didomi.sdk.s1_2;

import java.util.Date;
import java.util.HashMap;
import java.util.Set;

public class VendorListV1 implements VendorList {
    @SerializedName("features")
    private Set<Feature> features;
    /**
     * transient keeps Gson from reading or writing this map; it stays null until indexVendors or
     * the lazy getter sets it.
     */
    protected transient HashMap<String, Feature> featuresMap;
    @SerializedName("lastUpdated")
    private String lastUpdated;
    private int maxVendorId = 0;
    @SerializedName("vendors")
    private Set<s1_2> vendors;
    protected transient HashMap<String, s1_2> vendorsMap;
    @SerializedName("vendorListVersion")
    private int vendorListVersion;

    @Override // app.config.VendorList
    public int getDataVersionCode() {
        return VendorDefaults.defaultNumber(this);
    }

    @Override // app.config.VendorList
    public HashMap<String, s1_2> getVendorsMap() {
        // Created empty on demand so callers never get null, even when indexing has not run.
        if (this.vendorsMap == null) {
            this.vendorsMap = new HashMap<>();
        }
        return this.vendorsMap;
    }

    @Override // app.config.VendorList
    public void setLastUpdated(Date date) {
    }

    @Override // app.config.VendorList
    public HashMap getSpecialPurposesMap() {
        // A new empty map on each call, so entries put into it are not kept.
        return VendorDefaults.createEmptyMap(this);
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
        if (this.featuresMap == null) {
            this.featuresMap = new HashMap<>();
        }
        return this.featuresMap;
    }

    @Override // app.config.VendorList
    public String getLastUpdated() {
        return this.lastUpdated;
    }

    @Override // app.config.VendorList
    public int getVersion() {
        return this.vendorListVersion;
    }

    public Set<Feature> getFeatures() {
        return this.features;
    }

    public Set<s1_2> getVendors() {
        // Null when the JSON has no vendors key, which makes indexVendors fail while iterating.
        return this.vendors;
    }
}
