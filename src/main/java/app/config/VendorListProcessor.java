/*
 * Prepares a parsed vendor list for the loader: v1 sets are indexed into string-keyed maps, and
 * each vendor in either format is tagged "iab", has fields resolved through VendorResolver with
 * the master config, and counts toward the list's highest vendor ID.
 */
package app.config;

import h2.VendorResolver;

import io.didomi.sdk.s1_2;
import io.didomi.sdk.v_2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class VendorListProcessor {
    protected void indexVendors(VendorListV1 vendorListV1) {
        Map vendorsById = toMapById(vendorListV1.getVendors());
        Map featuresById = toMapById(vendorListV1.getFeatures());
        vendorListV1.vendorsMap = (HashMap) vendorsById;
        vendorListV1.featuresMap = (HashMap) featuresById;
    }

    public void processVendors(MasterConfig masterConfig, VendorList vendorList, boolean z) {
        if (vendorList.getVendorsMap() != null) {
            // Reset and rebuilt on each call; vendor.h() must parse as an int, e.g. IDs "7" and
            // "12" give 12, and a non-numeric ID throws NumberFormatException. A missing or empty
            // lastUpdated skips date parsing, and a parse failure is only logged.
            vendorList.setMaxVendorId(0);
            for (s1_2 vendor : vendorList.getVendorsMap().values()) {
                vendor.x("iab");
                vendor.y(VendorResolver.resolve(masterConfig, vendor.n()));
                vendor.w(VendorResolver.resolve(masterConfig, vendor.i()));
                if (z) {
                    vendor.u(VendorResolver.resolve(masterConfig, vendor.f()));
                }
                if (Integer.parseInt(vendor.h()) > vendorList.getMaxVendorId()) {
                    vendorList.setMaxVendorId(Integer.parseInt(vendor.h()));
                }
            }
        }
        if (vendorList.getLastUpdated() == null || vendorList.getLastUpdated().length() <= 0) {
            return;
        }
        try {
            vendorList.setLastUpdated(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH).parse(vendorList.getLastUpdated()));
        } catch (ParseException e) {
            v_2.e("Error parsing date: " + vendorList.getLastUpdated(), e);
        }
    }

    public <T> Map<String, T> toMapById(Collection<T> collection) {
        HashMap map = new HashMap();
        for (T t : collection) {
            // Keys are each element's toString(), so elements with equal strings overwrite earlier
            // ones; a null collection throws here.
            map.put(t.toString(), t);
        }
        return map;
    }
}
