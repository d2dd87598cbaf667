/*
 * Binds a TitleDescriptionItem to two labels, hiding the description label when the item has no
 * description text.
 */
package viewholders

import android.view.View
import android.widget.TextView
import io.didomi.sdk.R
import items.TitleDescriptionItem

internal class TitleDescriptionViewHolder constructor(itemView: View) : ConsentViewHolder(itemView) {

    private val titleLabel: TextView by lazy {
        itemView.findViewById(R.id.t)
    }

    private val descriptionLabel: TextView by lazy {
        itemView.findViewById(R.id.s)
    }

    fun bind(data: TitleDescriptionItem) {
        titleLabel.text = data.title

        descriptionLabel.run {
            // A blank description only hides the label and leaves its old text in place; a later
            // non-blank bind both rewrites the text and shows the label again.
            if (data.description.isBlank()) {
                visibility = View.GONE
            } else {
                text = data.description
                visibility = View.VISIBLE
            }
        }
    }
}
