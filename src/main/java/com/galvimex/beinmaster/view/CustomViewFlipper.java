/*
 * ViewFlipper whose initially shown child can be chosen with the displayChild XML attribute or
 * from code.
 */
package com.galvimex.beinmaster.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RemoteViews;
import android.widget.ViewFlipper;

import com.galvimex.beinmaster.R;

@RemoteViews.RemoteView
public class CustomViewFlipper extends ViewFlipper {

    private int mDisplayChildView;

    public CustomViewFlipper(Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public CustomViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomViewFlipper);

        mDisplayChildView = typedArray.getInt(R.styleable.CustomViewFlipper_displayChild, 0);
        // Children are not inflated yet at this point, so onFinishInflate applies the stored index
        // again once they exist.
        setDisplayedChild(mDisplayChildView);

        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setDisplayedChild(mDisplayChildView);
    }

    /**
     * Keeps mDisplayChildView in step with the child actually shown.
     */
    public void setDisplayChildView(int displayChild) {

        mDisplayChildView = displayChild;

        setDisplayedChild(mDisplayChildView);
    }
}
