/*
 * Pager adapter with one results page per regular-season round, plus one extra page that holds all
 * playoff rounds together when any exist. The playoff page is last, except when
 * ActivityHelper.isArabic is true, where it is first; parsePosition then shifts the other pages
 * back by one. evaluatePlayOffPosition reads getCount, so it must run after the round lists are
 * set. For example, with 5 regular rounds and playoffs the count is 6: the playoff page sits at 5
 * and pages 0–4 map to rounds 0–4, or in Arabic the playoff page is 0 and pages 1–5 map to rounds
 * 0–4.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.basket.results.adapters;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.sports.basket.results.ResultsBasketListFragment;
import com.galvimex.beinmaster.adapter.MelsazaFragmentStatePagerAdapter;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.opta.basket_rounds.BasketballRounds;
import com.galvimex.beinmaster.bo.opta.basket_rounds.Round;
import com.galvimex.beinmaster.helpers.ActivityHelper;
import com.galvimex.beinmaster.helpers.StringsHelper;

import java.util.ArrayList;

public class ResultsBasketAdapter extends MelsazaFragmentStatePagerAdapter {

    protected Context mContext;
    protected boolean mIsArabic = false;
    /**
     * Page index of the playoff page; it only counts when mPlayOffs is non-empty, and every use
     * checks that first.
     */
    protected int mPlayOffPosition;
    protected ArrayList<Round> mPlayOffs;
    protected ArrayList<Round> mRounds;
    protected NavMenuComp menuItem;

    public ResultsBasketAdapter(FragmentManager fm, Context context, NavMenuComp item, BasketballRounds rounds) {
        super(fm);
        mIsArabic = ActivityHelper.isArabic(context);

        // A null rounds object leaves both lists null, so the count is 0.
        if (rounds != null) {
            mRounds = rounds.getRegular();
            mPlayOffs = rounds.getPlayoffRounds();
        }

        menuItem = item;
        mContext = context;
        evaluatePlayOffPosition();
    }

    private void evaluatePlayOffPosition() {
        if (mIsArabic) mPlayOffPosition = 0;
        else {
            // With no playoffs this points at the last regular page, and with no rounds at all it
            // is -1.
            mPlayOffPosition = getCount() - 1;
            Log.d("DEBUG===", "playof position : " + mPlayOffPosition);
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        if (mRounds != null) {
            count = mRounds.size();
        }
        // All playoff rounds share one page, so they add one to the count whatever their number.
        if (mPlayOffs != null && mPlayOffs.size() > 0) {
            count++;
        }
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        // mPlayOffPosition is set by evaluatePlayOffPosition, both in the constructor and in
        // setRounds.
        if (mPlayOffs != null && mPlayOffs.size() > 0 && position == mPlayOffPosition) {
            // The whole playoff list goes to a single list fragment instead of one round.
            return ResultsBasketListFragment.newInstance(menuItem, mPlayOffs);
        }
        // Turns the pager position into an index in mRounds, removing the leading playoff slot in
        // Arabic.
        position = parsePosition(position);
        return ResultsBasketListFragment.newInstance(menuItem, mRounds.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns no title when there are no regular rounds, even if playoff rounds exist.
        if (mRounds == null) {
            return null;
        }
        String name = "";
        if (mPlayOffs != null && mPlayOffs.size() > 0 && position == mPlayOffPosition) {
            // The playoff page title comes from a string resource, while round titles go through
            // translateRoundName.
            name = mContext.getString(R.string.results_play_offs);
        } else {
            position = parsePosition(position);
            name = mRounds.get(position).name;
            name = StringsHelper.translateRoundName(mContext, name);
        }
        return name;
    }

    protected int parsePosition(int position) {
        int res = position;
        if (mIsArabic && mPlayOffs != null && mPlayOffs.size() > 0) {
            // Example: in Arabic with playoffs, page 3 maps to mRounds index 2.
            res--;
        }
        return res;
    }

    public void setRounds(BasketballRounds rounds) {
        // A null rounds object is ignored and the current pages stay in place.
        if (rounds != null) {
            mRounds = rounds.getRegular();
            mPlayOffs = rounds.getPlayoffRounds();
            // The playoff position is worked out again because the page count may have changed.
            evaluatePlayOffPosition();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are always recreated when the data changes
        return -2;
    }
}
