/*
 * Generic pager adapter that builds one page view of type E for each data item and hands each view
 * back to the pager as that page's key object. Subclasses supply the title text and the view for
 * an item. instantiateItem and destroyItem keep a position-keyed cache of live views in step with
 * the pager. setData swaps in new items and pushes them into pages that already exist, mapping
 * each position through itemAt.
 */
package com.galvimex.andbeinsports_v2.fragment

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.galvimex.beinmaster.adapter.AbsPagerView
import com.galvimex.beinmaster.helpers.locale.LocaleHelper

abstract class BaseViewPagerAdapter<T, E : AbsPagerView<T>>(private val dataItems: MutableList<T>) : PagerAdapter() {

    /**
     * Holds only the pages currently attached, keyed by pager position, so getViewItem returns
     * null for a page that was never created or has been destroyed.
     */
    private var viewItems: SparseArray<E> = SparseArray()

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
        viewItems.remove(position)
    }

    override fun getCount(): Int = dataItems.size

    /**
     * Arabic (right-to-left) locales list the items, titles and pages alike, in reverse order:
     * index from the end, so with 3 items, position 0 takes item 2.
     */
    private fun itemAt(position: Int) =
        dataItems[if (LocaleHelper.isMenaArabic()) dataItems.size - position - 1 else position]

    override fun getPageTitle(position: Int): CharSequence = getTitle(itemAt(position))

    abstract fun getTitle(item: T): String

    open fun getViewItem(position: Int) = viewItems[position]

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        (getItemView(container, itemAt(position))).also {
            container.addView(it)
            viewItems.put(position, it)
            return it
        }
    }

    abstract fun getItemView(parent: ViewGroup, item: T): E

    /**
     * instantiateItem returns the view itself, so a page matches only the very view that was built
     * for it.
     */
    override fun isViewFromObject(view: View, obj: Any) = view == obj

    /**
     * A null list leaves the adapter empty rather than keeping the old items.
     */
    fun setData(list: MutableList<T>?) {
        dataItems.clear()
        if (list != null) {
            dataItems += list
        }
        notifyDataSetChanged()
        // Refreshes cached pages in place, because with the default getItemPosition the pager
        // keeps existing views after notifyDataSetChanged. Positions with no live view give null
        // and are skipped.
        for (item in 0 until dataItems.size) {
            val view = viewItems[item]
            view?.updateData(itemAt(item))
        }
    }
}
