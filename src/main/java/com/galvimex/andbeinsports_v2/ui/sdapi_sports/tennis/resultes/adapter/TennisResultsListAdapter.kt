/*
 * Inflates a row view for each String item in a list. The row layout depends on whether the home
 * tablet view manager reports home mode. Each holder only wraps the inflated row.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.resultes.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.galvimex.andbeinsports_v2.R
import com.galvimex.beinmaster.adapter.BaseRecyclerViewAdapter
import com.galvimex.beinmaster.util.HomeTabletViewManager

/**
 * Adapter for tennis results list
 */
class TennisResultsListAdapter : BaseRecyclerViewAdapter<String, TennisResultsListAdapter.ViewHolder>() {

    @LayoutRes
    private fun getLayoutId(): Int {
        // In home mode the phone row layout is used; in every other case the standard tennis
        // results row is used.
        return if (HomeTabletViewManager.getInstance().isHome()) R.layout.item_tennis_results_phone else R.layout.item_tennis_results
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing the parent lets the row take the parent's layout params, and attachToRoot is
        // false because RecyclerView adds the row itself.
        val v = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    }

    inner class ViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView)
}
