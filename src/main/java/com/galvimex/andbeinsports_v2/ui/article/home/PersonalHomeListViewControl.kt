/*
 * Shows a list of menu items through PersonalHomeListAdapter and forwards item taps to an optional
 * outside listener. It inflates and wires its RecyclerView in onFinishInflate, and updateData
 * replaces the contents of the list shared with the adapter; a null list is ignored.
 */
package com.galvimex.andbeinsports_v2.ui.article.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.ui.article.home.adapters.PersonalHomeListAdapter
import com.galvimex.beinmaster.bo.menu.NavMenuItem

import kotlinx.android.synthetic.main.view_personal_home_list.view.*

class PersonalHomeListViewControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val dataList = mutableListOf<NavMenuItem>()
    private val adapter = PersonalHomeListAdapter()

    var onPersonalListClickListener: OnPersonalListClickListener? = null

    // Reads onPersonalListClickListener at tap time, so that listener can be set or swapped at any
    // point, and taps are dropped while it is null.
    private val listener = object : PersonalHomeListAdapter.OnItemClickListener {
        override fun onClick(item: NavMenuItem) {
            onPersonalListClickListener?.onClick(item)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        LayoutInflater.from(context).inflate(R.layout.view_personal_home_list, this, true)
        adapter.listener = listener
        adapter.setData(dataList)
        recyclerView.adapter = adapter
    }

    fun updateData(list: List<NavMenuItem>?) {
        list?.let {
            dataList.clear()
            dataList.addAll(it)
            adapter.setData(dataList)
        }
    }

    interface OnPersonalListClickListener {
        fun onClick(item: NavMenuItem)
    }

}
