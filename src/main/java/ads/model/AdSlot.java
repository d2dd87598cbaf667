/*
 * Contract for one ad slot's settings. Style name, layout, placement, app info and the enabled
 * flag are read-only. Count, index, label and timeout have setters as well.
 */
package ads.model;

import androidx.annotation.RestrictTo;

import com.sybelor.seedtagads.api.SybelorAdsLayout;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface AdSlot {
    String getStyleName();
    int getCount();
    void setCount(int count);
    int getTimeout();
    int getIndex();
    void setLabel(String label);
    void setTimeout(int timeout);
    String getLabel();
    boolean isEnabled();
    SybelorAdsLayout getLayout();
    void setIndex(int i);
    AppInfo getInfo();
    String getPlacement();
}
