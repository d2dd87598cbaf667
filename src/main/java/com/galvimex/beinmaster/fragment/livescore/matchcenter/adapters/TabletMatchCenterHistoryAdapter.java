/*
 * Lists previous meetings between two sides as tablet rows. For each position, getItemView calls
 * assignTeam, which takes that MatchData entry and its first two TeamData entries and finds the
 * matching TeamsTeam objects by case-insensitive uID. getItemView then fills names, logos, a
 * localized score, the venue and a reformatted date. Per-row state lives in the shared fields
 * matchData, teamData1/2 and team1/2, so assignTeam must run before those fields are read for a
 * row. setData swaps both sources and asks the list to redraw.
 */
package com.galvimex.beinmaster.fragment.livescore.matchcenter.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.bo.opta.f2.MatchData;
import com.galvimex.beinmaster.bo.opta.f2.MatchInfo;
import com.galvimex.beinmaster.bo.opta.f2.PreviousMeetings;
import com.galvimex.beinmaster.bo.opta.f2.TeamData;
import com.galvimex.beinmaster.bo.opta.f2.Teams;
import com.galvimex.beinmaster.bo.opta.f2.TeamsTeam;
import com.galvimex.beinmaster.helpers.DateHelper;
import com.galvimex.beinmaster.helpers.ImageHelper;
import com.galvimex.beinmaster.util.LocaleUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TabletMatchCenterHistoryAdapter extends BaseAdapter
{
    public static final String SCORE_DASH = " - ";
    protected Context mContext;
    protected PreviousMeetings mData;
    protected Teams mTeams;
    protected TeamsTeam team1, team2;
    /**
     * Parses the feed's match date text, which must match "yyyy-MM-dd HH:mm:ss"; formatterDisplay
     * then renders the parsed Date in the localized history format.
     */
    protected DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    protected DateFormat formatterDisplay;
    protected MatchData matchData;
    protected TeamData teamData1;
    protected TeamData teamData2;

    public TabletMatchCenterHistoryAdapter(Context context, PreviousMeetings data, Teams teams)
    {
        mContext = context;
        mData = data;
        mTeams = teams;
        team1 = null;
        team2 = null;
        formatterDisplay = DateHelper.getLocalizedDateFormatter(mContext, R.string.fmc_date_format_history_matches);
    }

    public void assignTeam(int position)
    {
        // Requires mData to be non-null and position to be in range, since this get is not guarded
        // the way getItem is.
        matchData = mData.matchData.get(position);

        if (matchData != null)
        {
            // Expects at least two TeamData entries; index 0 ends up in the home views and index 1
            // in the away views.
            teamData1 = matchData.teamData.get(0);
            teamData2 = matchData.teamData.get(1);
            final String ref1 = teamData1.attributes.TeamRef;
            final String ref2 = teamData2.attributes.TeamRef;

            // A single pass over mTeams fills both slots; if several teams share a uID, the last
            // one matched wins.
            for (TeamsTeam team : mTeams.team)
            {
                if (team.attributes.uID.equalsIgnoreCase(ref1))
                {
                    team1 = team;
                }

                if (team.attributes.uID.equalsIgnoreCase(ref2))
                {
                    team2 = team;
                }
            }
        }
    }

    @Override
    public int getCount()
    {
        // A null data source reports zero rows, so the list shows nothing instead of failing.
        return (mData != null) ? mData.matchData.size() : 0;
    }

    @Override
    public MatchData getItem(int position)
    {
        // Returns null instead of throwing when there is no data or the position is past the end.
        return (mData != null) && position < mData.matchData.size() ? mData.matchData.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    public PreviousMeetings getData()
    {
        return mData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return getItemView(position, convertView, parent);
    }

    protected View getItemView(final int position, View convertView, final ViewGroup parent)
    {
        ViewHolder holder;

        if (convertView == null)
        {
            // A new row is inflated from getLayoutId, which subclasses can override. The
            // ViewHolder constructor stores itself as the tag that the else branch reads back.
            convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
            holder = new ViewHolder(convertView);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        assignTeam(position);

        // Each side's Score string is parsed as an int, so a non-numeric score throws
        // NumberFormatException; scores "2" and "1" reach LocaleUtils as 2 and 1.
        if (team1 != null && team2 != null)
        {
            holder.teamHome.setText(team1.value);
            holder.teamAway.setText(team2.value);
            ImageHelper.loadClubLogo(holder.imageHome, team1.getTeamLogoUrl());
            ImageHelper.loadClubLogo(holder.imageAway, team2.getTeamLogoUrl());
            holder.score.setText(LocaleUtils.getLocalizedScoreString(mContext,
                    Integer.valueOf(Integer.parseInt(teamData1.attributes.Score)),
                    Integer.valueOf(Integer.parseInt(teamData2.attributes.Score))));
        }

        if (matchData != null && matchData.matchInfo != null)
        {
            // An empty venue writes an empty string so a recycled row does not keep the previous
            // stadium.
            if (TextUtils.isEmpty(matchData.matchInfo.venue.value))
            {
                holder.stadium.setText("");
            }
            else
            {
                holder.stadium.setText(matchData.matchInfo.venue.value);
            }

            String pattern;
            Date date = null;

            // A parse failure is logged and leaves pattern null, so the date view keeps whatever
            // text it already had.
            try
            {
                date = formatter.parse(matchData.matchInfo.Date);
                pattern = formatterDisplay.format(date);
            }
            catch (ParseException e)
            {
                pattern = null;
                Log.e("MatchCenter", e.getMessage());
            }

            if (pattern != null)
            {
                holder.date.setText(pattern);
            }
        }
        return convertView;
    }

    protected int getLayoutId()
    {
        return R.layout.item_match_center_history;
    }

    /**
     * Replaces both sources together and triggers a redraw; getView then resolves teams again
     * against the new Teams.
     */
    public void setData(PreviousMeetings data, Teams teams)
    {
        mData = data;
        mTeams = teams;
        notifyDataSetChanged();
    }

    public static class ViewHolder
    {
        public TextView teamHome;
        public TextView teamAway;
        public ImageView imageHome;
        public ImageView imageAway;
        public TextView score;
        public TextView date;
        public TextView stadium;

        ViewHolder(View convertView)
        {
            teamHome = (TextView)convertView.findViewById(R.id.team1);
            teamAway = (TextView)convertView.findViewById(R.id.team2);
            imageHome = (ImageView)convertView.findViewById(R.id.image1);
            imageAway = (ImageView)convertView.findViewById(R.id.image2);
            score = (TextView)convertView.findViewById(R.id.score);
            date = (TextView)convertView.findViewById(R.id.date);
            stadium = (TextView)convertView.findViewById(R.id.stadium);
            convertView.setTag(this);
        }
    }
}
