/*
 * Binds the bulk action row: the title from the model's all-partners label, a click on the whole
 * row that moves every vendor to the next switch state, and a non-clickable switch that shows the
 * aggregate state.
 */
package vendorlist

import android.view.View
import android.widget.TextView
import app.vendors.VendorsViewModel
import io.didomi.sdk.IdResources
import io.didomi.sdk.switchlibrary.RMTristateSwitch

/**
 * The holder for the bulk action switch
 */
internal class ItemViewHolder(itemView: View, model: VendorsViewModel, listener: ItemListenerHolder.Listener) :
    SwitchHolder(itemView, model, listener) {

    companion object

    private val titleView: TextView by lazy {
        itemView.findViewById(IdResources.bulkActionTitle)
    }

    private val switchView: RMTristateSwitch by lazy {
        itemView.findViewById(IdResources.bulkActionSwitch)
    }

    fun bind() {
        titleView.text = model.getAllPartnersLabel()

        itemView.setOnClickListener {
            handleBulkActionChange()
        }
        // A null vendor makes setVendor show defaultState and attach no observer.
        setVendor(switchView, null)
        enableViews()
    }

    protected fun enableViews() {
        switchView.isEnabled = true
        itemView.isEnabled = true
    }
}
