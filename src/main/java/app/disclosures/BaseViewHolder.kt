/*
 * Abstract RecyclerView.ViewHolder base that adds no state or behavior.
 */
package app.disclosures

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
