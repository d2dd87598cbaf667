/*
 * Shows up to five recent match results as a row of labelled, coloured badges inflated from a
 * layout. Each result character is 'D' for a draw or 'L' for a loss, and any other value is shown
 * as a win.
 */
package com.galvimex.beinmaster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvimex.beinmaster.R;

import java.util.ArrayList;

public class MatchCenterLastMatchesView extends LinearLayout {

    private static final Character DRAW = 'D';
    private static final Character LOST = 'L';
    private ArrayList<Character> mResultsLastMatches;
    private TextView mTitle0;
    private TextView mTitle1;
    private TextView mTitle2;
    private TextView mTitle3;
    private TextView mTitle4;

    public MatchCenterLastMatchesView(Context context) {
        super(context);
        init(context);
    }

    public MatchCenterLastMatchesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MatchCenterLastMatchesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Maps a result index to its badge. Indices outside 0 to 4 are ignored.
     */
    private void assignValueToView(int i) {

        switch (i) {

            case 0:
                Character title0 = mResultsLastMatches.get(i);
                drawView(mTitle0, title0);
                break;

            case 1:
                Character title1 = mResultsLastMatches.get(i);
                drawView(mTitle1, title1);
                break;

            case 2:
                Character title2 = mResultsLastMatches.get(i);
                drawView(mTitle2, title2);
                break;

            case 3:
                Character title3 = mResultsLastMatches.get(i);
                drawView(mTitle3, title3);
                break;

            case 4:
                Character title4 = mResultsLastMatches.get(i);
                drawView(mTitle4, title4);
                break;

            default:
                break;
        }
    }

    /**
     * Makes the badge visible and picks its text and background by result, so any character other
     * than D or L falls into the win case.
     */
    private void drawView(TextView textView, Character c) {
        textView.setVisibility(VISIBLE);

        if (c == DRAW) {
            textView.setText(getResources().getString(R.string.fmc_nul));
            textView.setBackgroundResource(R.drawable.bg_match_center_soccer_stat_drawable_blue_dark);
        } else if (c == LOST) {
            textView.setText(getResources().getString(R.string.fmc_lost));
            textView.setBackgroundResource(R.drawable.bg_match_center_soccer_stat_drawable_red);
        } else {
            textView.setText(getResources().getString(R.string.fmc_victory));
            textView.setBackgroundResource(R.drawable.bg_match_center_soccer_stat_drawable_green_bright);
        }
    }

    private void init(Context context) {
        // Inflating with this view as root attaches the layout's content here, which is why
        // findViewById can then find the five badges.
        inflate(context, R.layout.item_match_center_last_match, this);
        mTitle0 = (TextView) findViewById(R.id.title0);
        mTitle1 = (TextView) findViewById(R.id.title1);
        mTitle2 = (TextView) findViewById(R.id.title2);
        mTitle3 = (TextView) findViewById(R.id.title3);
        mTitle4 = (TextView) findViewById(R.id.title4);
    }

    public void setData(ArrayList<Character> resultsLastMatches) {
        mResultsLastMatches = resultsLastMatches;
        // Only the first five results are shown: seven results fill badges 0 to 4, and two fill
        // badges 0 and 1. Badges past the list size are neither hidden nor cleared, so they keep
        // whatever an earlier call gave them.
        if (mResultsLastMatches.size() <= 5) {
            for (int i = 0; i < mResultsLastMatches.size(); i++) {
                assignValueToView(i);
            }
        } else {
            for (int i = 0; i < 5; i++) {
                assignValueToView(i);
            }
        }
    }
}
