/*
 * Binds a HeaderTextItem to a row whose root is a TextView, passing the text through c_2.a and
 * showing links in the item's link color.
 */
package viewholders

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import io.didomi.sdk.common.extension.c_2
import items.HeaderTextItem

internal class HeaderTextViewHolder constructor(itemView: View) : ConsentViewHolder(itemView) {

    private val textView: TextView by lazy {
        itemView as TextView
    }

    fun bind(data: HeaderTextItem) {
        val view = textView
        view.text = c_2.a(data.text)

        // LinkMovementMethod makes link spans in the text respond to taps.
        view.movementMethod = LinkMovementMethod.getInstance()
        view.setLinkTextColor(data.linkColor)
    }
}
