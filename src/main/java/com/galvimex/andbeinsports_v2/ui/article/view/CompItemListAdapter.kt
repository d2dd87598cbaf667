/*
 * Recycler adapter that shows each NavMenuComp's label in a row inflated from item_comp_item_list
 * and reports row taps through an optional listener. Each row's text and click handler are set
 * again in onBindViewHolder from mData, which the base adapter holds.
 */
package com.galvimex.andbeinsports_v2.ui.article.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvimex.andbeinsports_v2.R
import com.galvimex.beinmaster.adapter.BaseRecyclerViewAdapter
import com.galvimex.beinmaster.bo.menu.NavMenuComp

class CompItemListAdapter : BaseRecyclerViewAdapter<NavMenuComp, CompItemListAdapter.ViewHolder>() {

    var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_comp_item_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mData[position]
        holder.compName.text = item.label
        // The listener is read when the tap happens, not at bind time, so a listener set after
        // binding still gets clicks; with no listener a tap does nothing.
        holder.itemView.setOnClickListener {
            listener?.onClick(item)
        }
    }

    interface OnItemClickListener {
        fun onClick(item: NavMenuComp)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val compName = itemView.findViewById<TextView>(R.id.compName)
    }
}
