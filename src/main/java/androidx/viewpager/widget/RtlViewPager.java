package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's view pager for screens that also run right-to-left; pages keep the adapter's order.
 */
public class RtlViewPager extends ViewPager {

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
