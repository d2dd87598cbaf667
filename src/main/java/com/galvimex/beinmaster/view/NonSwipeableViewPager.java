package com.galvimex.beinmaster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.RtlViewPager;

/**
 * RtlViewPager whose page swiping can be switched off. Interception and the pager's own touch
 * handling are blocked, so child views still get their touches.
 */
public class NonSwipeableViewPager extends RtlViewPager {
    private boolean isCanScroll = true;

    public NonSwipeableViewPager(Context context) {
        super(context);
    }
    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isCanScroll) {
            return super.onInterceptTouchEvent(event);
        }
        // Not intercepting leaves paging by swipe off, while programmatic page changes still work.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isCanScroll) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    public void setCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    public interface OnCanScrollChangeListener {
        void onChangeScroll(boolean canScroll);
    }

}
