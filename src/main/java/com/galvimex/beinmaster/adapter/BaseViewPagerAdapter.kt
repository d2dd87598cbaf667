/*
 * Drives a ViewPager from a mutable list. instantiateItem builds a page per position through
 * getItemView and records it by position, and destroyItem drops it again. setData replaces the
 * list, then pushes each element into whichever page is still live at that index.
 */
package com.galvimex.beinmaster.adapter

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

abstract class BaseViewPagerAdapter<T, E : AbsPagerView<in T>>(private val dataItems: MutableList<T>) :
    PagerAdapter() {

    /**
     * Holds only pages currently attached, keyed by position.
     */
    private var viewItems: SparseArray<E> = SparseArray()

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
        viewItems.remove(position)
    }

    override fun getCount(): Int = dataItems.size

    fun setData(data: List<T>?) {
        // Copy first: data may be dataItems itself, and clear() would empty it before addAll.
        val items = data?.toList()
        dataItems.clear()
        items?.let {
            dataItems.addAll(items)
        }
        notifyDataSetChanged()

        // Live pages are refreshed in place because, with the default getItemPosition,
        // notifyDataSetChanged does not rebuild existing pages.
        dataItems.forEachIndexed { position, s ->
            viewItems[position]?.updateData(s)
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val data = dataItems[position]
        val itemView = getItemView(container, data)
        container.addView(itemView)
        viewItems.put(position, itemView)
        return itemView
    }

    override fun isViewFromObject(view: View, item: Any): Boolean {
        // Each page view is its own key object, so a page matches only itself.
        return view == item
    }

    override fun getPageTitle(position: Int): CharSequence {
        // A position past the current list yields an empty title.
        return if (position < dataItems.size) {
            getTitle(dataItems[position])
        } else {
            ""
        }
    }

    abstract fun getItemView(container: ViewGroup, itemData: T): E

    abstract fun getTitle(itemData: T): String
}
