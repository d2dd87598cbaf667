/*
 * Feeds a RecyclerView with a header row, a bulk action row shown only when the model reports an
 * active required vendor, and one row per required vendor. Each position maps to view type 1, 2 or
 * 3, which picks the holder built in onCreateViewHolder. Vendor rows are bound with their position
 * minus the header count, so holders index straight into the model's required vendor list. Partial
 * rebinds carrying a Vendor payload go to VendorHolder.updateVendor instead of a full bind.
 */
package vendorlist

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.vendors.VendorsViewModel
import io.didomi.sdk.DimenResources
import io.didomi.sdk.LayoutResources
import io.didomi.sdk.Vendor

/**
 * Adapter for the vendors list: a header, an optional bulk action row and the vendor items
 */
internal class ItemListenerHolder(
    context: Context,
    private val model: VendorsViewModel,
    private val listener: Listener
) :
    RecyclerView.Adapter<VendorHolderBase>() {
    /**
     * Callbacks the holders invoke; the adapter passes the same implementation to each holder it
     * creates.
     */
    interface Listener {
        fun onAllowAll()
        fun onDisableAll()
        fun onVendorsDetails()
        fun onBackPressed()
    }

    /**
     * Rendered once, when the first vendor row is created, and the same bitmap is then handed to
     * every VendorHolder.
     */
    private val iabTagBitmap: Bitmap by lazy {
        drawIabTag(context)
    }

    /**
     * Inflates the tag layout into a detached FrameLayout, measures and lays it out, then draws it
     * onto an ARGB_8888 bitmap sized to the measured width and height.
     */
    private fun drawIabTag(context: Context): Bitmap {
        val viewGroup = FrameLayout(context).apply {
            LayoutInflater.from(context).inflate(LayoutResources.iabTag, this, true)
            measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layout(left, top, right, bottom)
        }
        return Bitmap.createBitmap(viewGroup.measuredWidth, viewGroup.measuredHeight, Bitmap.Config.ARGB_8888).also {
            viewGroup.draw(Canvas(it))
        }
    }

    /**
     * A blank bitmap one pixel tall whose width is the margin dimension, passed with the tag
     * bitmap to buildVendorName.
     */
    private val iabTagMargin: Bitmap by lazy {
        Bitmap.createBitmap(
            context.resources.getDimensionPixelOffset(DimenResources.iabTagMargin),
            1,
            Bitmap.Config.ARGB_8888
        )
    }

    /**
     * Number of rows before the first vendor: 2 with the bulk action row, otherwise 1. It is
     * computed once and keeps that first value. Example: 5 vendors with one active give 7 rows.
     */
    private val headerCount by lazy {
        if (model.isAnyRequiredVendorActive()) 2 else 1
    }

    init {
        // Stable ids let RecyclerView match rows across notify calls; getItemId supplies them.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return model.getRequiredVendors().size + headerCount
    }

    override fun getItemId(position: Int): Long {
        return when {
            position == 0 -> 1L // The first position always uses stable id #1
            // The bulk action row takes its id from the hash of the whole vendor list.
            position == 1 && model.isAnyRequiredVendorActive() -> model.getRequiredVendors().hashCode().toLong()
            // Positions past the last vendor get NO_ID instead of indexing out of range.
            position - headerCount >= model.getRequiredVendors().size -> RecyclerView.NO_ID
            else -> model.getRequiredVendors()[position - headerCount].hashCode().toLong()
        }
    }

    // View types: 1 = header, 2 = bulk action, 3 = vendor item
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> 1
            position == 1 && model.isAnyRequiredVendorActive() -> 2
            else -> 3
        }
    }

    override fun onBindViewHolder(holder: VendorHolderBase, position: Int) {
        when (holder) {
            is SectionHolder -> holder.bind()

            is ItemViewHolder -> holder.bind()

            is VendorHolder -> holder.bind(position - headerCount)
        }
    }

    override fun onBindViewHolder(holder: VendorHolderBase, position: Int, payloads: MutableList<Any>) {
        // Falls back to a full bind unless the first payload is a Vendor and the row is a vendor
        // row; notifyVendorChanged sends such a payload.
        if (payloads.isEmpty() || payloads[0] !is Vendor || holder !is VendorHolder) {
            onBindViewHolder(holder, position)
        } else {
            holder.updateVendor(payloads[0] as Vendor)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VendorHolderBase {
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(LayoutResources.vendorsHeader, parent, false)
                SectionHolder(view, model, listener)
            }

            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(LayoutResources.bulkAction, parent, false)
                ItemViewHolder(view, model, listener)
            }

            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(LayoutResources.vendorsItem, parent, false)
                VendorHolder(view, model, listener, iabTagBitmap, iabTagMargin)
            }

            else -> throw Throwable("viewType '$viewType' is unknown")
        }
    }

    /**
     * Only holders implementing Recyclable release their switch observers and click listener here.
     */
    override fun onViewRecycled(holder: VendorHolderBase) {
        if (holder is VendorHolderBase.Recyclable) {
            holder.recycle()
        }
    }

    /**
     * Refreshes the bulk action row too, since its switch state is derived from the model's
     * all-accepted checks, then sends the vendor as payload to its own row. Example: with the bulk
     * row present, vendor index 3 maps to position 5.
     */
    fun notifyVendorChanged(vendor: Vendor) {
        if (model.isAnyRequiredVendorActive()) {
            notifyItemChanged(1)
        }
        notifyItemChanged(model.getRequiredVendors().indexOf(vendor) + headerCount, vendor)
    }
}
