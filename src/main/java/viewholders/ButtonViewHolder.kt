/*
 * Binds a footer ButtonItem to a row whose root view is itself the Button, and forwards taps to
 * the adapter's footer callback.
 */
package viewholders

import android.view.View
import android.widget.Button
import items.ButtonItem

internal class ButtonViewHolder constructor(
    itemView: View,
    private val callbacks: ConsentItemAdapter.ItemCallbacks
) : ConsentViewHolder(itemView) {

    private val button: Button by lazy {
        itemView as Button
    }

    fun bind(data: ButtonItem) {
        val button = button
        button.text = data.text
        // The listener is set again on every bind, so a recycled row replaces its earlier one.
        button.setOnClickListener { callbacks.onFooterButtonClicked() }
    }
}
