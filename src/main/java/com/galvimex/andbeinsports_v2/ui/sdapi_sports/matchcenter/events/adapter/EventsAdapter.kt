/*
 * Binds commentary messages to rows that show an icon, a type title, the comment and the time, and
 * for substitutions the names of the players involved. Player names are looked up by id in two
 * maps given at construction, home first, then away. Every row comes from one layout, and each
 * bind hides the extra player area before deciding whether to show it.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.events.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.entity.commentary.MessageEntity
import com.galvimex.andbeinsports_v2.arch.entity.stats.PlayerEntity
import com.galvimex.andbeinsports_v2.arch.model.commentary.MessageModel
import com.galvimex.beinmaster.adapter.BaseRecyclerViewAdapter

class EventsAdapter(
    private val homePlayers: Map<String, PlayerEntity>,
    private val awayPlayers: Map<String, PlayerEntity>
) : BaseRecyclerViewAdapter<MessageEntity, EventsAdapter.EventViewHolder>() {

    /**
     * The home map wins when an id is in both maps; an id in neither gives null.
     */
    private fun getPlayerById(id: String): PlayerEntity? {
        return homePlayers[id] ?: awayPlayers[id]
    }

    class EventViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.message)
        val minutes: TextView = view.findViewById(com.zalvara.andcontent.R.id.minutes)
        val dash: TextView = view.findViewById(R.id.dash)
        val type: TextView = view.findViewById(R.id.type)
        val player1: TextView = view.findViewById(R.id.player1)
        val player2: TextView = view.findViewById(R.id.player2)
        val image: ImageView = view.findViewById(R.id.eventImage)
        val additionalContent: LinearLayout = view.findViewById(R.id.additionalContent)
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val item = mData[position]
        item.type?.iconRes?.let { holder.image.setImageResource(it) }
        // Falls back to an empty string when the type or its title resource is null, so a reused
        // row never keeps an earlier title.
        holder.type.text = item.type?.titleRes?.let {
            holder.itemView.context.getString(item.type!!.titleRes!!)
        } ?: ""
        holder.title.text = item.comment
        holder.minutes.text = item.time
        // The dash shows only when the time has a non-blank character: "45+2" shows it, while null
        // or "  " hides it.
        holder.dash.visibility = if (item.time?.trim()?.isNotEmpty()
                == true) View.VISIBLE else View.GONE
        // Reset on every bind because RecyclerView reuses holders; only a substitution with at
        // least one player reference turns it back on.
        holder.additionalContent.visibility = View.GONE
        if (item.type == MessageModel.MessageType.SUBSTITUTION && (item.playerRef1 != null || item.playerRef2 != null)) {
            holder.additionalContent.visibility = View.VISIBLE
            item.playerRef1?.let {
                holder.player1.text = getPlayerById(it)?.matchName
            }
            item.playerRef2?.let {
                holder.player2.text = getPlayerById(it)?.matchName
            }
            // An id found in neither map sets a null name, which reads back as empty text and
            // hides that line.
            holder.player1.visibility = if (holder.player1.text?.isNotEmpty()
                    == true) View.VISIBLE else View.GONE
            holder.player2.visibility = if (holder.player2.text?.isNotEmpty()
                    == true) View.VISIBLE else View.GONE
        }
    }

    private val eventLayoutId: Int
        get() {
            return R.layout.item_match_center_events
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(eventLayoutId, parent, false)
        return EventViewHolder(v)
    }
}
