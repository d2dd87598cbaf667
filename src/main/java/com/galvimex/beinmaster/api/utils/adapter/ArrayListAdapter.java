/*
 * A base for ListView adapters backed by an ArrayList; subclasses supply a row layout id and a
 * binding method. getView inflates a row only when no recycled view is offered, then hands the row
 * and the item at that position to doGetView. A null list counts as empty.
 */
package com.galvimex.beinmaster.api.utils.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * List adapter over an ArrayList: a row is inflated from getLayoutId() when none is recycled, and
 * doGetView binds the item to it. setData swaps the list and redraws.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

    protected ArrayList<T> mData;

    public ArrayListAdapter(ArrayList<T> data) {
        mData = data;
    }

    public ArrayList<T> getData() {
        return mData;
    }

    /**
     * The list is held by reference, not copied. Changing it elsewhere needs another
     * notifyDataSetChanged before the view shows the change.
     */
    public void setData(ArrayList<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public abstract int getLayoutId();

    public abstract View doGetView(int position, View convertView, ViewGroup parent, T item);

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // An out-of-range position or a null list gives null, so doGetView must accept a null
        // item.
        return mData != null && position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow items across setData or reordering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the AdapterView adds the returned row itself. parent
            // is still passed so the layout's own layout parameters are resolved.
            convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        }
        return doGetView(position, convertView, parent, getItem(position));
    }
}
