/*
 * Adds spacing around each item of a schedule list, with sizes taken from dimension resources and
 * separate rules for tablets and phones.
 */
package com.galvimex.beinmaster.fragment.schedule.adapters.holder;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.helpers.AppHelper;

public class ConnectChannelDecorator extends RecyclerView.ItemDecoration {

    private final int position;

    ConnectChannelDecorator(final int position) {
        super();
        this.position = position;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // dimen is the gap between items and dimenOffset the wider edge margin, and both are read
        // from resources again on every call.
        final int dimen = MelsazaApplication.getInstance()
                .getResources()
                .getDimensionPixelSize(AppHelper.isTablet()? R.dimen.m5: R.dimen.m3);

        final int dimenOffset = MelsazaApplication.getInstance()
                .getResources()
                .getDimensionPixelSize(AppHelper.isTablet() ? R.dimen.m6 : R.dimen.m4);

        if (AppHelper.isTablet()) {
            // On tablets the stored position gets the edge margin at the first and last place and
            // a quarter of dimen elsewhere; with dimen of 18 px that is 4 px, since integer
            // division rounds down.
            outRect.top = position == 0 ? dimenOffset : dimen/4;
            outRect.bottom = position == parent.getAdapter().getItemCount()-1 ? dimenOffset : dimen/4;

            outRect.left = dimenOffset;
            outRect.right = dimenOffset;
        } else {
            // Phones split dimen evenly above and below, so 16 px gives 8 px each and adjacent
            // items end up a full 16 px apart.
            outRect.bottom = outRect.top = dimen / 2;

            outRect.left = dimen;
            outRect.right = dimen;
        }
    }
}
