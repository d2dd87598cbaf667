/*
 * Shows both teams' lineups on a field view above per-player stats lists, which a
 * MatchCenterStatsDirector fills into listsContainer; tapping a player on the field scrolls to
 * that player's entry. A feed arrives through updateSoccerFeed, which stores it, creates or
 * refreshes the director, and then passes the two lineups to the field. onViewCreated discards any
 * director and builds a new one from the held feed, because a director is tied to the container it
 * was built with.
 */
package com.galvimex.beinmaster.fragment.livescore.matchcenter.stats;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.activity.BaseToolBarActivity;
import com.galvimex.beinmaster.bo.opta.f9.MatchPlayer;
import com.galvimex.beinmaster.bo.opta.f9.SoccerFeed;
import com.galvimex.beinmaster.fragment.livescore.matchcenter.MatchCenterOnPlayerClickListener;
import com.galvimex.beinmaster.fragment.livescore.matchcenter.MatchCenterSoccerFeedFragment;
import com.galvimex.beinmaster.fragment.livescore.matchcenter.adapters.MatchCenterStatsDirector;
import com.galvimex.beinmaster.view.LineupFieldView;

public class MatchCenterSoccerTeamFragment extends MatchCenterSoccerFeedFragment implements MatchCenterOnPlayerClickListener {

    private LineupFieldView mLineupSoccerFieldView;
    private LinearLayout listsContainer;
    private ScrollView scrollView;
    private View header;
    private MatchCenterStatsDirector matchCenterStatsDirector;

    /**
     * Needs at least two teams with lineups; the first two are passed as the pair. If any check
     * fails, the field keeps whatever players it had.
     */
    private void initView() {
        if (mLineupSoccerFieldView != null && mSoccerFeed != null && mSoccerFeed.soccerDocument != null
                && mSoccerFeed.soccerDocument.matchData != null && mSoccerFeed.soccerDocument.matchData.teamData.size() > 1
                && mSoccerFeed.soccerDocument.matchData.teamData.get(0).playerLineUp != null
                && mSoccerFeed.soccerDocument.matchData.teamData.get(1).playerLineUp != null) {
            mLineupSoccerFieldView.setPlayers(mSoccerFeed.soccerDocument.matchData.teamData
                    .get(0).playerLineUp.matchPlayer, mSoccerFeed.soccerDocument.matchData.teamData
                    .get(1).playerLineUp.matchPlayer);
        }
    }

    public static MatchCenterSoccerTeamFragment newInstance() {
        return new MatchCenterSoccerTeamFragment();
    }

    /**
     * A null feed is ignored and the last feed is kept. The director is built with each new
     * view's container and only fed new data after that.
     */
    private void setSoccerFeed(SoccerFeed soccerFeed) {
        if (soccerFeed != null) {
            mSoccerFeed = soccerFeed;
            if (matchCenterStatsDirector == null && listsContainer != null) {
                matchCenterStatsDirector = new MatchCenterStatsDirector(getActivity(), mSoccerFeed, listsContainer);
            } else if (matchCenterStatsDirector != null) {
                matchCenterStatsDirector.setData(soccerFeed);
            }
        }
    }

    @Override
    public void OnPlayerClickListener(MatchPlayer player) {
        if (scrollView != null && matchCenterStatsDirector != null) {
            // The target is the header height plus the player's offset within the lists. For
            // example, a 300 px header and an 850 px offset scroll to 1150.
            int yOffset = matchCenterStatsDirector.getYCoordinateFor(player);
            int scrollToY = header.getHeight() + yOffset;
            // Posting defers the scroll to a later pass of the message loop instead of doing it
            // inside the click handling.
            scrollView.post(() -> {
                scrollView.smoothScrollTo(0, scrollToY);
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_center_soccer_detail_team;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLineupSoccerFieldView = (LineupFieldView) view.findViewById(R.id.soccerField);
        mLineupSoccerFieldView.setOnPlayerClickListener(this);
        listsContainer = (LinearLayout) view.findViewById(R.id.listsContainer);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        header = view.findViewById(R.id.header);
        // The old director points at the previous view's container, so it is dropped before
        // rebuilding from the kept feed.
        matchCenterStatsDirector = null;
        setSoccerFeed(mSoccerFeed);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports the teams section only when the fragment is also visible and hosted by a
        // BaseToolBarActivity.
        if (isVisibleToUser && isVisible() && getActivity() instanceof BaseToolBarActivity) {
            ((BaseToolBarActivity) getActivity()).sendAnalytics(getString(R.string.ga_section_teams));
        }
    }

    @Override
    public void updateSoccerFeed(SoccerFeed mSoccerFeed) {
        // The feed is stored before initView runs, so the field is filled from the new data.
        setSoccerFeed(mSoccerFeed);
        initView();
    }
}
