/*
 * Binds the list header: a title, the vendor count text, and an info button whose click is
 * reported to the listener as onBackPressed.
 */
package vendorlist

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import app.vendors.VendorsViewModel
import io.didomi.sdk.IdResources

/**
 * The holder for a title and the button of information
 */
internal class SectionHolder(
    itemView: View,
    model: VendorsViewModel,
    listener: ItemListenerHolder.Listener
) :
    VendorHolderBase(itemView, model, listener) {

    companion object

    private val vendorsTitleView: TextView by lazy {
        itemView.findViewById(IdResources.vendorsTitle)
    }

    private val vendorsTextView: TextView by lazy {
        itemView.findViewById(IdResources.vendorsText)
    }

    private val userInfoButton: ImageButton by lazy {
        itemView.findViewById(IdResources.userInfoButton)
    }

    fun bind() {
        vendorsTitleView.text = model.getSelectPartnersLabel()
        vendorsTextView.text = model.getVendorsCountText()
        val text = model.getVendorsCountText()
        // The count line is set to GONE when the text is null or blank, so the header collapses
        // instead of keeping an empty line.
        vendorsTextView.visibility = if (!text.isNullOrBlank()) View.VISIBLE else View.GONE
        userInfoButton.setOnClickListener { listener.onBackPressed() }
    }
}
