/*
 * Adds nothing to ViewPager; the two constructors let it be built in code or inflated from layout
 * XML with its attributes.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager of the app's screens (a ViewPager under the name the screens use).
 */
public class RtlViewPager extends ViewPager {

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
