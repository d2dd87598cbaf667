/*
 * Holds the switch logic shared by the bulk action and vendor rows. setVendor sets up an
 * RMTristateSwitch either as the read-only aggregate, when no vendor is given, or as a vendor
 * switch whose observer writes the new state to the model. handleBulkActionChange moves all
 * selections through states 0, 1 and 2. A change made while the row lies under the bulk action
 * area goes to the bulk cycle instead.
 */
package vendorlist

import android.view.View
import app.vendors.VendorsViewModel
import io.didomi.sdk.DimenResources
import io.didomi.sdk.Vendor
import io.didomi.sdk.switchlibrary.RMTristateSwitch

/**
 * The holder abstract class for [ItemViewHolder] and [VendorHolder]
 */
internal abstract class SwitchHolder(
    itemView: View,
    model: VendorsViewModel,
    listener: ItemListenerHolder.Listener
) :
    VendorHolderBase(itemView, model, listener) {

    /**
     * Recomputed on each read: 2 when areAllLegIntsAccepted, else 0 when areAllConsentsAccepted,
     * else 1.
     */
    private val defaultState: Int
        get() = when {
            model.areAllLegIntsAccepted() -> 2
            model.areAllConsentsAccepted() -> 0
            else -> 1
        }
    private val itemHeight: Float by lazy {
        itemView.resources.getDimension(DimenResources.itemHeight)
    }

    // Moves every vendor from the given switch state to the next one
    protected fun handleBulkActionChange(state: Int = defaultState) {
        // Vendors and purposes use the same mapping: 0 to 1, 1 to 2, 2 to 0, anything else to 1.
        // So from the default 1 the next state is 2.
        model.resetVendorSelections(
            when (state) {
                0 -> 1
                1 -> 2
                2 -> 0
                else -> 1
            }
        )
        model.setPurposesConsentStatus(
            when (state) {
                0 -> 1
                1 -> 2
                2 -> 0
                else -> 1
            }
        )
        listener.onAllowAll()
    }

    // True while most of the view still lies within the bulk action area
    protected fun isInBulkActionArea(view: View): Boolean {
        // Example: with itemHeight 56, a 40 pixel view at top 20 gives 20 + 24 = 44, which is
        // below 56, so the result is true.
        return model.isAnyRequiredVendorActive() &&
                (view.top + view.height * 0.6) < itemHeight
    }

    protected fun setVendor(switch: RMTristateSwitch, vendor: Vendor?) {
        switch.apply {
            // Animation is off while the state is set here and goes back to 150 at the end;
            // observers are cleared first so ones left from an earlier bind do not run.
            setAnimationDuration(0)
            removeSwitchObservers()
            if (vendor == null) {
                isClickable = false
                state = defaultState
            } else {
                isClickable = true
                state = model.getVendorStatus(vendor)
                addSwitchObserver { _, state ->
                    if (isInBulkActionArea(itemView)) {
                        handleBulkActionChange()
                        // Rebinding attaches the observer again and resets the switch to the
                        // model's status for this vendor.
                        setVendor(switch, vendor)
                        return@addSwitchObserver
                    }
                    model.notifyVendorChanged()
                    model.updateAllVendorStatus(vendor, state)
                    setVendor(switch, vendor)
                    listener.onVendorsDetails()
                }
            }
            setAnimationDuration(150)
            visibility = View.VISIBLE
        }
    }

}
