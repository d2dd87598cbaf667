/*
 * Binds a list of NavMenuTeam entries to rows that each show a logo, a name, a competition image
 * and a notification switch. Toggling a switch writes the new state back into the team object
 * before calling onNotificationListener, so the data list stays the source of truth when rows are
 * recycled. isCheckEnabled is shared by every row and controls the title colour and whether the
 * switch can be used. setEnabledAllItems and selectAll change this shared state and then rebind
 * every row, and isAllTeamEnable reads the same isNotification flags.
 */
package com.galvimex.andbeinsports_v2.ui.personal.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.galvimex.andbeinsports_v2.R
import com.galvimex.beinmaster.adapter.BaseRecyclerViewAdapter
import com.galvimex.beinmaster.bo.menu.NavMenuTeam
import com.galvimex.beinmaster.helpers.ImageHelper

class NotificationsListAdapter : BaseRecyclerViewAdapter<NavMenuTeam, NotificationsListAdapter.ViewHolder>() {

    /**
     * Applies to all rows at once; change it through setEnabledAllItems so that bound rows are
     * redrawn, because assigning it directly triggers no refresh.
     */
    var isCheckEnabled = true
    /**
     * Receives the team and its new switch state after team.isNotification has already been
     * updated; when null, a toggle only changes the data.
     */
    var onNotificationListener: ((NavMenuTeam, Boolean) -> Unit)? = null

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val logo: ImageView = view.findViewById(com.zalvara.andcontent.R.id.logo)
        val title: TextView = view.findViewById(R.id.title)
        val notificationSwitch: SwitchCompat = view.findViewById(com.zalvara.andcontent.R.id.breakingNewsSwitch)
        val competition: ImageView = view.findViewById(R.id.competition)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val team = mData[position]
        holder.title.text = team.name
        holder.title.setTextColor(ContextCompat.getColor(holder.itemView.context,
            when {
                // When checks are disabled the title is greyed, which matches the switch being
                // disabled further down.
                isCheckEnabled -> R.color.main_text_color
                else -> R.color.app_gray
            }))
        holder.notificationSwitch.setOnCheckedChangeListener(null)
        holder.notificationSwitch.isChecked = team.isNotification
        ImageHelper.loadClubLogo(holder.logo,
            team.getLogoImageUrl(),
            R.drawable.placeholder_team)
        // The previous team's listener is removed before isChecked is set and the new one is
        // attached after it, so restoring a recycled row's state never reports a change.
        holder.notificationSwitch.setOnCheckedChangeListener { _, isChecked ->
            team.isNotification = isChecked
            onNotificationListener?.invoke(team, isChecked)
        }
        holder.notificationSwitch.isEnabled = isCheckEnabled
        ImageHelper.loadClubLogo(holder.competition,
            team.getParentLogoImageUrl(), R.drawable.ic_personal_comp_placeholder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_team_personal, parent, false)
        return ViewHolder(view)
    }

    /**
     * Returns true only when every team has notifications on, so an empty list also gives true;
     * for example, flags [true, false] return false at the second entry.
     */
    fun isAllTeamEnable(): Boolean {
        mData.forEach {
            if (!it.isNotification) {
                return false
            }
        }
        return true
    }

    /**
     * Changes the flags directly and rebinds the rows; rebinding detaches the old listener before
     * isChecked is set, so onNotificationListener is not called for this bulk change.
     */
    fun selectAll(isSelect: Boolean) {
        mData?.forEach {
            it.isNotification = isSelect
        }
        notifyDataSetChanged()
    }

    fun setEnabledAllItems(isUserEnabled: Boolean) {
        this.isCheckEnabled = isUserEnabled
        notifyDataSetChanged()
    }
}
