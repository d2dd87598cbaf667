/*
 * Extends SwipeRefreshLayout so that the refresh gesture starts only when the list under the
 * touch, inside a registered ViewPager's current page, is at its top. The latest MotionEvent is
 * stored by onInterceptTouchEvent and onTouchEvent. canChildScrollUp uses it to look for the
 * ListView under the finger in the current page fragment's view. setSwipeableChildren must be
 * called with the pager IDs before this check has anything to test.
 */
package com.galvimex.beinmaster.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.beinmaster.adapter.MelsazaFragmentStatePagerAdapter;

public class MultiSwipeRefreshLayoutView extends SwipeRefreshLayout {

    private View[] mSwipeableChildren;
    private ListView mSwipeList;
    private MotionEvent mMotionEvent;

    public MultiSwipeRefreshLayoutView(Context context) {
        super(context);
    }

    public MultiSwipeRefreshLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Depth-first search with no position test: every ListView in the subtree is assigned in turn,
     * so the last one in child order wins.
     */
    private void findView(ViewGroup parent) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            Rect screenRect = new Rect();
            view.getHitRect(screenRect);
            if (view instanceof ListView) {
                mSwipeList = ((ListView) view);
            } else if (view instanceof ViewGroup) {
                findView(((ViewGroup) view));
            }
        }
    }

    /**
     * Only children whose hit rect, in parent coordinates, contains the event's x and y are
     * examined. A matching ListView is taken directly, and a matching group is searched in full by
     * the other overload.
     */
    private void findView(ViewGroup parent, MotionEvent event) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            Rect screenRect = new Rect();
            view.getHitRect(screenRect);
            if (screenRect.contains((int) event.getX(), (int) event.getY())) {
                if (view instanceof ListView) {
                    mSwipeList = ((ListView) view);
                } else if (view instanceof ViewGroup) {
                    findView(((ViewGroup) view));
                }
            }
        }
    }

    /**
     * IDs are looked up among this layout's descendants once; an ID that isn't found leaves a null
     * slot, which canChildScrollUp skips.
     */
    public void setSwipeableChildren(int... swipeableChildrenIds) {
        mSwipeableChildren = new View[swipeableChildrenIds.length];
        for (int i = 0; i < swipeableChildrenIds.length; i++) {
            mSwipeableChildren[i] = findViewById(swipeableChildrenIds[i]);
        }
    }

    /**
     * Assumes the view is a ViewPager; any other view throws ClassCastException. mSwipeList is
     * cleared before each search, so only a list found for the current touch can answer here.
     */
    private boolean canViewScrollUp(View view) {
        ViewPager pager = (ViewPager) view;
        if (pager.getChildCount() > 0 && pager.getAdapter() instanceof MelsazaFragmentStatePagerAdapter) {
            MelsazaFragmentStatePagerAdapter adapter = (MelsazaFragmentStatePagerAdapter) pager.getAdapter();
            mSwipeList = null;
            findView(((ViewGroup) adapter.getFragment(pager.getCurrentItem()).getView()), mMotionEvent);
            // A first visible position above 0 means the list has scrolled past its first row; a
            // list still showing row 0, even partly scrolled, counts as at the top.
            return (mSwipeList != null && (mSwipeList.getFirstVisiblePosition() > 0));
        }
        return false;
    }

    @Override
    public boolean canChildScrollUp() {
        // Returns false, which lets the refresh start, as soon as a shown child has no list under
        // the touch or its list is at the top; hidden or null children are ignored. With no
        // children registered, or with every shown list scrolled down, it returns true and the
        // refresh does not start.
        if (mSwipeableChildren != null && mSwipeableChildren.length > 0) {
            for (View view : mSwipeableChildren) {
                if (view != null && view.isShown()) {
                    if (!canViewScrollUp(view)) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mMotionEvent = ev;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        mMotionEvent = e;
        return super.onTouchEvent(e);
    }
}
