/*
 * A list row that shows a title and runs a given callback when the D-pad right key is released on
 * it; create inflates the row, and bind sets its text and key handling.
 */
package app.disclosures

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import holders.TitleViewHolder
import io.didomi.sdk.FocusListener
import io.didomi.sdk.LayoutResources

internal class ActionViewHolder(
    val rootView: View,
    focusListener: FocusListener
) : TitleViewHolder(rootView, focusListener) {

    fun bind(
        text: String,
        callback: () -> Unit,
    ) {
        super.bindTitle(text)
        // Each bind replaces the listener, so a reused row runs only the latest callback.
        rootView.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent? ->
            onKeyPressed(
                callback, v, keyCode, event!!
            )
        }
    }

    private fun onKeyPressed(
        action: () -> Unit,
        container: View?,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP) {
            action.invoke()
        }
        // Returning false leaves the key event unconsumed, so other handling still receives it.
        return false
    }

    companion object Factory {
        fun create(parent: ViewGroup, focusListener: FocusListener): ActionViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Because attachToRoot is false, the parent supplies layout parameters only and the
            // view is not added to it.
            val view = inflater.inflate(LayoutResources.view_holder_action, parent, false)
            return ActionViewHolder(view, focusListener)
        }
    }

}
