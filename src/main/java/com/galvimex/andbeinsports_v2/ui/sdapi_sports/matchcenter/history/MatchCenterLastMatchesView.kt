/*
 * Shows a team's most recent results as up to five coloured result badges inflated from one
 * layout. setData copies the incoming result characters into mResultsLastMatches. It then walks at
 * most the first five of them. assignValueToView routes each index to the matching title0..title4
 * view, and drawView picks the text and background for that result. Badges past the end of the
 * list are not touched by a call.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.history

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.galvimex.andbeinsports_v2.R
import kotlinx.android.synthetic.main.item_match_center_last_match.view.*

class MatchCenterLastMatchesView : LinearLayout {

    companion object {
        private const val LOST = 'L'
        private const val DRAW = 'D'
    }

    // Holds a copy of the last non-null list given to setData. It is cleared and refilled on each
    // such call.
    private val mResultsLastMatches = mutableListOf<Char>()

    // Every constructor inflates the layout, so the synthetic title0..title4 views exist before
    // setData reads them.
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    // Only indexes 0 to 4 have a badge; any other index is ignored.
    private fun assignValueToView(resultFromLastMatches: Char, index: Int) {
        when (index) {
            0 -> drawView(title0 as TextView, resultFromLastMatches)
            1 -> drawView(title1 as TextView, resultFromLastMatches)
            2 -> drawView(title2 as TextView, resultFromLastMatches)
            3 -> drawView(title3 as TextView, resultFromLastMatches)
            4 -> drawView(title4 as TextView, resultFromLastMatches)
        }
    }

    // A 'D' gets the fmc_nul text on dark blue, and an 'L' gets the fmc_lost text on red. Any
    // other character, including null, falls to the victory text on bright green. Example:
    // ['W','D','L'] gives green, blue, red. The view is made visible each time.
    private fun drawView(view: TextView, character: Char?) {
        view.visibility = View.VISIBLE
        when (character) {
            DRAW -> {
                view.text = resources.getString(R.string.fmc_nul)
                view.setBackgroundResource(R.drawable.bg_match_center_soccer_stat_drawable_blue_dark)
            }

            LOST -> {
                view.text = resources.getString(R.string.fmc_lost)
                view.setBackgroundResource(R.drawable.bg_match_center_soccer_stat_drawable_red)
            }

            else -> {
                view.text = resources.getString(R.string.fmc_victory)
                view.setBackgroundResource(R.drawable.bg_match_center_soccer_stat_drawable_green_bright)
            }
        }
    }

    private fun init(context: Context) {
        // Passing this as root attaches the inflated badges as children of this LinearLayout.
        inflate(context, R.layout.item_match_center_last_match, this)
    }

    // A null list leaves both the stored results and the badges unchanged.
    fun setData(list: List<Char>?) {
        list?.let {
            mResultsLastMatches.apply {
                clear()
                addAll(it)
            }
            // The bound is min(size, 5). A seven-item list fills indexes 0..4, and a three-item
            // list fills only 0..2.
            for (counter in 0 until (if (mResultsLastMatches.size > 5) 5 else mResultsLastMatches.size)) {
                assignValueToView(mResultsLastMatches[counter], counter)
            }
        }
    }
}
