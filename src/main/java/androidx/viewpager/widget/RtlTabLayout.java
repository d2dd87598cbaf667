package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The app's tab strip paired with RtlViewPager.
 */
public class RtlTabLayout extends TabLayout {

    public RtlTabLayout(Context context) {
        super(context);
    }

    public RtlTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RtlTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
