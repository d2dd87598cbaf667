/*
 * Row holder for one device-storage disclosure. It shows the title through TitleViewHolder. On a
 * D-pad right release it stores the disclosure's position in the shared DisclosureViewModel, then
 * notifies the listener. The Factory inflates the row layout for DisclosuresAdapter.
 */
package app.disclosures

import android.annotation.SuppressLint
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.vendors.DisclosureListener
import app.vendors.DisclosureViewModel
import consent.config.DeviceStorageDisclosure
import io.didomi.sdk.FocusListener
import io.didomi.sdk.R
import viewholders.TitleViewHolder

internal class DisclosureViewHolder (val rootView: View, focusListener: FocusListener)
    : TitleViewHolder(rootView, focusListener) {

    @SuppressLint("ClickableViewAccessibility")
    fun bindDisclosure(title: String, disclosure: DeviceStorageDisclosure, listener: DisclosureListener?, model: DisclosureViewModel) {
        super.bindTitle(title)
        rootView.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP) {
                // The index comes from indexOf, so -1 is stored when this disclosure is absent
                // from the list, and nothing is stored when the list is null.
                model.disclosures?.let { disclosures ->
                    model.setIndex(disclosures.indexOf(disclosure))
                }
                listener?.onDisclosureSelected()
                true
            } else {
                false
            }
        }
    }

    //
    // Companion object
    //
    companion object Factory {
        fun create(parent: ViewGroup, focusListener: FocusListener): DisclosureViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_disclosure_item, parent, false)
            return DisclosureViewHolder(view, focusListener)
        }
    }
}
