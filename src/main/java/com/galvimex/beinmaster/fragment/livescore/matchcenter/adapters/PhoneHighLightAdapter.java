/*
 * Supplies the phone row layout id and fills a recycled row from one Goal. doGetView caches the
 * row's five child views in a ViewHolder kept as the view's tag. It then writes the goal time and
 * shows the scorer's name and goal icon in one of two columns, chosen by the goal's teamA flag.
 * Own goals get a suffix built from the inherited mCsc text.
 */
package com.galvimex.beinmaster.fragment.livescore.matchcenter.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.bo.opta.f9.Goal;

import java.util.ArrayList;

public class PhoneHighLightAdapter extends HighLightAdapter
{
    public PhoneHighLightAdapter(Context context, ArrayList<Goal> data)
    {
        // The phone variant always passes false as the third superclass argument.
        super(context, data, false);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.item_soccer_highlight_phone;
    }

    @Override
    public View doGetView(int position, View convertView, ViewGroup parent, Goal item)
    {
        // convertView must be non-null, since its tag is read directly. A null tag marks a view
        // that has not been bound yet, so the findViewById lookups run once per view and later
        // binds reuse the cached holder.
        ViewHolder holder = (ViewHolder)convertView.getTag();

        if (holder == null)
        {
            holder = new PhoneHighLightAdapter.ViewHolder();
            ViewHolder.setTime(holder, (TextView)convertView.findViewById(R.id.time));
            ViewHolder.setDescription1(holder, (TextView)convertView.findViewById(R.id.description1));
            ViewHolder.setDescription2(holder, (TextView)convertView.findViewById(R.id.description2));
            ViewHolder.setGoalIcon1(holder, convertView.findViewById(R.id.goalIcon1));
            ViewHolder.setGoalIcon2(holder, convertView.findViewById(R.id.goalIcon2));
            convertView.setTag(holder);
        }

        // A null item leaves every child view untouched, so a recycled row keeps the previous
        // goal's text.
        if (item != null)
        {
            ViewHolder.getTime(holder).setText(item.getDisplayTime(mContext));

            if (!TextUtils.isEmpty(item.PlayerName))
            {
                final String playerName;

                // Own goals append the inherited mCsc label in parentheses; with PlayerName
                // "Silva" and mCsc "og" the text becomes "Silva (og)".
                if (item.csc)
                {
                    playerName = item.PlayerName + " (" + mCsc + ")";
                }
                else
                {
                    playerName = item.PlayerName;
                }

                // Only one name/icon pair is visible at a time. teamA goals use the 1-suffixed
                // views and all others use the 2-suffixed ones, and the opposite pair is hidden so
                // a recycled row shows no stale scorer.
                if (item.teamA)
                {
                    ViewHolder.getDescription1(holder).setText(playerName);
                    ViewHolder.getDescription1(holder).setVisibility(View.VISIBLE);
                    ViewHolder.getDescription2(holder).setVisibility(View.GONE);

                    ViewHolder.getGoalIcon1(holder).setVisibility(View.VISIBLE);
                    ViewHolder.getGoalIcon2(holder).setVisibility(View.GONE);
                }
                else
                {
                    ViewHolder.getDescription2(holder).setText(playerName);
                    ViewHolder.getDescription1(holder).setVisibility(View.GONE);
                    ViewHolder.getDescription2(holder).setVisibility(View.VISIBLE);

                    ViewHolder.getGoalIcon1(holder).setVisibility(View.GONE);
                    ViewHolder.getGoalIcon2(holder).setVisibility(View.VISIBLE);
                }
            }
            else
            {
                // Without a player name both descriptions are hidden while the time is still
                // shown.
                ViewHolder.getDescription1(holder).setVisibility(View.GONE);
                ViewHolder.getDescription2(holder).setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Holds the row's looked-up child views; its static accessors take the holder as a parameter
     * instead of being instance methods.
     */
    private static class ViewHolder
    {
        private TextView description1;
        private TextView description2;
        private View goalIcon1;
        private View goalIcon2;
        private TextView time;

        static TextView getDescription1(ViewHolder holder)
        {
            return holder.description1;
        }

        static TextView getDescription2(ViewHolder holder)
        {
            return holder.description2;
        }

        static View getGoalIcon1(ViewHolder holder)
        {
            return holder.goalIcon1;
        }

        static View getGoalIcon2(ViewHolder holder)
        {
            return holder.goalIcon2;
        }

        static TextView getTime(ViewHolder holder)
        {
            return holder.time;
        }

        static void setDescription1(ViewHolder holder, TextView description1)
        {
            holder.description1 = description1;
        }

        static void setDescription2(ViewHolder holder, TextView description2)
        {
            holder.description2 = description2;
        }

        static void setGoalIcon1(ViewHolder holder, View goalIcon1)
        {
            holder.goalIcon1 = goalIcon1;
        }

        static void setGoalIcon2(ViewHolder holder, View goalIcon2)
        {
            holder.goalIcon2 = goalIcon2;
        }

        static void setTime(ViewHolder holder, TextView time)
        {
            holder.time = time;
        }
    }
}
