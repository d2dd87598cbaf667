/*
 * Fallback values for VendorList types: a new empty map, or zero.
 */
package app.config;

import java.util.HashMap;

public final class VendorDefaults {
    public static HashMap createEmptyMap(final VendorList $this) {
        return new HashMap();
    }

    public static int defaultNumber(final VendorList $this) {
        return 0;
    }
}
