/*
 * Decorates the vendors list by reserving space under rows of one chosen view type and drawing a
 * single divider line beneath the first such attached row. While some required vendor is active,
 * it also paints an inflated list header with its own divider over the top of the list. Every
 * size, the colour, the header holder and the chosen view type are resolved lazily from the
 * RecyclerView and model on first use. They are therefore read once and not refreshed if the model
 * changes later.
 */
package app.consent.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.vendors.VendorsViewModel
import io.didomi.sdk.Colors
import io.didomi.sdk.Dimens
import io.didomi.sdk.Layouts
import holders.ItemListenerHolder
import holders.ItemViewHolder
import holders.SectionHolder

internal class HeaderDividerDecoration(
    recyclerView: RecyclerView,
    model: VendorsViewModel,
    private val listener: ItemListenerHolder.DividerListener
) : RecyclerView.ItemDecoration() {

    /**
     * This is true when no required vendor is active, in which case onDrawOver skips the overlaid
     * header.
     */
    private val showDivider: Boolean by lazy {
        !model.isAnyRequiredVendorActive()
    }

    private val viewHolder: ItemViewHolder by lazy {
        val view = LayoutInflater.from(recyclerView.context)
            .inflate(Layouts.listHeader, recyclerView, false)
        ItemViewHolder(view, model, listener)
    }

    /**
     * Holds the view type of the rows that get bottom spacing and the divider, picked from the
     * same model check as showDivider.
     */
    private val viewType: Int by lazy {
        if (model.isAnyRequiredVendorActive()) {
            2
        } else {
            1
        }
    }

    private val dividerPaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(recyclerView.context, Colors.divider)
        }
    }

    private val headerHeight: Float by lazy {
        recyclerView.resources.getDimension(Dimens.headerHeight)
    }

    private val dividerSpacing: Float by lazy {
        recyclerView.resources.getDimension(Dimens.dividerSpacing)
    }

    private val dividerInset: Float by lazy {
        recyclerView.resources.getDimension(Dimens.dividerInset)
    }

    private val dividerHeight: Float by lazy {
        recyclerView.resources.getDimension(Dimens.dividerHeight)
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        parent.getChildViewHolder(view).let {
            if (it.itemViewType == viewType) {
                // The bottom offset is dividerHeight plus dividerSpacing truncated to whole
                // pixels, so 1.5 plus 8 reserves 9.
                outRect.set(0, 0, 0, (dividerHeight + dividerSpacing).toInt())
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        (parent.adapter?.itemCount?.minus(1))?.let { size ->
            for (index in 0..size) {
                // Indexes are attached child positions, not adapter positions, so the loop stops
                // at the first missing child when fewer rows are on screen than there are items.
                val child = parent.getChildAt(index) ?: break
                val dividerHolder = parent.getChildViewHolder(child)
                if (dividerHolder.itemViewType == viewType) {
                    c.drawRect(
                        dividerInset,
                        child.bottom.toFloat(),
                        child.width - dividerInset,
                        child.bottom + dividerHeight,
                        dividerPaint
                    )
                    // Only the first matching row gets a line.
                    break
                }
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        if (showDivider) {
            return
        }

        // No header is drawn while the first visible child is a section row.
        if (parent.getChildAt(0)?.let { parent.getChildViewHolder(it) } is SectionHolder) {
            return
        }

        var firstHeader = true

        parent.children.forEach { view ->

            viewHolder.bind()

            viewHolder.itemView.apply {
                measure(
                    View.MeasureSpec.makeMeasureSpec(view.measuredWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(view.measuredHeight, View.MeasureSpec.UNSPECIFIED)
                )
                // The header is measured to each child's width and laid out from 0 to
                // headerHeight, so every pass paints at the top of the list, and firstHeader
                // limits its divider to the first pass.
                layout(view.left, 0, view.right, headerHeight.toInt())
                draw(c)

                if (firstHeader) {
                    c.drawRect(
                        dividerInset,
                        headerHeight,
                        view.width - dividerInset,
                        headerHeight + dividerHeight,
                        dividerPaint
                    )
                    firstHeader = false
                }
            }
        }
    }
}
