/*
 * Binds one purpose row: it shows the purpose name, sets the switch from the given consent state,
 * forwards switch changes and directional key presses to the listener and the view model, and
 * styles the switch and its label according to whether the purpose is essential. The key handling
 * shares wasKeyPressed with the view model, so a right press opens details only after an earlier
 * up, down or right release.
 */
package purpose.ui

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.didomi.sdk.FocusListener
import io.didomi.sdk.Purpose
import io.didomi.sdk.R
import viewholders.BaseViewHolder
import listeners.PurposeActionListener
import utils.SwitchStyle

internal class PurposeViewHolder(val rootView: View, focusListener: FocusListener) : BaseViewHolder(rootView, focusListener) {

    fun bind(purpose: Purpose, consentState: Boolean, listener: PurposeActionListener<Purpose>?, model: PurposeDetailViewModel) {
        titleView.text = model.getPurposeName(purpose)
        // Clears observers left from an earlier bind of this holder, so a purpose bound before no
        // longer receives switch changes.
        switchView.removeSwitchObservers()
        // Set while no observer is attached, so this programmatic change reaches none.
        switchView.isChecked = consentState
        // With no listener, a toggle changes the switch but neither selects the purpose nor
        // reports the change.
        switchView.addSwitchObserver { _, isChecked ->
            listener?.let {
                model.selectPurpose(purpose)
                it.onConsentChanged(purpose, isChecked)
            }
        }
        // This must follow the isChecked assignment, because the non-essential label is read from
        // the switch's checked state.
        updateSwitchState(model, purpose)
        rootView.setOnKeyListener { _, keyCode, event ->
            if ((keyCode == KeyEvent.KEYCODE_DPAD_UP && event.action == KeyEvent.ACTION_UP) || (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.action == KeyEvent.ACTION_UP)) {
                model.wasKeyPressed = true
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener?.onLeft()
            }
            // The first right release with wasKeyPressed false only sets the flag and leaves the
            // event unconsumed; the next one selects and focuses the purpose, opens its details
            // and consumes the event.
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP) {
                if(model.wasKeyPressed) {
                    model.selectPurpose(purpose)
                    model.focusPurpose(purpose)
                    listener?.onDetails(purpose)
                    return@setOnKeyListener true
                }else{
                    model.wasKeyPressed = true
                }
            }
            return@setOnKeyListener false
        }
    }

    private fun updateSwitchState(model: PurposeDetailViewModel, purpose: Purpose) {
        if (purpose.isEssential) {
            consentLabelView.text = model.essentialPurposeLabel
            SwitchStyle.disable(switchView)
            switchView.isChecked = true
        } else {
            consentLabelView.text = ConsentTextHelper.getConsentLabel(
                    switchView.isChecked,
                    model
            )
            SwitchStyle.enable(switchView)
        }
    }

    companion object {
        fun create(parent: ViewGroup, focusListener: FocusListener): PurposeViewHolder {
            // attachToRoot is false, so the parent only supplies layout parameters and the view is
            // attached later by whatever displays the holder.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_purpose, parent, false)
            return PurposeViewHolder(view, focusListener)
        }
    }
}
