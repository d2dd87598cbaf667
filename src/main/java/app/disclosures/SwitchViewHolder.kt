/*
 * A row with a title, an on/off switch and a status label for a VendorDetailsViewModel's
 * all-vendors consent. bind fills the row from the model. Switch changes go through the boundModel
 * field to setAllVendorsConsent and refresh the label. The switch observer is added only once per
 * holder and reads boundModel when a change happens, so a reused row reports to the model bound
 * last. Releasing D-pad right calls the listener's onNavigateRight.
 */
package app.disclosures

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.vendors.DisclosureListener
import app.vendors.VendorDetailsViewModel
import holders.BaseFocusViewHolder
import io.didomi.sdk.ConsentLabels
import io.didomi.sdk.FocusListener
import io.didomi.sdk.LayoutResources
import io.didomi.sdk.switchlibrary.RMSwitch

internal class SwitchViewHolder(
    val rootView: View,
    focusListener: FocusListener
) : BaseFocusViewHolder(rootView, focusListener) {

    /**
     * While bind sets the switch, this is null, so the observer skips that programmatic change.
     */
    private var boundModel: VendorDetailsViewModel? = null
    private var switchObserverAdded = false

    fun bind(
        model: VendorDetailsViewModel,
        disclosureListener: DisclosureListener?,
    ) {
        getTitleView().text = model.getAllVendorsTitle()
        boundModel = null
        // The switch is on only when the state value equals 2; any other value leaves it off.
        getSwitchView().isChecked = model.getAllVendorsState().value == 2
        boundModel = model
        // isChecked is set while no model is bound, so the starting value is not
        // passed to setAllVendorsConsent by the observer.
        if (!switchObserverAdded) {
            switchObserverAdded = true
            getSwitchView().addSwitchObserver { switch: RMSwitch?, isChecked: Boolean ->
                boundModel?.let {
                    onSwitchChanged(
                        it,
                        switch,
                        isChecked
                    )
                }
            }
        }
        // The label is taken from the switch state just set, so it matches the model's state.
        getStatusView().text =
            ConsentLabels.label(getSwitchView().isChecked, model)
        rootView.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent? ->
            onKeyPressed(
                disclosureListener,
                v,
                keyCode,
                event!!
            )
        }
    }

    private fun onSwitchChanged(vendorDetailsViewModel: VendorDetailsViewModel, switch: RMSwitch?, isChecked: Boolean) {
        vendorDetailsViewModel.setAllVendorsConsent(consented = isChecked)
        getStatusView().text = ConsentLabels.label(isChecked, vendorDetailsViewModel)
    }

    private fun onKeyPressed(
        disclosureListener: DisclosureListener?,
        container: View?,
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        // A null listener makes the key a no-op; false is returned in every case, so the event is
        // never consumed.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP && disclosureListener != null) {
            disclosureListener.onNavigateRight()
        }
        return false
    }

    companion object Factory {
        fun create(parent: ViewGroup, focusListener: FocusListener): SwitchViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(LayoutResources.view_holder_switch, parent, false)
            return SwitchViewHolder(view, focusListener)
        }
    }
}
