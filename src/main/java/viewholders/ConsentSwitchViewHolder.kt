/*
 * Shows the bulk-action row: a label, plus either a tristate switch or, when an essential label
 * text is present, that text in place of the switch. Switch changes go to onBulkActionSelected.
 */
package viewholders

import android.view.View
import android.widget.TextView
import io.didomi.sdk.R
import io.didomi.sdk.switchlibrary.RMTristateSwitch
import items.BulkActionItem

internal class ConsentSwitchViewHolder constructor(
    itemView: View,
    private val callbacks: ConsentItemAdapter.ItemCallbacks
) : ConsentViewHolder(itemView) {

    private val label: TextView by lazy {
        itemView.findViewById(R.id.f0)
    }

    private val essentialLabel: TextView by lazy {
        itemView.findViewById(R.id.e0)
    }

    private val switch: RMTristateSwitch by lazy {
        itemView.findViewById(R.id.g0)
    }

    fun bind(data: BulkActionItem) {
        label.text = data.label

        val essentialLabelText = data.essentialLabel
        if (essentialLabelText.isNullOrBlank()) {
            essentialLabel.visibility = View.GONE
            bindSwitch(data)
        } else {
            essentialLabel.text = data.essentialLabel
            essentialLabel.visibility = View.VISIBLE
            switch.visibility = View.GONE
        }
    }

    fun bindSwitch(data: BulkActionItem) {
        // This repeats the check in bind, so a direct call never shows the switch for an essential
        // row.
        if (!data.essentialLabel.isNullOrBlank())
            return

        val rmts = switch
        // Observers are removed before the state is set and added back afterwards, so the state
        // set here reaches no observer. A zero duration applies it without animation.
        rmts.removeSwitchObservers()
        rmts.setAnimationDuration(0)
        rmts.setState(data.state)
        rmts.visibility = View.VISIBLE

        rmts.setAnimationDuration(150)
        rmts.addSwitchObserver { _, state -> callbacks.onBulkActionSelected(state) }
    }
}
