/*
 * Custom FrameLayout that inflates a layout holding a RecyclerView and fills it with NavMenuComp
 * rows through CompItemListAdapter. A row tap first notifies onPersonalListClickListener, if one
 * is set, and then always starts LeagueActivity for that item.
 */
package com.galvimex.andbeinsports_v2.ui.article.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.ui.article.home.LeagueActivity
import com.galvimex.beinmaster.bo.menu.NavMenuComp

class CompItemsControl : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var onPersonalListClickListener: OnCompListClickListener? = null

    private var mAdapter = CompItemListAdapter()

    /**
     * Called only from onFinishInflate, which runs when the control is inflated from XML; the
     * inflated layout is attached to this FrameLayout.
     */
    private fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.view_comp_item_control, this, true)
        mAdapter.listener = object : CompItemListAdapter.OnItemClickListener {
            override fun onClick(item: NavMenuComp) {
                onPersonalListClickListener?.onClick(item)
                LeagueActivity.start(context, item)
            }
        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = mAdapter
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    fun setData(data: List<NavMenuComp>) {
        // An empty list is ignored, so the adapter keeps whatever rows it already had.
        if (data.isNotEmpty()) mAdapter.setData(data)
    }

    interface OnCompListClickListener {
        fun onClick(item: NavMenuComp)
    }
}
