/*
 * A base for list and spinner adapters over any List; subclasses give a row layout id and bind
 * each item in doGetView. getView reuses a recycled row when one is offered and inflates one
 * otherwise. A null list shows as empty, and items are looked up with bounds checks.
 */
package com.galvimex.beinmaster.api.utils.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List and spinner adapter over a List: a row is inflated from getLayoutId() when none is recycled,
 * and doGetView binds the item to it.
 */
public abstract class BaseCustomListAdapter<T> extends BaseAdapter {

    protected List<T> mObjects;

    public BaseCustomListAdapter(List<T> objects) {
        mObjects = objects;
    }

    /**
     * Shows another list (kept as given, not copied).
     */
    public void setData(List<T> objects) {
        mObjects = objects;
        notifyDataSetChanged();
    }

    public abstract int getLayoutId();

    public abstract View doGetView(int position, View convertView, ViewGroup parent, T item);

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not called for it.
        return mObjects != null ? mObjects.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // An out-of-range position or a null list gives null, so doGetView must accept a null
        // item.
        return mObjects != null && position >= 0 && position < mObjects.size() ? mObjects.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever setData replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the AdapterView attaches the row itself; parent lets
            // the layout's parameters resolve.
            convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        }
        return doGetView(position, convertView, parent, getItem(position));
    }
}
