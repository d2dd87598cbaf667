/*
 * Shows a vendor's details for one legal type as a fixed three-row RecyclerView list built from
 * VendorDetailsViewModel. populateItems fills the list, getItemViewType maps each item class to a
 * view type, and onCreateViewHolder turns that type into the matching holder. Stable ids come from
 * each item's d() value.
 */
package app.vendors

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.adapters.c_2
import ui.holders.ButtonViewHolder
import ui.holders.FooterViewHolder
import ui.holders.TextViewHolder

internal class VendorDetailsAdapter(private val model: VendorDetailsViewModel,
                                    private val legalType: io.didomi.sdk.vendors.a_2) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Row order is fixed: the c_2.b row, then the c_2.d_2 row, then the c_2.c_3 row.
     */
    private val items = mutableListOf<c_2>()

    /**
     * RecyclerView throws IllegalStateException if setHasStableIds is called once observers are
     * registered, so it is set here, before the adapter can be attached.
     */
    init {
        populateItems()
        // Make sure we use the stable ids feature of the adapter
        setHasStableIds(true)
    }

    /**
     * Rebuilds the rows from the model's current state but does not notify observers, so a caller
     * refreshing the list must also notify the adapter.
     */
    fun populateItems() {
        items.clear()
        items.add(c_2.b())
        // Falls back to an empty name when no vendor is selected.
        val vendorName = model.selectedVendor?.value?.j() ?: ""
        items.add(c_2.d_2(vendorName, model.getUppercaseLegalTypeLabel(legalType)))
        items.add(c_2.c_3(model.getTextForLegalType(legalType)))
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int): Long {
        return items[position].d().hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // No else branch is needed, because the when is exhaustive over these three item classes.
        return when (items[position]) {
            is c_2.c_3 -> c_2.a_2.b()
            is c_2.d_2 -> c_2.a_2.c()
            is c_2.b -> c_2.a_2.a()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    /**
     * Only footer and text holders are bound. A ButtonViewHolder receives no data here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FooterViewHolder -> {
                val footerItem = items[position] as c_2.c_3
                holder.bind(footerItem.e())
            }
            is TextViewHolder -> {
                val textItem = items[position] as c_2.d_2
                holder.bind(textItem.f(), textItem.e())
            }
        }
    }

    /**
     * A viewType not produced by getItemViewType throws ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            c_2.a_2.c() -> {
                TextViewHolder.TextViewHolderFactory.create(parent)
            }
            c_2.a_2.b() -> {
                FooterViewHolder.FooterViewHolderFactory.create(parent)
            }
            c_2.a_2.a() -> {
                ButtonViewHolder.ButtonViewHolderFactory.create(parent)
            }
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

}
