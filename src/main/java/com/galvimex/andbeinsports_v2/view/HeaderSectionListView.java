/*
 * An expandable list that pins a copy of the current group header over its top edge while
 * scrolling. The pinned view comes from the adapter's getGroupView and is inserted into the parent
 * just after the list, so it only appears when the list sits directly in a RelativeLayout. The
 * list registers itself as its own scroll listener; on each scroll manageScroll picks which group
 * to pin, hides the real header row under it and slides the pinned view up as the next header
 * approaches. A scroll listener set from outside is stored and called after that work, and adapter
 * data changes rebuild the pinned view.
 */
package com.galvimex.andbeinsports_v2.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.zalvara.andcontent.R;

public class HeaderSectionListView extends ExpandableListView implements AbsListView.OnScrollListener {
    protected View mStickyView;

    /**
     * True while mStickyView has been added to the parent; manageScroll does nothing while it is
     * false.
     */
    protected boolean mViewAdded = false;

    /**
     * Built from the XML attributes when inflated, so layout rules given to the list also place
     * the sticky view; reused and mutated by getStickyViewLayoutParams.
     */
    protected RelativeLayout.LayoutParams mParams;

    /**
     * Flat position of the group header now shown in the sticky view, compared in manageScroll to
     * avoid rebinding on every scroll event.
     */
    protected int currentGroupDisplayed = 0;
    /**
     * Group index, not flat position, bound to the sticky view; kept across data changes and
     * clamped when groups shrink.
     */
    protected int currentGroupIndex = 0;

    private OnScrollListener mOnScrollListener;
    protected boolean mOnScrollListenerSet = false;
    private int lastTranslate = -1;


    /**
     * For a list built in code: the sticky view then spans the full width.
     */
    public HeaderSectionListView(Context context) {
        super(context);
        init(context, null);
    }

    public HeaderSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HeaderSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public int getCurrentGroupIndex() {
        return currentGroupIndex;
    }

    private void init(Context context, AttributeSet attrs) {
        mParams = attrs != null ? new RelativeLayout.LayoutParams(context, attrs)
                : new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Called while mOnScrollListenerSet is still false, so this registers the list itself with
        // AbsListView; the flag then routes every later call into mOnScrollListener.
        setOnScrollListener(this);
        mOnScrollListenerSet = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * Turns a flat adapter position into a child index among the visible rows. For example, with
     * first visible position 5 and one header view, first is 4, so flat position 6 maps to child
     * 2; results below zero or at least getChildCount() are off screen.
     */
    private int getWantedPosition(int desiredPosition) {
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        return desiredPosition - first;
    }

    @Override
    public void setAdapter(final ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Each adapter change rebuilds the sticky view so it shows the new group data and is
        // removed once no group remains.
        DataSetObserver dataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                setStickyView(adapter);
            }
        };
        adapter.registerDataSetObserver(dataSetObserver);
        setStickyView(adapter);
    }

    public void setStickyView(final ExpandableListAdapter adapter) {
        // attach the sticky header when the list has groups
        if (getParent() instanceof RelativeLayout && adapter.getGroupCount() > 0) {
            RelativeLayout parent = (RelativeLayout) getParent();
            // The stored group index is clamped to the last group: index 5 with 3 groups binds
            // group 2.
            setStickyView(Math.min(getCurrentGroupIndex(), adapter.getGroupCount() - 1));
            RelativeLayout.LayoutParams params = getStickyViewLayoutParams();
            mStickyView.setLayoutParams(params);
            // The parent check stops a second add when this runs again on a data change; inserting
            // right after the list puts the view above it in drawing order.
            if (mStickyView.getParent() == null) {
                parent.addView(mStickyView, parent.indexOfChild(this) + 1, params);
            }
            mViewAdded = true;
        } else if (adapter.getGroupCount() == 0) {
            if (mViewAdded)
                ((RelativeLayout) getParent()).removeView(mStickyView);
            mViewAdded = false;
        }

        if (adapter.isEmpty() && mStickyView != null) {
            mStickyView.setVisibility(View.INVISIBLE);
        }
    }

    protected void setStickyView(int group) {
        currentGroupIndex = group;
        // Passing the current sticky view as the convert view lets the adapter rebind the same
        // view instead of creating a new one; the group is drawn as expanded.
        mStickyView = getExpandableListAdapter().getGroupView(group, true, mStickyView, (RelativeLayout) getParent());
        mStickyView.setId(R.id.utils_sticky_view);
    }

    protected RelativeLayout.LayoutParams getStickyViewLayoutParams() {
        // Height is forced to wrap content whatever the XML gave.
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return mParams;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setTranslation(int newTranslate) {
        if (mStickyView != null && newTranslate != lastTranslate) {
            // From Honeycomb a translationY offset is used; older versions hold the same offset
            // with a zero-length TranslateAnimation kept in place by setFillAfter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mStickyView.setTranslationY(newTranslate);
            } else {
                TranslateAnimation anim = new TranslateAnimation(0, 0, newTranslate, newTranslate);
                anim.setFillAfter(true);
                anim.setDuration(0);
                mStickyView.startAnimation(anim);
            }
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Once the flag is set, outside listeners are kept here instead of replacing the list's
        // own listener.
        if (mOnScrollListenerSet)
            mOnScrollListener = l;
        else
            super.setOnScrollListener(l);
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    /**
     * Walks the groups by flat position; each group takes one header row plus its children when
     * expanded. For example, with child counts 3 and 2, the group headers sit at flat positions 0
     * and 4.
     */
    protected void manageScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mViewAdded) {
            int groupSize = getExpandableListAdapter().getGroupCount();

            boolean isAlreadyDisplayed = false;
            int totalGroupAndChild = 0;
            int previousTotal = 0;
            if (groupSize > 0) {
                for (int i = 0; i < groupSize; i++) {
                    // Child index of group i's header row; totalGroupAndChild is that row's flat
                    // position.
                    int lastDisplayedPos = getWantedPosition(totalGroupAndChild);

                    // if this is the position
                    if (lastDisplayedPos >= 0 && lastDisplayedPos < getChildCount()) {
                        View v = getChildAt(lastDisplayedPos);
                        int top = v.getTop();
                        // if there is already a header group displayed
                        if (isAlreadyDisplayed) {
                            v.setVisibility(View.VISIBLE);
                        } else {
                            // if the group header has reached the top
                            if (top <= 0) {
                                // set the current displayed group
                                if (currentGroupDisplayed != totalGroupAndChild) {
                                    setStickyView(i);
                                    currentGroupDisplayed = totalGroupAndChild;
                                }

                                // update the translation
                                mStickyView.setVisibility(View.VISIBLE);
                                v.setVisibility(View.INVISIBLE);
                                setTranslation(0);
                                isAlreadyDisplayed = true;
                            } else {
                                // Header still below the top: the sticky view shows the previous
                                // group, pushed up by min(0, top - height). With a 40 px sticky
                                // view and top 25 the offset is -15; with top 60 it is 0. For the
                                // first group nothing changes.
                                if (i != 0) {
                                    // set the previous group
                                    if (currentGroupDisplayed != previousTotal) {
                                        setStickyView(i - 1);
                                        currentGroupDisplayed = previousTotal;
                                    }

                                    // update the translation
                                    mStickyView.setVisibility(View.VISIBLE);
                                    v.setVisibility(View.VISIBLE);
                                    setTranslation(Math.min(0, top - mStickyView.getHeight()));
                                    isAlreadyDisplayed = true;
                                }
                            }
                        }
                    } else if (lastDisplayedPos >= getChildCount()) {
                        if (!isAlreadyDisplayed) {
                            mStickyView.setVisibility(View.VISIBLE);
                            setTranslation(0);
                        }
                        break;
                    } else {
                        // if we are on the last group of the list, display it
                        if (i == groupSize - 1) {
                            if (!isAlreadyDisplayed) {
                                // set the current displayed group
                                if (currentGroupDisplayed != totalGroupAndChild) {
                                    setStickyView(i);
                                    currentGroupDisplayed = totalGroupAndChild;
                                }

                                // update the translation
                                mStickyView.setVisibility(View.VISIBLE);
                                setTranslation(0);
                            }
                            break;
                        }
                    }
                    previousTotal = totalGroupAndChild;
                    // Advances to the next group's flat position: one row for the header plus its
                    // children when expanded. With child counts 3 and 2 and both groups expanded,
                    // 0 becomes 4, then 7.
                    totalGroupAndChild += (isGroupExpanded(i) ? getExpandableListAdapter().getChildrenCount(i) : 0) + 1;
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The sticky view is updated before the outside listener hears of the scroll.
        manageScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (mOnScrollListener != null)
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null)
            mOnScrollListener.onScrollStateChanged(view, scrollState);
    }
}
