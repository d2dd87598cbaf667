/*
 * Builds the flat row list for a vendor details screen and renders it in a RecyclerView. At
 * construction, init reads the selected vendor and buildItems fills items with the header, links,
 * settings rows and optional description. Disclosure rows are added at once if already loaded;
 * otherwise loading starts and refreshDisclosures appends them. Each item class maps to a view
 * type, each view type to a holder factory, and onBindViewHolder casts the item according to the
 * holder it receives.
 */
package app.disclosures

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.vendors.DisclosureListener
import app.vendors.DisclosureViewModel
import app.vendors.VendorDetailsViewModel
import io.didomi.sdk.FocusListener
import io.didomi.sdk.Vendor
import io.didomi.sdk.adapters.LinkItemData
import io.didomi.sdk.adapters.VendorListItem
import io.didomi.sdk.adapters.VendorListItem.ButtonItem
import io.didomi.sdk.adapters.VendorListItem.DisclosureItem
import io.didomi.sdk.adapters.VendorListItem.DividerItem
import io.didomi.sdk.adapters.VendorListItem.EmptyItem
import io.didomi.sdk.adapters.VendorListItem.LinkItem
import io.didomi.sdk.adapters.VendorListItem.SectionTitleItem
import io.didomi.sdk.adapters.VendorListItem.SpacerItem
import io.didomi.sdk.adapters.VendorListItem.SwitchItem
import io.didomi.sdk.adapters.VendorListItem.TextItem
import io.didomi.sdk.adapters.VendorListItem.VendorHeaderItem
import io.didomi.sdk.adapters.VendorListItem.ViewTypeConstants
import io.didomi.sdk.common.extension.hasEssentialPurposes
import io.didomi.sdk.common.extension.hasNonNullConsent
import io.didomi.sdk.common.extension.hasVendorsConsent
import io.didomi.sdk.common.extension.toSpanned
import helpers.stripHtmlTags
import viewholders.ButtonViewHolder
import viewholders.EmptyViewHolder
import viewholders.LinkViewHolder
import viewholders.SectionViewHolderFactory
import viewholders.SpacerViewHolder
import java.util.Locale

internal class DisclosuresAdapter(private val model: VendorDetailsViewModel,
                                  private val disclosuresModel: DisclosureViewModel,
                                  private val focusListener: FocusListener,
                                  private val disclosureListener: DisclosureListener?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every position RecyclerView passes indexes into this list. Only buildItems,
     * addDisclosureItems and addVendorDescription change it.
     */
    private val items: MutableList<VendorListItem> = mutableListOf()

    /**
     * A null description becomes an empty string, so the spacer and text row are always added
     * together.
     */
    private fun addVendorDescription(vendor: Vendor) {
        items.add(SpacerItem())
        items.add(TextItem(model.vendorDescription(vendor) ?: ""))
    }

    /**
     * When disclosures are not loaded yet, the listener is told before loadDisclosures starts, and
     * no disclosure rows are added here; refreshDisclosures is the method that appends them.
     */
    private fun updateVendorItems(vendor: Vendor) {
        if (model.areDisclosuresLoaded()) {
            addDisclosureItems(vendor)
        } else {
            disclosureListener?.onDisclosuresLoading()
            model.loadDisclosures(vendor)
        }
    }

    /**
     * Only vendors passing hasVendorsConsent get disclosure rows; others get a single EmptyItem.
     * The divider is added only when hasNonNullConsent is false, the same case in which buildItems
     * skipped the description block.
     */
    private fun addDisclosureItems(vendor: Vendor) {
        if (vendor.hasVendorsConsent()) {
            if (!vendor.hasNonNullConsent()) {
                items.add(DividerItem())
            }
            val vendorName = vendor.name
            val storage = vendor.deviceStorageDisclosures
            disclosuresModel.setDisclosures(vendorName, storage)
            // If the model's list stays null, nothing is appended, not even the EmptyItem, and no
            // change is notified. Example: three disclosures add a title, three DisclosureItem
            // rows and an EmptyItem, five rows in all.
            disclosuresModel.disclosures?.let { disclosures ->
                items.add(SectionTitleItem(model.deviceStorageTitle().uppercase(Locale.ENGLISH)))
                items.addAll(disclosures.map { DisclosureItem(it) })
                items.add(EmptyItem())
                notifyDataSetChanged()
            }
        } else {
            items.add(EmptyItem())
        }
    }

    /**
     * Clears and rebuilds in a fixed order: header, optional links, divider, settings title,
     * optional button, switch and purpose links, optional description, then disclosure rows.
     * Example: a vendor with a blank privacyPolicyUrl, no additional info and no optional rows
     * starts with header, divider and settings title.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun buildItems(vendor: Vendor) {
        items.clear()
        // The subtitle is rendered from HTML to spanned text, turned back into a plain string,
        // then stripped of any remaining tags.
        items.add(VendorHeaderItem(
            title = vendor.name,
            subtitle = model.headerDescription(vendor).toSpanned().toString().stripHtmlTags()))

        if (!vendor.privacyPolicyUrl.isNullOrBlank()) {
            items.add(LinkItem(model.privacyPolicyLabel(vendor)) {
                disclosureListener?.onPrivacyPolicyClicked()
            })
        }

        if (vendor.hasAdditionalInfo()) {
            items.add(LinkItem(model.additionalInfoLabel()) {
                disclosureListener?.onAdditionalInfoClicked()
            })
        }

        items.add(DividerItem())
        items.add(SectionTitleItem(model.settingsTitle()))

        if (model.shouldShowConsent(vendor)) {
            items.add(ButtonItem(LinkItemData(false, model.consentTitle(), model.consentDescription())))
        }

        if (model.shouldShowToggle(vendor)) {
            items.add(SwitchItem(LinkItemData(false, model.toggleTitle(), model.toggleOffLabel())))
        }

        if (model.shouldShowPurposes(vendor)) {
            items.add(LinkItem(model.purposesLabel()) {
                disclosureListener?.onPurposesClicked()
            })
        }

        if (vendor.hasEssentialPurposes()) {
            items.add(LinkItem(model.essentialPurposesLabel()) {
                disclosureListener?.onEssentialPurposesClicked()
            })
        }

        if (vendor.hasNonNullConsent()) {
            addVendorDescription(vendor)
        }

        updateVendorItems(vendor)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshDisclosures() {
        // Appends to whatever buildItems left without clearing the list first; with no selected
        // vendor nothing happens.
        val vendor = model.selectedVendor().value
        vendor?.let {
            addDisclosureItems(it)
        }
    }

    //
    // Override methods
    //
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The stable id is the hash of the item's id; init enables stable ids, so RecyclerView uses
     * this to match rows across changes.
     */
    override fun getItemId(position: Int): Long {
        return items[position].id.hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Any unlisted item class yields 0, which onCreateViewHolder rejects with
        // ClassCastException unless 0 equals one of the ViewTypeConstants values.
        return when(items[position]) {
            is VendorHeaderItem -> ViewTypeConstants.vendorHeaderType()
            is LinkItem -> ViewTypeConstants.linkType()
            is SectionTitleItem -> ViewTypeConstants.sectionTitleType()
            is ButtonItem -> ViewTypeConstants.buttonType()
            is SwitchItem -> ViewTypeConstants.switchType()
            is DividerItem -> ViewTypeConstants.dividerType()
            is SpacerItem -> ViewTypeConstants.spacerType()
            is TextItem -> ViewTypeConstants.textType()
            is DisclosureItem -> ViewTypeConstants.disclosureType()
            is EmptyItem -> ViewTypeConstants.emptyType()
            else -> 0
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    /**
     * Each branch casts the item at this position to the class paired with that holder type. The
     * item list and the pairing in onCreateViewHolder must agree, or the cast throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TextViewHolder -> {
                val item = items[position] as VendorHeaderItem
                holder.bind(item.title, item.subtitle)
            }

            is ActionViewHolder -> {
                val item = items[position] as LinkItem
                holder.bind(item.text, item.callback)
                // Only the row whose position equals model.focusedPosition() requests focus, and
                // only when it is bound.
                if (position == model.focusedPosition()) {
                    holder.rootView.requestFocus()
                }
            }

            is ButtonViewHolder -> {
                val item = items[position] as SectionTitleItem
                holder.bind(item.title)
            }

            is SwitchViewHolder -> {
                holder.bind(model, disclosureListener)
                if (position == model.focusedPosition()) {
                    holder.rootView.requestFocus()
                }
            }

            is ToggleViewHolder -> {
                holder.bindToggle(model, disclosureListener)
                if (position == model.focusedPosition()) {
                    holder.containerView.requestFocus()
                }
            }

            is LinkViewHolder -> {
                val item = items[position] as TextItem
                holder.bind(item.text)
            }

            is DisclosureViewHolder -> {
                val item = items[position] as DisclosureItem
                // A disclosure with a null name is not bound, so the holder keeps whatever a
                // previous bind set.
                item.disclosure.name?.let {
                    holder.bindDisclosure(it, item.disclosure, disclosureListener, disclosuresModel)
                    if (position == model.focusedPosition()) {
                        holder.rootView.requestFocus()
                    }
                }
            }

            is SpacerViewHolder -> {}

            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each view type selects one holder factory; the holder class returned decides which
        // branch of onBindViewHolder runs for that row.
        return when (viewType) {
            ViewTypeConstants.vendorHeaderType() -> TextViewHolder.Factory.create(parent)

            ViewTypeConstants.linkType() -> ActionViewHolder.Factory.create(parent, focusListener)

            ViewTypeConstants.sectionTitleType() -> ButtonViewHolder.create(parent)

            ViewTypeConstants.buttonType() -> SwitchViewHolder.Factory.create(parent, focusListener)

            ViewTypeConstants.switchType() -> ToggleViewHolder.Factory.create(parent, focusListener)

            ViewTypeConstants.dividerType() -> SpacerViewHolder.create(parent)

            ViewTypeConstants.spacerType() -> SectionViewHolderFactory.create(parent)

            ViewTypeConstants.textType() -> LinkViewHolder.create(parent)

            ViewTypeConstants.disclosureType() -> DisclosureViewHolder.Factory.create(parent, focusListener)

            ViewTypeConstants.emptyType() -> EmptyViewHolder.create(parent)

            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    /**
     * Builds the list before any RecyclerView attaches. setHasStableIds throws once the adapter
     * has observers, so it belongs here. With no selected vendor, items stays empty.
     */
    init {
        val vendor = model.selectedVendor().value
        vendor?.let {
            buildItems(it)
        }
        setHasStableIds(true)
    }
}
