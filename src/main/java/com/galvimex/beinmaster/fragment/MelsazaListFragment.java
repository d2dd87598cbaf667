/*
 * List screen that fills its ListView from one of three sources when the view is created: an
 * adapter kept from an earlier view of the same instance, a list saved in instance state, or a
 * fresh request through makeRequest. Subclasses supply the request, the adapter and the view
 * setup. They hand results back through setAdapter, which creates the adapter on first use and
 * updates its data afterwards. Non-empty data goes to AppHelper.switchViewSwitcher; empty or null
 * data goes to AppHelper.setNoResults.
 */
package com.galvimex.beinmaster.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.api.utils.adapter.ArrayListAdapter;
import com.galvimex.beinmaster.helpers.AppHelper;

import java.util.ArrayList;

/**
 * Fragment with list view
 */
public abstract class MelsazaListFragment extends BaseFragment {

	protected static final String SAVED_INSTANCE_STATE_LIST = "SAVED_INSTANCE_STATE_LIST";

	protected ListView mListView;
	protected ListAdapter mAdapter;

	@LayoutRes
	protected abstract int getLayoutId();

	@Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Always inflates, unlike the base class, so getLayoutId must return a real layout.
		final View view = inflater.inflate(getLayoutId(), container, false);
		return view;
	}

	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
		// Only an ArrayListAdapter's data is saved; with any other adapter type, a restored
		// instance makes a new request.
		if (mAdapter instanceof ArrayListAdapter) {
			outState.putParcelableArrayList(SAVED_INSTANCE_STATE_LIST,
					((ArrayListAdapter) mAdapter).getData());
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs before the list lookup so subclasses can bind their views first.
		setViewVariables(view);
		mListView = (ListView) view.findViewById(R.id.list);
		if (mListView != null) {
			if (mAdapter != null) {
				// addHeader runs right before setAdapter on each attach path, because older
				// ListView versions need header views added before the adapter is set.
				addHeader();
				mListView.setAdapter(mAdapter);
                if (mAdapter.getCount() != 0) {
                    AppHelper.switchViewSwitcher(getView());
                } else {
                    AppHelper.setNoResults(getView());
                }
			} else if (savedInstanceState != null) {
				ArrayList<Parcelable> parcelableList = savedInstanceState
						.getParcelableArrayList(SAVED_INSTANCE_STATE_LIST);
				// Saved state without a list falls back to a fresh request.
				if (parcelableList != null) {
					setAdapter(parcelableList);
				} else {
					refresh(false);
				}
			} else {
				refresh(false);
			}
		}
	}

    public void refresh(boolean force) {
        if (force) {
            // A forced refresh first switches the view switcher to child 0, then makes the
            // request.
            AppHelper.switchViewSwitcher(getView(), 0);
        }
        makeRequest();
    }

	public abstract void setViewVariables(View mRootView);

    public abstract void makeRequest();

	@SuppressWarnings("unchecked")
	protected void setAdapter(ArrayList data) {
        if (data != null) {
            if (mAdapter == null) {
                mAdapter = createAdapter(data);
                // If there is no view, the adapter is created but not attached, and the
                // switcher is left unchanged. A later onViewCreated attaches it.
                if (getView() != null && mListView != null && !isDetached() && !isRemoving() && getActivity() != null) {
                    addHeader();
                    mListView.setAdapter(mAdapter);
                } else {
                    return;
                }
            } else {
                // Later calls replace the data in the existing adapter instead of building a new
                // one.
                setDataInAdapter(mAdapter, data);
            }
            if (data.size() != 0) {
                AppHelper.switchViewSwitcher(getView());
            } else {
                AppHelper.setNoResults(getView());
            }
        } else {
            // A null list is treated like an empty one.
            AppHelper.setNoResults(getView());
        }
    }

    /**
     * Only ArrayListAdapter instances receive the new data; any other adapter is left unchanged.
     */
    public void setDataInAdapter(ListAdapter adapter, ArrayList data) {
        if (adapter instanceof ArrayListAdapter) {
            ((ArrayListAdapter) adapter).setData(data);
        }
    }

	public void addHeader() {
		
	}
	
	public abstract ListAdapter createAdapter(ArrayList data);

}
