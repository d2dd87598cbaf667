/*
 * Feeds a RecyclerView with consent rows: header text, category headers, one bulk-action switch,
 * purpose and category rows, data-processing links and a footer button. Each item's type picks one
 * of six integer view types, which in turn picks the holder class and layout, and onBindViewHolder
 * casts the item to what that holder needs. The update methods change an item's state in place and
 * notify its position with the item itself as payload, so purpose rows refresh through updateState
 * rather than a full bind. Holders that take user input report it through ItemCallbacks.
 */
package viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.R
import io.didomi.sdk.models.DataProcessing
import items.BulkActionItem
import items.ButtonItem
import items.ConsentItem
import items.ConsentItem.Type
import items.HeaderTextItem
import items.LinkTextItem
import items.ProgressItem
import items.PurposeItem
import items.TitleDescriptionItem

internal class ConsentItemAdapter(
    private val items: MutableList<ConsentItem>,
    private val callback: ItemCallbacks
) : RecyclerView.Adapter<ConsentViewHolder>() {

    /**
     * Stable ids come from each item's id, so ids must be unique across the list for RecyclerView
     * to tell rows apart.
     */
    init {
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        return items[position].id
    }

    // Drops the current progress items and inserts the given list at index 1
    fun replaceItems(list: List<ConsentItem>) {
        // Progress placeholders are dropped first so the insert index counts only the remaining
        // items; needs at least one remaining item or addAll throws. Their removals are notified
        // from the last index down, so each index is still right when it is notified.
        val progressIndexes = items.indices.filter { items[it] is ProgressItem }.reversed()
        items.removeAll { it is ProgressItem }
        progressIndexes.forEach { notifyItemRemoved(it) }
        items.addAll(1, list)
        notifyItemRangeInserted(1, list.size)

        // Only ProgressItems that came in with list can still be present here; each is notified as
        // changed with itself as payload, at the first index indexOf finds for an equal item.
        items.filterIsInstance<ProgressItem>().forEach {
            notifyItemChanged(items.indexOf(it), it)
        }
    }

    /**
     * Changes the first Purpose-type row with this id, then the bulk switch; an unknown id changes
     * no row, but the bulk switch is still updated.
     */
    fun updatePurpose(purposeId: String, state: Int, bulkState: Int) {
        items
            .filterIsInstance<PurposeItem>()
            .find { it.type == ConsentItem.Type.Purpose && it.purposeId == purposeId }
            ?.let {
                val index = items.indexOf(it)
                it.setState(state)
                notifyItemChanged(index, it)
            }
        updateBulkAction(bulkState)
    }

    /**
     * Same as updatePurpose, but it matches rows of type Category.
     */
    fun updateCategory(purposeId: String, state: Int, bulkState: Int) {
        items
            .filterIsInstance<PurposeItem>()
            .find { it.type == ConsentItem.Type.Category && it.purposeId == purposeId }
            ?.let {
                val index = items.indexOf(it)
                it.setState(state)
                notifyItemChanged(index, it)
            }
        updateBulkAction(bulkState)
    }

    /**
     * Only the first BulkActionItem is updated; its payload matches no special case in the payload
     * bind, so its holder gets a full bind.
     */
    private fun updateBulkAction(state: Int) {
        items
            .filterIsInstance<BulkActionItem>()
            .firstOrNull()
            ?.let {
                val index = items.indexOf(it)
                it.state = state
                notifyItemChanged(index, it)
            }
    }

    override fun getItemCount() = items.size

    /**
     * Category and Purpose share view type 3; these numbers must match the cases in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {
            Type.Header -> 0
            Type.CategoryHeader -> 1
            Type.BulkAction -> 2
            Type.Category, Type.Purpose -> 3
            Type.AdditionalDataProcessing -> 4
            Type.Footer -> 5
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsentViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                HeaderTextViewHolder(
                    layoutInflater.inflate(R.layout.A, parent, false)
                )
            }
            1 -> {
                TitleDescriptionViewHolder(
                    layoutInflater.inflate(R.layout.y, parent, false)
                )
            }
            2 -> {
                ConsentSwitchViewHolder(
                    layoutInflater.inflate(R.layout.x, parent, false),
                    callback
                )
            }
            3 -> {
                PurposeViewHolder(
                    layoutInflater.inflate(R.layout.B, parent, false),
                    callback
                )
            }
            4 -> {
                LinkTextViewHolder(
                    layoutInflater.inflate(R.layout.w, parent, false)
                )
            }
            5 -> {
                ButtonViewHolder(
                    layoutInflater.inflate(R.layout.z, parent, false),
                    callback
                )
            }
            else -> throw Throwable("Unknown viewType ($viewType)")
        }
    }

    /**
     * Each cast relies on the view type mapping; an item whose class doesn't fit its type throws
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: ConsentViewHolder, position: Int) {
        when (holder) {
            is HeaderTextViewHolder -> {
                holder.bind(items[position] as HeaderTextItem)
            }
            is TitleDescriptionViewHolder -> {
                holder.bind(items[position] as TitleDescriptionItem)
            }
            is ConsentSwitchViewHolder -> {
                holder.bind(items[position] as BulkActionItem)
            }
            is PurposeViewHolder -> {
                holder.bind(items[position] as PurposeItem)
            }
            is LinkTextViewHolder -> {
                holder.bind(items[position] as LinkTextItem)
            }
            is ButtonViewHolder -> {
                holder.bind(items[position] as ButtonItem)
            }
        }
    }

    /**
     * Several changes made before a layout pass arrive together; for example, two updatePurpose
     * calls give [item, item]. Both entries are the same mutated object, so the first one already
     * holds the latest state.
     */
    override fun onBindViewHolder(holder: ConsentViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        // Non-purpose holders fall back to super, which calls the full bind.
        when (holder) {
            is PurposeViewHolder -> {
                holder.updateState(payloads.first() as PurposeItem)
            }
            else -> {
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    /**
     * Implemented by the host; the adapter hands it to the switch, purpose and footer holders.
     */
    interface ItemCallbacks {
        fun onItemSelected(type: Type, purposeId: String?)
        fun onItemStateChanged(type: Type, purposeId: String?, state: Int)
        fun onBulkActionSelected(state: Int)
        fun onDataProcessingSelected(dataProcessing: DataProcessing)
        fun onFooterButtonClicked()
    }
}
