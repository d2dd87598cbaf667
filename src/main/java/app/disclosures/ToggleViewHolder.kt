/*
 * Binds the toggle row to VendorDetailsViewModel. The switch reflects toggleState, and clicks
 * write the new state back with setToggleChecked and refresh the status label. A D-pad right
 * release tells the listener. Factory inflates the row for DisclosuresAdapter.
 */
package app.disclosures

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.vendors.DisclosureListener
import app.vendors.VendorDetailsViewModel
import io.didomi.sdk.FocusListener
import io.didomi.sdk.R
import viewholders.ToggleBaseViewHolder

internal class ToggleViewHolder(rootView: View, focusListener: FocusListener) :
    ToggleBaseViewHolder(rootView, focusListener) {

    fun bindToggle(model: VendorDetailsViewModel, listener: DisclosureListener?) {
        val consent = model.toggleState().value
        // The switch is checked for any state except 2; a null state leaves whatever checked value
        // the view already had.
        if (consent != null) {
            switchView.isChecked = consent != 2
        }

        switchView.setOnClickListener {
            switchView.isChecked = !switchView.isChecked
            model.setToggleChecked(switchView.isChecked)
            statusText.text = if (switchView.isChecked)
                model.toggleOnLabel()
            else
                model.toggleOffLabel()
        }

        titleText.text = model.toggleTitle()
        statusText.text = if (switchView.isChecked)
            model.toggleOnLabel()
        else
            model.toggleOffLabel()

        // Returning false leaves the key event unconsumed, so default handling still runs after
        // onToggleSelected.
        containerView.setOnKeyListener { _, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && keyEvent.action == KeyEvent.ACTION_UP) {
                listener?.onToggleSelected()
            }
            false
        }
    }

    //
    // Companion object
    //
    companion object Factory {
        fun create(parent: ViewGroup, focusListener: FocusListener): ToggleViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_toggle_item, parent, false)
            return ToggleViewHolder(view, focusListener)
        }
    }
}
