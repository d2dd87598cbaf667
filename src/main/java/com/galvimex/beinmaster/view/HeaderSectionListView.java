/*
 * Expandable list that pins a copy of the current group's header over its top edge, and pushes
 * that copy upward as the next group header arrives. It must sit inside a RelativeLayout:
 * setStickyView(adapter) builds the copy through the adapter's getGroupView, inserts it into that
 * parent just after the list and sets mViewAdded. The list registers itself as its own scroll
 * listener. Each scroll runs manageScroll, which hides the group row under the copy and sets the
 * copy's content and vertical offset, before the event is forwarded to any outside listener.
 */
package com.galvimex.beinmaster.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.galvimex.beinmaster.R;

public class HeaderSectionListView extends ExpandableListView implements AbsListView.OnScrollListener {

    protected boolean mViewAdded = false;
    protected View mStickyView;
    protected RelativeLayout.LayoutParams mParams;
    protected boolean mOnScrollListenerSet = false;
    protected int currentGroupDisplayed = 0;
    protected int currentGroupIndex = 0;
    private AbsListView.OnScrollListener mOnScrollListener;
    private int lastTranslate = -1;

    public HeaderSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public HeaderSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * For a list built in code: the sticky view then spans the full width.
     */
    public HeaderSectionListView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Turns a flat adapter position into an index among the attached child views, counting the
     * list's header views. For example, flat 10 with first visible position 8 and one header view
     * gives 10 - (8 - 1) = 3.
     */
    private int getWantedPosition(int group) {
        return group - (getFirstVisiblePosition() - getHeaderViewsCount());
    }

    private void init(Context context, AttributeSet attrs) {
        // Params built from the XML attributes carry the list's own layout_* rules over to the
        // sticky view.
        mParams = attrs != null ? new RelativeLayout.LayoutParams(context, attrs)
                : new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // mOnScrollListenerSet is still false here, so this call reaches the platform and makes
        // this view the real scroll listener. Setting the flag afterwards diverts every later call
        // into mOnScrollListener.
        setOnScrollListener(this);
        mOnScrollListenerSet = true;
    }

    private void setTranslation(int i) {
        if (mStickyView != null && i != lastTranslate) {
            // Where setTranslationY is unavailable, a zero-length TranslateAnimation with
            // fillAfter holds the view at the offset instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mStickyView.setTranslationY(i);
            } else {
                final TranslateAnimation animation = new TranslateAnimation(0, 0, i, i);
                animation.setFillAfter(true);
                animation.setDuration(0);
                mStickyView.startAnimation(animation);
            }
        }
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @SuppressWarnings("unused")
    public int getCurrentGroupIndex() {
        return currentGroupIndex;
    }

    /**
     * Override this method to return LayoutParams specific to your needs.
     *
     * @return LayoutParams
     */
    protected RelativeLayout.LayoutParams getStickyViewLayoutParams() {
        // The same mParams object is returned on each call, with its height reset to WRAP_CONTENT.
        mParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

        return mParams;
    }

    /**
     * Walks groups in flat-position order, where each group occupies one row plus its children
     * when expanded, e.g. groups of 2 and 3 children start at flat positions 0 and 3. Only the first group at or
     * above the top, or the first one pushing in from below, updates the sticky view.
     */
    protected void manageScroll(AbsListView absListView, int top, int bottom, int y) {
        // Does nothing until setStickyView(adapter) has attached the sticky view. The three int
        // arguments are not read.
        if (mViewAdded) {

            int firstGroupIndex = 0;
            int firstGroupFlatPosition = 0;

            final ExpandableListAdapter adapter = getExpandableListAdapter();
            final int groupCount = adapter.getGroupCount();
            boolean viewModified = false;

            if (groupCount <= 0) {
                return;
            }

            int nextGroupFlatPosition = firstGroupFlatPosition;
            int currentGroupFlatPosition = firstGroupFlatPosition;
            int previousGroupFlatPosition;

            for (int i = firstGroupIndex; i < groupCount; i++) {

                previousGroupFlatPosition = currentGroupFlatPosition;
                currentGroupFlatPosition = nextGroupFlatPosition;
                final int groupPositionOnScreen = getWantedPosition(currentGroupFlatPosition);
                // Counts the children only while the group is expanded, as the flat list does.
                nextGroupFlatPosition = currentGroupFlatPosition + (isGroupExpanded(i) ? adapter.getChildrenCount(i) : 0) + 1;

                // A group row that is not attached is either above the top (negative index,
                // skipped) or below the last child, in which case the walk ends.
                if (groupPositionOnScreen < 0 || groupPositionOnScreen >= getChildCount()) {
                    if (groupPositionOnScreen >= getChildCount()) {

                        if (!viewModified) {
                            mStickyView.setVisibility(View.VISIBLE);
                            setTranslation(0);
                        }

                        break;
                    } else if (i == groupCount - 1) {
                        if (!viewModified) {

                            if (currentGroupDisplayed != currentGroupFlatPosition) {
                                setStickyView(i);
                                currentGroupDisplayed = currentGroupFlatPosition;
                            }

                            mStickyView.setVisibility(View.VISIBLE);
                            setTranslation(0);
                        }
                        break;
                    }

                    continue;
                }

                final View groupView = getChildAt(groupPositionOnScreen);
                final int viewTop = groupView.getTop();
                final int translateY;

                if (viewModified) {
                    groupView.setVisibility(View.VISIBLE); // Unhide groups (we can only hide one group because we only have one sticky view!)
                    continue;
                }

                // A row touching or above the top edge is the current group. The sticky view is
                // re-bound only when its flat position changes, not on every scroll event.
                if (viewTop <= 0) {
                    // We found the current sticky group view
                    if (currentGroupDisplayed != currentGroupFlatPosition) {
                        setStickyView(i);
                        currentGroupDisplayed = currentGroupFlatPosition;
                    }

                    mStickyView.setVisibility(View.VISIBLE);
                    groupView.setVisibility(View.INVISIBLE); // Hide current group

                    setTranslation(0);
                    viewModified = true;
                } else if (i != firstGroupIndex && !viewModified) {
                    // We found a view that is scrolling into view
                    if (currentGroupDisplayed != previousGroupFlatPosition) {
                        setStickyView(i - 1);
                        currentGroupDisplayed = previousGroupFlatPosition;
                    }

                    // The sticky view is pushed up by the amount the next row overlaps it. With a
                    // 60 px sticky view, a row top at 40 gives -20, while a top at 80 gives 0.
                    translateY = Math.min(0, viewTop - mStickyView.getHeight());

                    mStickyView.setVisibility(View.VISIBLE);
                    groupView.setVisibility(View.VISIBLE); // Unhide group in case it is hidden

                    setTranslation(translateY);
                    viewModified = true;
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onScroll(AbsListView absListView, int top, int bottom, int y) {

        manageScroll(absListView, top, bottom, y);

        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(absListView, top, bottom, y);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(absListView, i);
        }
    }

    @Override
    public void setAdapter(final ExpandableListAdapter adapter) {
        // The adapter must be set first, because setStickyView(int) reads it back through
        // getExpandableListAdapter.
        super.setAdapter(adapter);

        // Every data change rebuilds the sticky view, so changes to the groups are reflected in
        // it.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                setStickyView(adapter);
            }
        });

        setStickyView(adapter);
    }

    /**
     * Once initialized, keeps the listener to forward scroll events to it.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        // The flag is false only while init runs, which is how this view registers itself with the
        // platform.
        if (mOnScrollListenerSet) {
            mOnScrollListener = onScrollListener;
        } else {
            super.setOnScrollListener(onScrollListener);
        }
    }

    /**
     * Set sticky view.
     *
     * @param adapter
     */
    public void setStickyView(ExpandableListAdapter adapter) {
        // Without a RelativeLayout parent or without groups, no sticky view is attached.
        if (getParent() instanceof RelativeLayout && adapter.getGroupCount() > 0) {
            final RelativeLayout parent = (RelativeLayout) getParent();

            // The current group index is clamped to the last group, so a shrunken data set stays
            // in range. For example, index 5 with 3 groups gives 2.
            setStickyView(Math.min(getCurrentGroupIndex(), adapter.getGroupCount() - 1));

            RelativeLayout.LayoutParams params = getStickyViewLayoutParams();
            mStickyView.setLayoutParams(params);

            if (mStickyView.getParent() == null) {
                // The view is placed directly after the list, so RelativeLayout draws it over the
                // list. It is added only while detached, so repeated data changes reuse the same
                // view.
                final int index = parent.indexOfChild(HeaderSectionListView.this) + 1;
                parent.addView(mStickyView, index, params);
            }

            mViewAdded = true;
        } else if (adapter.getGroupCount() == 0) {
            if (mViewAdded) {
                ((RelativeLayout) getParent()).removeView(mStickyView);
            }

            mViewAdded = false;
        }

        if (adapter.isEmpty() && mStickyView != null) {
            mStickyView.setVisibility(View.INVISIBLE);
        }
    }

    protected void setStickyView(int groupIndex) {
        currentGroupIndex = groupIndex;
        // Passing the current sticky view as the convert view lets the adapter reuse it. The group
        // is always bound as expanded, and the fixed id is set on whatever view comes back.
        mStickyView = getExpandableListAdapter().getGroupView(groupIndex, true, mStickyView, (RelativeLayout) getParent());
        mStickyView.setId(R.id.utils_sticky_view);
    }
}
