/*
 * Binds one vendor row: a title the model builds from the shared tag bitmaps, a tri-state switch
 * shown only when the vendor has any purpose, and a row click that selects the vendor in the model
 * and reports onDisableAll. recycle hides the switch and drops its observers and the click
 * listener; the adapter calls it when a row is recycled, and bind calls it for vendors without
 * purposes. updateVendor is the payload path and refreshes only the switch.
 */
package vendorlist

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.vendors.VendorsViewModel
import io.didomi.sdk.IdResources
import io.didomi.sdk.Vendor
import io.didomi.sdk.switchlibrary.RMTristateSwitch

/**
 * The holder for a vendor item
 */
internal class VendorHolder(
    itemView: View,
    model: VendorsViewModel,
    listener: ItemListenerHolder.Listener,
    private val iabTagBitmap: Bitmap,
    private val iabTagMargin: Bitmap
) :
    SwitchHolder(itemView, model, listener), VendorHolderBase.Recyclable {

    companion object

    private val titleView: TextView by lazy {
        itemView.findViewById(IdResources.vendorTitle)
    }

    private val switchView: RMTristateSwitch by lazy {
        itemView.findViewById(IdResources.vendorSwitch)
    }

    private val arrowView: ImageView by lazy {
        itemView.findViewById(IdResources.vendorArrow)
    }

    fun bind(position: Int) {
        // position already has the adapter's header count taken off, so it indexes the required
        // vendor list directly.
        val vendor = model.getRequiredVendors()[position]
        titleView.apply {
            text = model.buildVendorName(context, vendor, iabTagMargin, iabTagBitmap)
        }

        if (model.hasAnyPurpose(vendor)) {
            setVendor(switchView, vendor)
        } else {
            // Without purposes, recycle hides the switch and also clears the click listener, but
            // the listener set just below puts one back.
            recycle()
        }
        itemView.setOnClickListener {
            if (isInBulkActionArea(it)) {
                handleBulkActionChange()
                return@setOnClickListener
            }
            // The views stay disabled until a later bind or updateVendor calls enableViews, which
            // blocks repeated taps in the meantime.
            disableViews()
            model.setSelectedVendor(vendor)
            model.selectVendor(vendor)

            listener.onDisableAll()
        }
        arrowView.setColorFilter(model.themeColor)
        enableViews()
    }

    override fun recycle() {
        switchView.setAnimationDuration(0)
        switchView.removeSwitchObservers()
        switchView.visibility = View.GONE
        itemView.setOnClickListener(null)
    }

    fun updateVendor(vendor: Vendor) {
        // Unlike bind, a vendor without purposes leaves the switch as it was.
        if (model.hasAnyPurpose(vendor)) {
            setVendor(switchView, vendor)
        }
        enableViews()
    }

    protected fun disableViews() {
        itemView.isEnabled = false
        switchView.isEnabled = false
    }

    protected fun enableViews() {
        switchView.isEnabled = true
        itemView.isEnabled = true
    }
}
