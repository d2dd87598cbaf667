/*
 * Adds pull-to-refresh to the ad fragment. When the layout has a refresh_layout view, it is
 * coloured, wired so that a pull calls refresh, and given the viewPager child as its swipeable
 * content. refresh shows the spinner and checkRefreshingState hides it when loading ends.
 */
package com.galvimex.beinmaster.fragment;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.view.MultiSwipeRefreshLayoutView;

public abstract class SwipeableFragment extends MelsazaAdDataFragment {
    private MultiSwipeRefreshLayoutView mRefreshLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout = (MultiSwipeRefreshLayoutView) view.findViewById(R.id.refresh_layout);
        if (mRefreshLayout != null) {
            mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.epg_program_text_selected));
            mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
            mRefreshLayout.setSwipeableChildren(R.id.viewPager);
        }
    }

    protected SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // The same refresh also runs when the base class receives ACTION_REFRESH, so a
            // broadcast shows the spinner as well.
            refresh();
        }
    };

    @Override
    protected void refresh() {
        // Tolerates a missing refresh_layout, like checkRefreshingState; posting defers the spinner
        // until the view has been laid out.
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
            }
        });

    }

    /**
     * Sub classes Should call this to set the loading ended
     */
    protected void checkRefreshingState() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }
}
