/*
 * Uses the same offset scheme as the connect decorator but with one dimension only: on tablets the
 * ends get half of it and other places a quarter, and on phones every side is derived from it
 * directly.
 */
package com.galvimex.beinmaster.fragment.schedule.adapters.holder;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.helpers.AppHelper;

public class ContentChannelDecorator extends RecyclerView.ItemDecoration {

    private int position = 0;

    public ContentChannelDecorator(final int position) {
        super();
        this.position = position;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int dimen = MelsazaApplication.getInstance()
                .getResources()
                .getDimensionPixelSize(AppHelper.isTablet()? R.dimen.m5 : R.dimen.m3);

        if (AppHelper.isTablet()) {
            // With dimen of 20 px, position 0 gets 10 px on top and any other position gets 5 px.
            outRect.top = position == 0 ? dimen / 2 : dimen / 4;
            outRect.bottom = position == parent.getAdapter().getItemCount() - 1 ? dimen / 2 : dimen / 4;

            // isTablet() is already true inside this branch, so both sides come out as dimen / 2.
            outRect.left = AppHelper.isTablet()? dimen / 2 : dimen;
            outRect.right = AppHelper.isTablet()? dimen / 2 : dimen;
        } else {
            outRect.bottom = outRect.top = dimen / 2;

            outRect.left = dimen;
            outRect.right = dimen;
        }
    }
}
