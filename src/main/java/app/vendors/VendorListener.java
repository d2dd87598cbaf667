/*
 * Two no-argument callbacks, both of which an implementer must supply.
 */
package app.vendors;

public interface VendorListener {

    void onVendorLeftClicked();

    void onVendorsDismissed();
}
