/*
 * One pager page that lists a group of basketball matches under expandable date headers. The data
 * constructor stores the group and the activity, inflates results_view, sorts the matches by date
 * into BasketResultsListAdapter, expands every group and scrolls to the latest played match.
 * updateData later replaces the adapter's contents.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.results

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.model.basketball.BasketballMatch
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.results.adapter.BasketResultsListAdapter
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.helper.MatchHelper
import com.galvimex.beinmaster.adapter.AbsPagerView
import com.galvimex.beinmaster.view.HeaderSectionListView

class BasketResultsView : AbsPagerView<Any?> {

    private lateinit var mListView: HeaderSectionListView
    private var mData: Pair<String, out List<BasketballMatch>>? = null
    private lateinit var mAdapter: BasketResultsListAdapter
    private lateinit var mActivity: Activity

    /**
     * Only the data constructor runs initView; pages built with these three leave mListView and
     * mAdapter unset, so updateData would throw on them.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context,
        data: Pair<String, out List<BasketballMatch>>,
        activity: Activity
    ) : super(context) {
        mData = data
        // mActivity has to be assigned before initView, which hands it to the adapter.
        mActivity = activity
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.results_view, this, true)
        mListView = findViewById<View>(R.id.list) as HeaderSectionListView
        mData?.let {
            val sortedData = MatchHelper.sortBasketByDate(it.second)
            mAdapter = BasketResultsListAdapter(sortedData, mActivity)
            mListView.setAdapter(mAdapter)
            for (i in 0 until mAdapter.groupCount) {
                mListView.expandGroup(i)
            }
            setAutoScrollPosition()
        }
    }

    /**
     * Selects the date group of the match just before the first match dated in the future, i.e.
     * the latest played one. Example: with dates past, past, future on three days it selects
     * group 1; with no future match it selects the last group.
     */
    private fun setAutoScrollPosition() {
        var setScroll = false
        mData?.apply {
            // This scans the matches in input order and selects the adapter's date group that
            // holds the chosen match.
            for (i in 0 until second.size) {
                // Matches with no date are passed over and never count as future.
                val date = second[i].matchInfo?.dateTime
                if (date != null && date.time > System.currentTimeMillis()) {
                    if (i == 0) {
                        // If the very first match is already in the future there is no earlier
                        // one, so its own group is chosen; indexOfFirst yields -1 when no group
                        // holds the match.
                        mListView.setSelectedGroup(mAdapter.mData.indexOfFirst { second[i] in it.second })
                    } else {
                        mListView.setSelectedGroup(mAdapter.mData.indexOfFirst { second[i - 1] in it.second })
                    }
                    setScroll = true
                    break
                }
            }
            if (!setScroll) {
                mListView.setSelectedGroup(mAdapter.groupCount - 1)
            }
        }
    }

    override fun updateData(data: Any?) {
        // A non-Pair argument throws ClassCastException here; the list's element type is not
        // checked at runtime.
        updateData(data as Pair<String, out List<BasketballMatch>>?)
    }

    fun updateData(data: Pair<String, out List<BasketballMatch>>?) {
        // A null update is ignored; groups are not re-expanded and the scroll position is not
        // recomputed for the new data.
        data?.apply {
            mAdapter.setData(MatchHelper.sortBasketByDate(second))
        }
    }
}
