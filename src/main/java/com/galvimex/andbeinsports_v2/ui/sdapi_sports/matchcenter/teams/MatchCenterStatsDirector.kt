/*
 * Builds a two-column lineup list inside a given LinearLayout, with one section per position
 * group, home players on the left and away players on the right. Player and substitution maps are
 * held as state. The constructor renders once from the still-empty maps, and setData replaces them
 * and triggers a full rebuild through fill. Each rebuild clears the container; addCategory then
 * adds a divider, a title and a row per group, addPlayers adds one weighted column per side, and
 * add fills each player row with number, name, substitution details and goal or card icons. Rows
 * are tagged with their PlayerEntity so getYCoordinateFor can later find a row and report its
 * vertical offset for scrolling.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.teams

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.entity.stats.PlayerEntity
import com.galvimex.andbeinsports_v2.arch.entity.stats.SubstituteEntity
import com.galvimex.andbeinsports_v2.arch.model.stats.HighlightModel
import com.galvimex.andbeinsports_v2.arch.model.stats.PlayerModel
import com.galvimex.beinmaster.helpers.AppHelper

class MatchCenterStatsDirector constructor(
        private val mContext: Context,
        private val listContainer: LinearLayout
) {

    private var inflater: LayoutInflater = mContext
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * add looks these up by player id to find a substitution partner's shirt number, and their
     * insertion order sets the row order within each group.
     */
    private val homeTeamPlayers = LinkedHashMap<String, PlayerEntity>()
    private val awayTeamPlayers = LinkedHashMap<String, PlayerEntity>()
    /**
     * add reads this either directly by a player's id as key or by scanning the values for a
     * matching playerOnId.
     */
    private val substitutes = LinkedHashMap<String, SubstituteEntity>()

    /**
     * This runs before any setData call, so the container starts with the five titled but empty
     * groups.
     */
    init {
        fill()
    }

    /**
     * The tag set here lets getYCoordinateFor find this row through findViewWithTag, which
     * compares tags with equals.
     */
    private fun add(view: View, entity: PlayerEntity, inHomeTeam: Boolean) {
        val cards = view.findViewById<LinearLayout>(R.id.cards)
        val otherHighlights = view.findViewById<LinearLayout>(R.id.other_highlights)
        val arrow = view.findViewById<ImageView>(R.id.arrows)

        view.tag = entity
        view.findViewById<TextView>(R.id.team_num).text = entity.shirtNumber
        view.findViewById<TextView>(R.id.team_name).text = entity.matchName

        val size = mContext.resources.getDimensionPixelSize(R.dimen.match_center_team_highlight_icon_image_size)

        // A benched player is matched to the substitution in which he came on, by scanning for
        // playerOnId; any other player is looked up with his own id as the map key. No match means
        // no arrow, no substitution text and no popup.
        val subs = if (entity.position == PlayerModel.PositionType.SUBSTITUTE) substitutes.values.find { it.playerOnId == entity.playerId }
        else substitutes[entity.playerId]
        if (subs != null) {
            arrow.visibility = View.VISIBLE
            // The arrow image depends only on the side: home rows get the in arrow and away rows
            // the out arrow.
            arrow.setImageResource(if (inHomeTeam) R.drawable.arrow_change_in else R.drawable.arrow_change_out)
            otherHighlights.visibility = View.VISIBLE

            // The partner is the other player in the substitution: the one taken off for a benched
            // player, the one brought on otherwise. His shirt number is searched only in the same
            // team's map and is null if he is not there.
            val subsPlayerName = if (entity.position == PlayerModel.PositionType.SUBSTITUTE) subs.playerOffName else subs.playerOnName
            val subsPlayerId = if (entity.position == PlayerModel.PositionType.SUBSTITUTE) subs.playerOffId else subs.playerOnId
            val subsPlayerNum = if (inHomeTeam) homeTeamPlayers[subsPlayerId]?.shirtNumber else awayTeamPlayers[subsPlayerId]?.shirtNumber

            view.findViewById<TextView>(R.id.subs_name).text = subsPlayerName
            view.findViewById<TextView>(R.id.subs_num).text = subsPlayerNum

            // For example, time 63, number 9 and name N give "63' -  9 N"; a null number is
            // written as "null".
            val text = "${subs.time}'" + " -  " + subsPlayerNum + " " + subsPlayerName
            addPopUp(otherHighlights, text)
        }

        entity.highLights.forEach { highlight ->
            when (highlight.type) {
                HighlightModel.HighlightType.GOAL -> {
                    // A missing or non-numeric count draws one ball, "2" draws two, and "0" or a
                    // negative count draws none.
                    val count = highlight.count?.toIntOrNull() ?: 1
                    (0 until count).forEach { addHighlight(highlight.type.resImgID, size, cards) }
                }
                // Each card highlight adds exactly one icon, and every other highlight type draws
                // nothing.
                HighlightModel.HighlightType.RED_CARD, HighlightModel.HighlightType.YELLOW_CARD, HighlightModel.HighlightType.SECOND_YELLOW_CARD ->
                    addHighlight(highlight.type.resImgID, size, cards)
                else -> {}
            }
        }
    }

    /**
     * Icons are square at the given pixel size and appended in call order, so they follow the
     * order of the player's highlight list.
     */
    private fun addHighlight(highLight: Int, size: Int, highlightsContainer: LinearLayout) {
        val imageView = ImageView(mContext)
        imageView.setImageResource(highLight)
        highlightsContainer.addView(imageView, LinearLayout.LayoutParams(size, size))
    }

    /**
     * Even with both lists empty, this still adds the title and an empty row, so every group keeps
     * its heading.
     */
    private fun addCategory(categoryName: String?, container: LinearLayout, homeTeamPlayersList: List<PlayerEntity>, awayTeamPlayersList: List<PlayerEntity>) {
        // Only the first group gets no divider, because fill has just cleared the container.
        if (container.childCount != 0) {
            val divider = inflater.inflate(R.layout.view_match_center_team_divider, container, false)
            container.addView(divider)
        }
        // A null or empty name skips only the title; the player row is still added.
        if (!TextUtils.isEmpty(categoryName)) {
            val textView = TextView(mContext)
            textView.text = categoryName
            textView.gravity = Gravity.CENTER_HORIZONTAL
            if (AppHelper.isTablet()) textView.setTextAppearance(mContext, R.style.TextAppearance_Light_Medium)
            else textView.setTextAppearance(mContext, R.style.TextAppearance_Light_Micro)
            textView.setTextColor(ContextCompat.getColor(mContext,
                    if (AppHelper.isContentBuild()) R.color.match_center_soccer_team2_color
                    else R.color.app_white))
            textView.alpha = 0.6f
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.bottomMargin = mContext.resources.getDimensionPixelSize(R.dimen.m6)
            container.addView(textView, params)
        }
        val newCategoryLayout = LinearLayout(mContext)
        val params2 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        newCategoryLayout.orientation = LinearLayout.HORIZONTAL
        container.addView(newCategoryLayout, params2)

        // An empty side adds no column, so when only one side has players, that single weighted
        // column spans the whole row.
        if (homeTeamPlayersList.isNotEmpty()) {
            addPlayers(newCategoryLayout, homeTeamPlayersList, true)
        }
        if (awayTeamPlayersList.isNotEmpty()) {
            addPlayers(newCategoryLayout, awayTeamPlayersList, false)
        }
    }

    /**
     * This overload handles one player per side by wrapping each in a one-item list.
     */
    private fun addCategory(categoryName: String?, container: LinearLayout, homeTeamPlayer: PlayerEntity, awayTeamPlayer: PlayerEntity) {
        addCategory(categoryName, container, listOf(homeTeamPlayer), listOf(awayTeamPlayer))
    }

    /**
     * isLeft picks the left or right row layout and is also passed to add as the home-team flag.
     */
    private fun addPlayers(container: LinearLayout, players: List<PlayerEntity>, isLeft: Boolean) {
        var mLayoutResourceID: Int
        if (isLeft) {
            mLayoutResourceID = R.layout.item_soccer_lineup_child_left
        } else {
            mLayoutResourceID = R.layout.item_soccer_lineup_child_right
        }

        val newLinear = LinearLayout(mContext)

        players.forEach { entity ->
            val child = inflater.inflate(mLayoutResourceID, container, false) as View
            add(child, entity, isLeft)
            newLinear.addView(child)
        }

        // Width 0 with weight 1 lets the home and away columns split the row width evenly.
        val params2 = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
        newLinear.orientation = LinearLayout.VERTICAL
        params2.weight = 1f
        container.addView(newLinear, params2)
    }

    /**
     * Each call builds a new PopupWindow reachable only through v's click listener, so a rebuild
     * drops the old popups along with their views.
     */
    private fun addPopUp(v: View, substitute: String) {
        val inflater = LayoutInflater.from(mContext)
        val popUp = inflater.inflate(R.layout.popup_matchcenter_soccer, null)
        val tv = popUp.findViewById<TextView>(R.id.text)
        tv.text = substitute

        val w = PopupWindow(popUp, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        w.isOutsideTouchable = true
        w.isTouchable = true

        // Any touch on the popup closes it and is consumed, so the popup's own content never
        // reacts to touches.
        w.setTouchInterceptor(View.OnTouchListener { v, event ->
            w.dismiss()
            true
        })

        w.setBackgroundDrawable(BitmapDrawable())

        v.setOnClickListener(View.OnClickListener { view ->
            if (w.isShowing) {
                w.dismiss()
            } else {
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                // Gravity 0 is no gravity, so the coordinates count from the screen's top-left: a
                // view at (100, 400) shows the popup at (100, 420), 20 pixels below the view's top
                // edge.
                w.showAtLocation(view.rootView, 0, location[0], location[1] + 20)
            }
        })
    }

    /**
     * Groups are always drawn in the order forwards, midfielders, defenders, goalkeepers,
     * substitutes, and players with any other position are not shown.
     */
    private fun fill() {
        listContainer.removeAllViews()

        val homeTeamPlayersList = homeTeamPlayers.values.toList()
        val awayTeamPlayersList = awayTeamPlayers.values.toList()

        addCategory(mContext.getString(R.string.fmc_forwards), listContainer, homeTeamPlayersList.filter { it.position == PlayerModel.PositionType.FORWARDS }, awayTeamPlayersList.filter { it.position == PlayerModel.PositionType.FORWARDS })
        addCategory(mContext.getString(R.string.fmc_midfielder), listContainer, homeTeamPlayersList.filter { it.position == PlayerModel.PositionType.MIDFIELDER }, awayTeamPlayersList.filter { it.position == PlayerModel.PositionType.MIDFIELDER })
        addCategory(mContext.getString(R.string.fmc_defender), listContainer, homeTeamPlayersList.filter { it.position == PlayerModel.PositionType.DEFENDER }, awayTeamPlayersList.filter { it.position == PlayerModel.PositionType.DEFENDER })
        addCategory(mContext.getString(R.string.fmc_goalkeeper), listContainer, homeTeamPlayersList.filter { it.position == PlayerModel.PositionType.GOALKEEPER }, awayTeamPlayersList.filter { it.position == PlayerModel.PositionType.GOALKEEPER })
        addCategory(mContext.getString(R.string.fmc_substitutes), listContainer, homeTeamPlayersList.filter { it.position == PlayerModel.PositionType.SUBSTITUTE }, awayTeamPlayersList.filter { it.position == PlayerModel.PositionType.SUBSTITUTE })
    }

    /**
     * This returns the row's y inside listContainer by summing three offsets: the row inside its
     * column, the column inside its group row, and the group row inside the container. For
     * example, 120 + 0 + 800 = 920. If no row carries an equal tag, it returns 0. View.y includes
     * translationY.
     */
    fun getYCoordinateFor(player: PlayerEntity): Int {
        var y = 0
        val searchedView = listContainer.findViewWithTag<View>(player)
        if (searchedView != null) {
            y = searchedView.y.toInt()

            val categoryView = searchedView.parent as View
            y += categoryView.y.toInt()

            val partLayout = categoryView.parent as View
            y += partLayout.y.toInt()
        }
        return y
    }

    /**
     * Null or empty inputs leave the stored data unchanged, so callers can update one side only.
     * The list is rebuilt only when at least one team map has entries; new substitutions alone are
     * stored but not drawn until the next rebuild.
     */
    fun setData(homeTeam: Map<String, PlayerEntity>?, awayTeam: Map<String, PlayerEntity>?, substitutesData: Map<String, SubstituteEntity>) {
        if (homeTeam != null && homeTeam.isNotEmpty()) {
            homeTeamPlayers.clear()
            homeTeamPlayers.putAll(homeTeam)
        }
        if (awayTeam != null && awayTeam.isNotEmpty()) {
            awayTeamPlayers.clear()
            awayTeamPlayers.putAll(awayTeam)
        }
        if (substitutesData.isNotEmpty()) {
            substitutes.clear()
            substitutes.putAll(substitutesData)
        }
        if (homeTeam.isNullOrEmpty().not() || awayTeam.isNullOrEmpty().not()) {
            fill()
        }
    }
}
