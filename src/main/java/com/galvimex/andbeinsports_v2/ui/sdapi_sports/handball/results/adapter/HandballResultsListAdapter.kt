/*
 * Supplies RecyclerView rows for handball results. Each row is inflated from a layout chosen by
 * the shared home-view flag, and the ViewHolder only wraps the inflated view.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.results.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.entity.handball.results.HandballResultsEntity
import com.galvimex.beinmaster.adapter.BaseRecyclerViewAdapter
import com.galvimex.beinmaster.util.HomeTabletViewManager

class HandballResultsListAdapter : BaseRecyclerViewAdapter<HandballResultsEntity, HandballResultsListAdapter.ViewHolder>() {

    /**
     * This check runs each time a row is created, so a change to the isHome flag affects only rows
     * inflated after it. When isHome is true the phone row layout is used, otherwise the default
     * one.
     */
    private fun getLayoutId() =
            if (HomeTabletViewManager.getInstance().isHome) R.layout.item_handball_results_phone
            else R.layout.item_handball_results

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Not using but needed because need to override
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
