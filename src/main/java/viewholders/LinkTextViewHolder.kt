/*
 * Binds a LinkTextItem to a row whose root is a TextView and makes its links clickable.
 */
package viewholders

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import items.LinkTextItem

internal class LinkTextViewHolder constructor(itemView: View) : ConsentViewHolder(itemView) {

    private val textView: TextView by lazy {
        (itemView as TextView)
    }

    fun bind(data: LinkTextItem) {
        val view = textView
        view.text = data.text

        view.movementMethod = LinkMovementMethod.getInstance()
        // Links take the view's current text color, so they look like the surrounding text.
        view.setLinkTextColor(view.currentTextColor)
    }
}
