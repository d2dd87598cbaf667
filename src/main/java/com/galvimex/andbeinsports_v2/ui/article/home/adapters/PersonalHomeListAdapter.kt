/*
 * Shows personal menu items as a list of logos, with one layout for NavMenuTeam entries and
 * another for every other NavMenuItem. getItemViewType sorts each item, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder loads a club logo or a round logo; taps go to
 * listener.
 */
package com.galvimex.andbeinsports_v2.ui.article.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.galvimex.andbeinsports_v2.R
import com.galvimex.beinmaster.adapter.BaseRecyclerViewAdapter
import com.galvimex.beinmaster.bo.menu.NavMenuComp
import com.galvimex.beinmaster.bo.menu.NavMenuItem
import com.galvimex.beinmaster.bo.menu.NavMenuTeam
import com.galvimex.beinmaster.helpers.ImageHelper

class PersonalHomeListAdapter : BaseRecyclerViewAdapter<NavMenuItem, PersonalHomeListAdapter.ViewHolder>() {

    companion object {
        /**
         * View type codes returned by getItemViewType and checked in onCreateViewHolder. Any item
         * that is not a NavMenuTeam gets COMP_VIEW.
         */
        const val TEAM_VIEW = 1
        const val COMP_VIEW = 2
    }

    /**
     * Read when a tap happens rather than at bind time, so setting it later also affects rows that
     * are already bound.
     */
    var listener: OnItemClickListener? = null

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    override fun getItemViewType(position: Int): Int {
        return when (mData[position]) {
            is NavMenuTeam -> TEAM_VIEW
            else -> COMP_VIEW
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutId = if (viewType == TEAM_VIEW) {
            R.layout.item_team_personal_home_list
        } else {
            R.layout.item_comp_personal_home_list
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mData[position]
        if (item is NavMenuTeam) {
            ImageHelper.loadClubLogo(holder.logo, item.logoImageUrl, R.drawable.placeholder_team)
        } else {
            // Every non-team item is cast to NavMenuComp here. A different NavMenuItem subtype
            // would throw ClassCastException.
            item as NavMenuComp
            ImageHelper.loadRoundLogo(holder.logo, item.logoImageUrl, R.drawable.ic_home_personal_comp_placeholder)
        }

        // A tap on the whole row, not only on the logo, reports the item.
        holder.itemView.setOnClickListener {
            listener?.onClick(item)
        }
    }

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logo: ImageView
        val back: ImageView

        /**
         * Views are looked up once per holder, so binding only touches the cached fields.
         */
        init {
            logo = itemView.findViewById(com.zalvara.andcontent.R.id.logo)
            back = itemView.findViewById(R.id.back)
        }
    }

    interface OnItemClickListener {
        fun onClick(item: NavMenuItem)
    }

}
