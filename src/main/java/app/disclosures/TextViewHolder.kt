/*
 * A plain row that shows a title and a description. create inflates its layout, and bind writes
 * both strings into views that are looked up once, when the holder is built.
 */
package app.disclosures

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.didomi.sdk.IdResources
import io.didomi.sdk.LayoutResources

internal class TextViewHolder(
    rootView: View,
) : BaseViewHolder(rootView) {
    /**
     * Both views are found at construction, so rebinding does no view search.
     */
    private val titleView: TextView =
        rootView.findViewById(IdResources.text_view_title)
    private val descriptionView: TextView =
        rootView.findViewById(IdResources.text_view_description)

    fun bind(
        title: String,
        description: String,
    ) {
        titleView.text = title
        descriptionView.text = description
    }

    companion object Factory {
        fun create(parent: ViewGroup): TextViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(LayoutResources.view_holder_text, parent, false)
            return TextViewHolder(view)
        }
    }

}
