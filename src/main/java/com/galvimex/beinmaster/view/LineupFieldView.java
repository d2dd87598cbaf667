/*
 * Draws a soccer field image with each team's non-substitute players as filled circles carrying
 * white shirt numbers, and reports a tapped player to a listener. The first team is placed in the
 * left half and the second in the right half, both mirrored when ActivityHelper.isArabic is true.
 * While drawing, each drawn player's computed centre is written into its x and y fields, and
 * onTouch hit-tests against those stored values, so taps depend on a prior draw. setPlayers swaps
 * both lists and requests a redraw.
 */
package com.galvimex.beinmaster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.bo.opta.f9.MatchPlayer;
import com.galvimex.beinmaster.fragment.livescore.matchcenter.MatchCenterOnPlayerClickListener;
import com.galvimex.beinmaster.helpers.ActivityHelper;
import com.galvimex.beinmaster.helpers.AppHelper;

import java.util.ArrayList;

public class LineupFieldView extends AppCompatImageView implements View.OnTouchListener {

    protected Paint mPaint = new Paint(Paint.DITHER_FLAG);
    private ArrayList<MatchPlayer> mPlayersA = new ArrayList<>();
    private ArrayList<MatchPlayer> mPlayersB = new ArrayList<>();
    private int mRingSize;
    private Paint.FontMetricsInt mTextFontMetrics = new Paint.FontMetricsInt();
    private MatchCenterOnPlayerClickListener mOnPlayerClickListener;

    public LineupFieldView(Context context) {
        super(context);
        init();
    }

    public LineupFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineupFieldView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * fieldPositionX spreads over half the width and fieldPositionY over the full height. On a
     * 1000 px wide view, an X of 0 puts a first-team player at the left edge and a second-team
     * player at the centre line, and an X of 1 puts them at the centre line and the right edge.
     * Arabic mirroring subtracts the result from the width.
     */
    private void drawCircle(Canvas canvas, MatchPlayer player, boolean team1) {
        if (team1) {
            player.x = ActivityHelper.isArabic(getContext())
                    ? getWidth() - player.fieldPositionX * getWidth() / 2
                    : player.fieldPositionX * getWidth() / 2;
            player.y = player.fieldPositionY * getHeight();
            canvas.drawCircle(player.x, player.y, mRingSize, mPaint);
        } else {
            player.x = ActivityHelper.isArabic(getContext())
                    ? getWidth() - (player.fieldPositionX * getWidth() / 2 + getWidth() / 2)
                    : player.fieldPositionX * getWidth() / 2 + getWidth() / 2;
            player.y = player.fieldPositionY * getHeight();
            canvas.drawCircle(player.x, player.y, mRingSize, mPaint);
        }
    }

    private void drawPlayer(Canvas canvas, MatchPlayer player, boolean team1) {
        // Substitutes are neither drawn nor given new coordinates.
        if (player.isSubstitute()) {
            return;
        }
        final int color;
        // drawText overwrites the shared paint's colour with white, so the team colour must be set
        // again before each circle.
        if (team1) {
            color = ContextCompat.getColor(getContext(), AppHelper.isContentBuild()
                    ? R.color.match_center_soccer_team1_color
                    : R.color.red_LiveScore_team_home);
        } else {
            color = ContextCompat.getColor(getContext(), AppHelper.isContentBuild()
                    ? R.color.match_center_soccer_team2_color
                    : R.color.blue_LiveScore_team_away);
        }
        mPaint.setColor(color);
        drawCircle(canvas, player, team1);
        drawText(canvas, player, team1);
    }

    private void drawText(Canvas canvas, MatchPlayer player, boolean team1) {
        mPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        mPaint.getFontMetricsInt(mTextFontMetrics);
        mPaint.setColor(Color.WHITE);
        final float centerX;
        final float textWidth;
        if (team1) {
            // Repeats drawCircle's centre computation for the same player.
            centerX = ActivityHelper.isArabic(getContext())
                    ? (getWidth() - player.fieldPositionX * getWidth() / 2)
                    : player.fieldPositionX * getWidth() / 2;
            textWidth = mPaint.measureText(player.ShirtNumber);
        } else {
            centerX = ActivityHelper.isArabic(getContext())
                    ? (getWidth() - (player.fieldPositionX * getWidth() / 2 + getWidth() / 2))
                    : player.fieldPositionX * getWidth() / 2 + getWidth() / 2;
            textWidth = mPaint.measureText(player.ShirtNumber);
        }
        // Text is centred by starting it half its measured width left of the circle's centre.
        int x = (int) (centerX - textWidth / 2);
        // Half of ascent plus descent shifts the baseline so the glyphs sit centred on the circle.
        // For example, ascent -30 and descent 8 give an offset of 11 px below the centre.
        int offset = Math.abs((mTextFontMetrics.ascent + mTextFontMetrics.descent) / 2);
        int y = (int) (player.fieldPositionY * getHeight() + offset);
        canvas.drawText(player.ShirtNumber, x, y, mPaint);
    }

    private void init() {
        setImageResource(R.drawable.soccer_field);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.match_center_lineup_text_size));
        setScaleType(ScaleType.FIT_CENTER);
        // Used both as the circle radius and as the half-size of the tap box in onTouch.
        mRingSize = getResources().getDimensionPixelSize(R.dimen.match_center_lineup_ring_size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // If either team is null or empty, only the field image is drawn and no player positions
        // are refreshed.
        if (mPlayersA == null || mPlayersA.size() == 0 || mPlayersB == null || mPlayersB.size() == 0) {
            return;
        }
        for (MatchPlayer matchPlayer : mPlayersA) {
            drawPlayer(canvas, matchPlayer, true);
        }
        for (MatchPlayer matchPlayer : mPlayersB) {
            drawPlayer(canvas, matchPlayer, false);
        }
        // The touch handler is attached only once a draw with both teams has run.
        setOnTouchListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the press of a touch is examined, and null lists skip the search.
        if (event.getAction() == MotionEvent.ACTION_DOWN && mPlayersA != null && mPlayersB != null) {
            float x = event.getX();
            float y = event.getY();
            MatchPlayer selectedPlayer = null;
            // Chooses the team by screen half; with Arabic mirroring the first team is drawn on
            // the right, so the halves are swapped.
            if ((x < getWidth() / 2) != ActivityHelper.isArabic(getContext())) {
                for (MatchPlayer player : mPlayersA) {
                    // The hit area is a square around the stored centre, extending mRingSize on
                    // each side. A 20 px ring at (200, 300) accepts x from 180 to 220 and y from
                    // 280 to 320, and the first match in list order wins.
                    if (x >= player.x - mRingSize && x <= player.x + mRingSize) {
                        if (y >= player.y - mRingSize && y <= player.y + mRingSize) {
                            selectedPlayer = player;
                            break;
                        }
                    }
                }
            } else {
                for (MatchPlayer player : mPlayersB) {
                    if (x >= player.x - mRingSize && x <= player.x + mRingSize) {
                        if (y >= player.y - mRingSize && y <= player.y + mRingSize) {
                            selectedPlayer = player;
                            break;
                        }
                    }
                }
            }
            if (selectedPlayer != null) {
                if (mOnPlayerClickListener != null) {
                    mOnPlayerClickListener.OnPlayerClickListener(selectedPlayer);
                }
            }
        }

        // Whatever was found above, the return value comes from the view's own touch handling.
        return super.onTouchEvent(event);
    }

    public void setOnPlayerClickListener(MatchCenterOnPlayerClickListener listener) {
        mOnPlayerClickListener = listener;
    }

    /**
     * The lists are kept by reference, and invalidate() triggers the redraw that recomputes player
     * positions.
     */
    public void setPlayers(ArrayList<MatchPlayer> matchPlayers1, ArrayList<MatchPlayer> matchPlayers2) {
        mPlayersA = matchPlayers1;
        mPlayersB = matchPlayers2;
        invalidate();
    }
}
