/*
 * Shows a purpose's details as a RecyclerView list of three rows built from the view model: a row
 * bound to a button holder, a text row with title and legal description, and a footer row.
 * getItemViewType maps each item subtype to a view-type int, onCreateViewHolder maps that int back
 * to a holder, and onBindViewHolder fills text and footer holders from the item at that position.
 */
package app.consent.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import holders.ButtonViewHolder
import holders.FooterViewHolder
import holders.TextViewHolder
import io.didomi.sdk.Purpose
import io.didomi.sdk.adapters.c_2
import purpose.ui.PurposeDetailViewModel

class ConsentItemsAdapter(private val model: PurposeDetailViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rebuilt in place by buildItems, which does not notify the adapter, so callers after
     * construction must notify themselves.
     */
    private var items: MutableList<c_2> = ArrayList()

    init {
        // Runs before setHasStableIds, and that call must happen before any observer registers, or
        // RecyclerView throws.
        buildItems()
        setHasStableIds(true)
    }

    fun buildItems() {
        items.clear()

        items.add(c_2.b())
        // The cast throws if the value is null or not a Purpose.
        val purpose = model.S0().value as Purpose
        val title: String = model.G0(purpose)
        items.add(c_2.d_2(title, model.getPurposeLegalDescription()))
        items.add(c_2.c_3(model.getFooterText()))
    }


    override fun getItemCount(): Int = items.size


    override fun getItemId(position: Int): Long {
        // Items whose d() values hash equal get the same stable id.
        return items[position].d().hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // This when has no else, so a new item subtype needs a branch here and in
        // onCreateViewHolder.
        return when (items[position]) {
            is c_2.b -> {
                c_2.a_2.a()
            }
            is c_2.c_3 -> {
                c_2.a_2.b()
            }

            is c_2.d_2 -> {
                c_2.a_2.c()
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Button holders match no branch and are not bound.
        when (holder) {
            is FooterViewHolder -> {
                (items[position] as c_2.c_3).let { holder.bind(it.e()) }
            }
            is TextViewHolder -> {
                val item = items[position] as c_2.d_2
                holder.bind(item.f(), item.e())
            }
        }
    }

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
            else -> {
                // Any view type besides the three handled ends here.
                throw ClassCastException("Unknown viewType $viewType")
            }
        }
    }
}
