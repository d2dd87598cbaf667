/*
 * Shows one pager page of football results: the matches are grouped into dated lists by
 * MatchHelper.sortMatchesByDate and shown in an expandable list with every group open. The list
 * then scrolls to the group picked by setAutoScrollPosition. Only the constructor that takes data
 * and an activity calls initView. A view built by any other constructor has no layout and no
 * adapter, so its updateData does nothing. Tapping a played or live match, or one whose periodId
 * reads "10", caches menuItem and opens the tablet or phone match center. Other taps are ignored.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.results

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.model.football.MatchStatus
import com.galvimex.andbeinsports_v2.arch.model.football.SoccerMatch
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.results.adapter.FootballResultsListAdapter
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.helper.MatchHelper
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.PhoneMatchCenterActivity
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.TabletMatchCenterActivity
import com.galvimex.beinmaster.activity.IGetFromViewType.FromViewType
import com.galvimex.beinmaster.adapter.AbsPagerView
import com.galvimex.beinmaster.bo.menu.NavMenuComp
import com.galvimex.beinmaster.cache.LocalCacheVariableManager
import com.galvimex.beinmaster.cache.MatchVariableCache
import com.galvimex.beinmaster.helpers.AppHelper
import kotlinx.android.synthetic.main.results_view.view.*
import java.util.Date

class FootballResultsView : AbsPagerView<Pair<String, List<SoccerMatch>>> {

    /**
     * Set only by the data constructor; it is handed to the list adapter.
     */
    lateinit private var mActivity: Activity

    private var mData: Pair<String, List<SoccerMatch>>? = null
    private var mAdapter: FootballResultsListAdapter? = null

    var menuItem: NavMenuComp? = null
    /**
     * Chooses whether the match center is told it was opened from scores or from results.
     */
    private var isFromScore = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)


    constructor(context: Context, data: Pair<String, List<SoccerMatch>>,
                activity: Activity, isFromScore: Boolean) : super(context) {
        mData = data
        mActivity = activity
        this.isFromScore = isFromScore
        initView()
    }

    private fun initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.results_view, this, true)

        // With null data no adapter is made, so the click listener below has nothing to attach to.
        mData?.let {

            val dividedLists = MatchHelper.sortMatchesByDate(matches = it.second)

            mAdapter = FootballResultsListAdapter(data = dividedLists, activity = mActivity)
            list.setAdapter(mAdapter!!)

            // Opens every date group so all matches are visible without tapping a header.
            repeat(times = mAdapter!!.groupCount) {
                list.expandGroup(it)
            }
            setAutoScrollPosition(dividedLists)
        }

        // The listener reads menuItem and isFromScore when a tap happens, so a menuItem set after
        // construction is still used.
        mAdapter?.matchClickListener = (object : FootballResultsListAdapter.MatchClickListener {
            override fun onClick(match: SoccerMatch) {
                // periodId is compared as text, so a null periodId becomes "null" and does not
                // match.
                if (match?.liveData?.matchDetails?.matchStatus == MatchStatus.PLAYED ||
                        match?.liveData?.matchDetails?.matchStatus == MatchStatus.LIVE ||
                        TextUtils.equals(match?.liveData?.matchDetails?.periodId.toString(), "10")) {
                    // The cache is filled before the activity starts, using whatever menuItem
                    // holds at tap time, which may be null.
                    LocalCacheVariableManager.getInstance().initCache(MatchVariableCache(menuItem))
                    val fromViewType: FromViewType = if (isFromScore) FromViewType.FROM_SCORE
                    else FromViewType.FROM_RESULTS

                    if (AppHelper.isTablet()) {
                        TabletMatchCenterActivity.start(context, match?.eventId, fromViewType)
                    } else {
                        PhoneMatchCenterActivity.start(context, match?.eventId, fromViewType)
                    }
                }
            }

        })
    }

    // Selects the first day that still has an upcoming match, otherwise the last day
    private fun setAutoScrollPosition(dividedLists: List<Pair<Date, List<SoccerMatch>>>) {
        var isItemSelected = false

        for (i in 0 until dividedLists.size) {
            if (isItemSelected) {
                break
            }

            for (match in dividedLists[i].second) {
                // A match with no dateTime counts as time 0 and is never upcoming. For example,
                // with groups [all past, one match later today, future], group 1 is selected.
                if ((match.matchInfo?.dateTime?.time ?: 0) > System.currentTimeMillis()) {
                    list.setSelectedGroup(i)
                    isItemSelected = true
                    break
                }
            }

        }

        if (!isItemSelected) {
            // Reached when no group has a future match, including when no match has a date.
            list.setSelectedGroup(dividedLists.size - 1)
        }
    }

    /**
     * Regroups the new matches and hands them to the existing adapter. mData, group expansion and
     * scroll position are left as they were.
     */
    override fun updateData(data: Pair<String, List<SoccerMatch>>) {
        data?.let {
            mAdapter?.setData(data = MatchHelper.sortMatchesByDate(matches = it.second))
        }
    }
}
