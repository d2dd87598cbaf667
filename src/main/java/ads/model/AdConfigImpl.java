/*
 * Holds the settings of one ad slot behind the AdSlot interface. The constructor fixes the layout,
 * style suffix, placement and app info. Count, index, label and timeout can change later through
 * setters. Timeout starts at 10000 and the enabled flag at false, and no method here changes that
 * flag.
 */
package ads.model;

import androidx.annotation.RestrictTo;

import com.sybelor.seedtagads.api.SybelorAdsLayout;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdConfigImpl implements AdSlot {
    private SybelorAdsLayout layout;
    private int count = 0;
    private int index = 0;
    private String label = "";
    private String placement = "inImage";
    private boolean enabled = false;
    /**
     * Default timeout, kept until setTimeout replaces it.
     */
    private int timeout = 10000;
    private AppInfo info;
    String suffix;

    public AdConfigImpl(SybelorAdsLayout layout, String suffix, String placement, AppInfo info){
        this.layout = layout;
        this.suffix = suffix;
        this.placement = placement;
        this.info = info;
    }

    /**
     * Builds the style name by prefixing the suffix given at construction: suffix "small" gives
     * "standard_small", and a null suffix gives "standard_null" through string concatenation.
     */
    @Override
    public String getStyleName() {
        return "standard_" + this.suffix;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getTimeout() {
        return timeout;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public SybelorAdsLayout getLayout() {
        return layout;
    }

    @Override
    public void setIndex(int i) {
        this.index = i;
    }

    @Override
    public AppInfo getInfo() {
        return this.info;
    }

    @Override
    public String getPlacement() {
        return this.placement;
    }
}
