/*
 * Shows a match's lineups as a pager page, with a LineupFieldView drawing players on a pitch above
 * a scrollable list built by MatchCenterStatsDirector. Team and substitution maps are kept here,
 * filled from a TeamEntity by setData and then pushed to both views by loadData; updateData
 * repeats that pair for new items. Tapping a player on the pitch scrolls the list to that player's
 * row.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.teams

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.entity.stats.PlayerEntity
import com.galvimex.andbeinsports_v2.arch.entity.stats.SubstituteEntity
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.entity.TeamEntity
import com.galvimex.beinmaster.adapter.AbsPagerView

class TeamsView : AbsPagerView<TeamEntity> {

    /**
     * This is assigned in initView, which every constructor runs.
     */
    private lateinit var mMatchCenterStatsDirector: MatchCenterStatsDirector

    private val mHomeTeamPlayers = LinkedHashMap<String, PlayerEntity>()
    private val mAwayTeamPlayers = LinkedHashMap<String, PlayerEntity>()
    private val mSubstitutes = LinkedHashMap<String, SubstituteEntity>()

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * setData only fills the maps, which already exist because property initializers run before
     * the constructor body. Calling it before initView lets the loadData at the end of initView
     * show this item right away.
     */
    constructor(context: Context, item: TeamEntity?) : super(context) {
        setData(item)
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_match_center_teams, this, true)
        val mContext = context
        val listContainer = findViewById<View>(R.id.listsContainer) as LinearLayout
        mMatchCenterStatsDirector = MatchCenterStatsDirector(mContext, listContainer)

        val lineUpFieldView = findViewById<LineupFieldView>(R.id.soccerField)
        // Layouts without a scrollView ignore taps.
        lineUpFieldView.setOnPlayerClickListener { player ->
            if (findViewById<View>(R.id.scrollView) != null) {
                // Posting delays the scroll until pending layout has run, so row positions are
                // current. The target is the row offset plus the header height: a row at 920 with
                // a 300 pixel header scrolls to 1220.
                findViewById<ScrollView>(R.id.scrollView).post {
                    val scrollView = findViewById<View>(R.id.scrollView) as ScrollView
                    scrollView.smoothScrollTo(0, mMatchCenterStatsDirector.getYCoordinateFor(player) + findViewById<RelativeLayout>(R.id.header).height)
                }
            }

        }

        loadData()
    }

    private fun loadData() {
        // The pitch gets plain lists in map insertion order, while the director receives the maps
        // themselves together with the substitutions.
        findViewById<LineupFieldView>(R.id.soccerField).setPlayers(mHomeTeamPlayers.values.toList(), mAwayTeamPlayers.values.toList())
        mMatchCenterStatsDirector.setData(mHomeTeamPlayers, mAwayTeamPlayers, mSubstitutes)
    }

    /**
     * A null item, or a null or empty map in it, keeps what is already stored for that part.
     */
    private fun setData(item: TeamEntity?) {
        if (!item?.homeTeamPlayers.isNullOrEmpty()) {
            mHomeTeamPlayers.clear()
            item?.homeTeamPlayers?.let {
                mHomeTeamPlayers.putAll(it)
            }
        }
        if (!item?.awayTeamPlayers.isNullOrEmpty()) {
            mAwayTeamPlayers.clear()
            item?.awayTeamPlayers?.let {
                mAwayTeamPlayers.putAll(it)
            }
        }
        if (!item?.substitutes.isNullOrEmpty()) {
            mSubstitutes.clear()
            item?.substitutes?.let {
                mSubstitutes.putAll(it)
            }
        }
    }

    override fun updateData(item: TeamEntity) {
        setData(item)
        loadData()
    }
}
