/*
 * Asks for the next page when a row near the end is bound, using mIsLoading so that only one page
 * request is outstanding at a time.
 */
package com.galvimex.beinmaster.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Paged recycler adapter: binding one of the last {@link #getCloseItemsCount()} rows asks the
 * pagination listener for the next page once; subclasses clear {@link #mIsLoading} when a full page
 * arrives.
 */
public abstract class BaseAdapterWithLoader extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected boolean mIsLoading;

    private OnPaginationListener mPaginationListener;

    public abstract int getItemsPerPageCount();

    public abstract boolean isEmpty();

    /**
     * How many rows before the end a bind starts loading the next page.
     */
    protected int getCloseItemsCount() {
        return 3;
    }

    public void setPaginationListener(OnPaginationListener paginationListener) {
        mPaginationListener = paginationListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With 20 rows and the default of 3, binding position 17, 18 or 19 asks for the next page.
        // Without a listener, nothing is asked.
        if (!mIsLoading && mPaginationListener != null && position >= getItemCount() - getCloseItemsCount()) {
            // Set before the call, so a bind that happens during onPagination cannot request the
            // page twice.
            mIsLoading = true;
            mPaginationListener.onPagination();
        }
    }

    public interface OnPaginationListener {
        void onPagination();
    }
}
