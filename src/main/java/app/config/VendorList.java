/*
 * Common view of both vendor list formats, so the loader and processor read maps and versions and
 * record the highest vendor ID without knowing the format.
 */
package app.config;

import io.didomi.sdk.models.Feature;
import io.didomi.sdk.models.SpecialPurpose;
import io.didomi.sdk.s1_2;

import java.util.Date;
import java.util.HashMap;

public interface VendorList {
    int getDataVersionCode();

    HashMap<String, Feature> getFeaturesMap();

    String getLastUpdated();

    int getMaxVendorId();

    int getVersion();

    void setLastUpdated(Date date);

    void setMaxVendorId(int i);

    HashMap<String, SpecialPurpose> getSpecialPurposesMap();

    HashMap<String, s1_2> getVendorsMap();
}
