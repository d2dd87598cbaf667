/*
 * Keeps the rows in one list that setData replaces in place and announces with
 * notifyDataSetChanged.
 */
package com.galvimex.beinmaster.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Recycler adapter over a list of items held in {@link #mData}; subclasses create and bind the
 * holders.
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mData = new ArrayList<>();

    /**
     * Replaces the items with the given ones; null leaves an empty list.
     */
    @SuppressWarnings("unchecked")
    public void setData(Collection<?> data) {
        mData.clear();
        if (data != null) {
            mData.addAll((Collection<T>) data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        // The live list, not a copy; changing it needs a notify call before the view updates.
        return mData;
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1.
        return mData.get(position);
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }
}
