/*
 * Builds one PersonalListView page for each titled list of menu items, with the pair's first value
 * as the page title. All pages share one inner listener that forwards check changes to
 * personalItemClickListener. That listener is read at click time, so it can be set after the pages
 * exist. filterViewData sends the same filter text to every page view.
 */
package com.galvimex.andbeinsports_v2.ui.personal.adapter

import android.view.ViewGroup

import com.galvimex.andbeinsports_v2.fragment.BaseViewPagerAdapter
import com.galvimex.andbeinsports_v2.ui.personal.view.PersonalListView
import com.galvimex.beinmaster.bo.menu.NavMenuItem

/**
 * The caller's list is copied into a new mutable list, so later changes to the original are not
 * seen here.
 */
class PersonalPagerAdapter(data: List<Pair<String, List<NavMenuItem>>>) :
    BaseViewPagerAdapter<Pair<String, List<NavMenuItem>>, PersonalListView>(data.toMutableList()) {

    var personalItemClickListener : PersonalItemClickListener? = null

    private val listener = object :PersonalListView.OnPersonalListClickListener{
        override fun onClick(item: NavMenuItem, checked: Boolean) {
            personalItemClickListener?.onClick(item,checked)
        }
    }


    fun filterViewData(str: String) {
        // The range includes count itself; the safe call skips positions that have no view.
        with(0..count) {
            forEach {
                val itemView = getViewItem(it)
                itemView?.setFilter(str)
            }
        }

    }

    override fun getItemView(container: ViewGroup, itemData: Pair<String, List<NavMenuItem>>): PersonalListView {
        val itemView = PersonalListView(container.context, itemData)
        itemView.onPersonalListClickListener = listener
        return itemView
    }

    override fun getTitle(itemData: Pair<String, List<NavMenuItem>>): String {
        return itemData.first
    }

    interface PersonalItemClickListener{
        fun onClick(item: NavMenuItem, isChecked :Boolean)
    }
}
