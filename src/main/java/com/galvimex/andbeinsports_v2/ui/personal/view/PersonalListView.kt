/*
 * Shows menu items as one pager page and lets a search text filter them. Data arrives as a title
 * and list pair, is copied into mData and handed to the adapter. Adapter clicks are forwarded to
 * onPersonalListClickListener. While attached, the view listens on the default EventBus for items
 * removed from favourites and unselects them in the adapter.
 */
package com.galvimex.andbeinsports_v2.ui.personal.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.ui.personal.adapter.PersonalListAdapter
import com.galvimex.andbeinsports_v2.ui.personal.adapter.RemoveFromFavoriteEvent
import com.galvimex.beinmaster.adapter.AbsPagerView
import com.galvimex.beinmaster.bo.menu.NavMenuItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PersonalListView : AbsPagerView<Any?>, ISearch {
    private val mData: MutableList<NavMenuItem> = mutableListOf()
    private val mAdapter = PersonalListAdapter()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    /**
     * Only this constructor inflates the layout and wires the adapter. Property initialisers such
     * as listener run before this body, so initView sees them set.
     */
    constructor(context: Context, pairTitleAndData: Pair<String, List<NavMenuItem>?>?) : super(context) {
        val list = pairTitleAndData?.second
        list?.let {
            mData.clear()
            mData.addAll(it)
        }

        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_personal_list, this, true)
        mAdapter.listener = listener
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        loadData()
    }

    private val listener = object : PersonalListAdapter.OnItemClickListener {
        override fun onClick(item: NavMenuItem, isSelected: Boolean) {
            onPersonalListClickListener?.onClick(item, isSelected)
        }
    }

    private fun loadData() {
        mAdapter.setData(mData)
    }

    /**
     * A non-null argument that is not a Pair throws ClassCastException; null passes through.
     */
    override fun updateData(data: Any?) {
        @Suppress("UNCHECKED_CAST")
        updateData(data as Pair<String, List<NavMenuItem>>?)
    }

    /**
     * A null pair or list keeps the current items, and the title is ignored. Reloading shows all
     * of mData, so any active filter is dropped.
     */
    fun updateData(pairTitleAndData: Pair<String, List<NavMenuItem>?>?) {
        pairTitleAndData?.second?.let {
            mData.clear()
            mData.addAll(it)
        }
        loadData()
    }

    var onPersonalListClickListener: OnPersonalListClickListener? = null

    interface OnPersonalListClickListener {
        fun onClick(item: NavMenuItem, isSelected: Boolean)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * With no threadMode given, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    fun onEvent(event: RemoveFromFavoriteEvent) {
        mAdapter.unSelectItem(event.item)
    }

    /**
     * The test is a case-insensitive substring match on label, so mad keeps Real Madrid. mData is
     * never trimmed, so an empty string restores every item.
     */
    override fun setFilter(str: String) {
        if (str.isNotEmpty()) {
            val filtered = mData.filter { it.label.contains(str, ignoreCase = true) }
            mAdapter.setData(filtered)
        } else {
            mAdapter.setData(mData)
        }
    }
}
