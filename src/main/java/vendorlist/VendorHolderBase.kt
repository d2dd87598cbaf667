package vendorlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.vendors.VendorsViewModel

/**
 * The basic holder for vendors
 */
internal abstract class VendorHolderBase(
    itemView: View,
    protected val model: VendorsViewModel,
    protected val listener: ItemListenerHolder.Listener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Can be implemented by the class extending [VendorHolderBase] to receive views recycling
     * callbacks.
     */
    interface Recyclable {
        /**
         * Called from the adapter's onViewRecycled, and only for holders that implement this
         * interface.
         */
        fun recycle()
    }
}
