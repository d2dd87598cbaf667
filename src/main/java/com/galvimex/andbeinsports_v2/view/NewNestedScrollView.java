/*
 * A NestedScrollView subclass with no behaviour of its own. Its three constructors just pass their
 * arguments through, so it can be inflated from XML and used like the base view.
 */
package com.galvimex.andbeinsports_v2.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The scroll view of the detail screens, which scroll it back to the top or to a saved offset.
 */
public class NewNestedScrollView extends NestedScrollView {

    public NewNestedScrollView(Context context) {
        super(context);
    }

    public NewNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
