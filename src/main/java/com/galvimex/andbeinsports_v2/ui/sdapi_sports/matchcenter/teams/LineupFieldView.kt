/*
 * Draws two team lineups as coloured, numbered circles over a soccer-field image and reports taps
 * on them. setPlayers fills the home and away lists and invalidates the view. onDraw then places
 * each non-substitute from its fractional fieldPositionX/Y, with home players in one half and away
 * players in the other, mirrored horizontally when ActivityHelper.isArabic. After a draw with both
 * lists filled, the view becomes its own touch listener. onTouch repeats the drawing's position
 * formulas to find the tapped player and hands it to the registered listener.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.teams

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.entity.stats.PlayerEntity
import com.galvimex.andbeinsports_v2.arch.model.stats.PlayerModel
import com.galvimex.beinmaster.helpers.ActivityHelper

import kotlin.math.absoluteValue

class LineupFieldView : AppCompatImageView, View.OnTouchListener {

    /**
     * Shared by circle and text drawing. drawPlayer sets the team colour and drawText then
     * switches it to white and bold, so the colour must be set again before each circle.
     */
    private val mPaint = Paint(Paint.DITHER_FLAG)
    private val mHomePlayers: MutableList<PlayerEntity> = mutableListOf()
    private var mAwayPlayers: MutableList<PlayerEntity> = mutableListOf()

    private var mOnPlayerClickListener: MatchCenterOnPlayerClickListener? = null

    /**
     * Used both as the drawn circle radius and as the half-side of the square hit box in onTouch.
     */
    private var mRingSize: Int = 0

    /**
     * Reused on every text draw and filled by getFontMetricsInt, so no metrics object is allocated
     * per player.
     */
    private val mTextFontMetrics = Paint.FontMetricsInt()

    init {
        setImageResource(R.drawable.soccer_field)
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.FILL
        mPaint.textSize =
            resources.getDimensionPixelSize(R.dimen.match_center_lineup_text_size).toFloat()
        scaleType = ImageView.ScaleType.FIT_CENTER
        mRingSize = resources.getDimensionPixelSize(R.dimen.match_center_lineup_ring_size)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn unless both teams have players, so the touch listener below is also not
        // attached until then.
        if (mHomePlayers.isEmpty() || mAwayPlayers.isEmpty()) return

        for (player in mHomePlayers) {
            drawPlayer(canvas, player, true)
        }
        for (player in mAwayPlayers) {
            drawPlayer(canvas, player, false)
        }
        //set touch listener for after view drawn
        setOnTouchListener(this)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val x = event.x
            val y = event.y

            // Home players occupy the left half and away players the right half (mirrored in
            // Arabic), so the touch x picks which list to search. fieldPositionX is scaled to half
            // the width, e.g. 0.5 on a 1000px view puts a home player at 250 and an away player at
            // 750.
            val clickedPlayer = if ((x < width / 2) != ActivityHelper.isArabic(context)) {
                // Uses the same x formula as drawCircle, so a hit means the touch lies within
                // mRingSize of the circle centre on both axes (a square, not the circle itself).
                // In Arabic, fieldPositionX 0.5 on a 1000px view gives 1000 - 250 = 750.
                mHomePlayers.find { player ->
                    val xPosition =
                        if (!ActivityHelper.isArabic(context)) player.fieldPositionX * width / 2 else width - player.fieldPositionX * width / 2
                    x >= xPosition - mRingSize && x <= xPosition + mRingSize &&
                            y >= player.fieldPositionY * height - mRingSize &&
                            y <= player.fieldPositionY * height + mRingSize
                }
            } else {
                // The away formula adds width / 2 before mirroring. For example, 0.5 on a 1000px
                // view gives 750, or 250 in Arabic.
                mAwayPlayers.find { player ->
                    val xPosition =
                        if (!ActivityHelper.isArabic(context)) player.fieldPositionX * width / 2 + width / 2 else width - (player.fieldPositionX * width / 2 + width / 2)
                    x >= xPosition - mRingSize && x <= xPosition + mRingSize &&
                            y >= player.fieldPositionY * height - mRingSize &&
                            y <= player.fieldPositionY * height + mRingSize
                }
            }
            // When no player is hit, the event is handed to the default touch handling without
            // notifying the listener.
            if (clickedPlayer == null) return super.onTouchEvent(event)
            mOnPlayerClickListener?.OnPlayerClickListener(clickedPlayer)
        }
        return super.onTouchEvent(event)
    }

    fun setOnPlayerClickListener(onPlayerClickListener: MatchCenterOnPlayerClickListener) {
        mOnPlayerClickListener = onPlayerClickListener
    }


    /**
     * Copies the given lists into this view's own lists, replacing any previous lineup, and
     * invalidate schedules onDraw to show the new positions.
     */
    fun setPlayers(homePlayers: List<PlayerEntity>, awayPlayers: List<PlayerEntity>) {
        mHomePlayers.clear()
        mHomePlayers.addAll(homePlayers)
        mAwayPlayers.clear()
        mAwayPlayers.addAll(awayPlayers)
        invalidate()
    }

    private fun drawPlayer(canvas: Canvas, player: PlayerEntity, isHomeTeam: Boolean) {
        // Substitutes are not drawn at all.
        if (player.position == PlayerModel.PositionType.SUBSTITUTE) return

        if (isHomeTeam) {
            mPaint.color = ContextCompat.getColor(context, R.color.match_center_soccer_team1_color)
        } else {
            mPaint.color = ContextCompat.getColor(context, R.color.match_center_soccer_team2_color)
        }

        // The circle must be drawn before the text because drawText changes the paint colour to
        // white.
        drawCircle(canvas, player, isHomeTeam)
        drawText(canvas, player, isHomeTeam)
    }

    private fun drawCircle(canvas: Canvas, player: PlayerEntity, isHomeTeam: Boolean) {
        val x = if (isHomeTeam) {
            if (!ActivityHelper.isArabic(context)) player.fieldPositionX * width / 2 else width - player.fieldPositionX * width / 2
        } else {
            if (!ActivityHelper.isArabic(context)) player.fieldPositionX * width / 2 + width / 2 else width - (player.fieldPositionX * width / 2 + width / 2)
        }

        canvas.drawCircle(x, player.fieldPositionY * height, mRingSize.toFloat(), mPaint)
    }

    private fun drawText(canvas: Canvas, player: PlayerEntity, isHomeTeam: Boolean) {
        mPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        mPaint.getFontMetricsInt(mTextFontMetrics)
        mPaint.color = Color.WHITE
        // Centres the number horizontally on the circle by subtracting half its measured width
        // from the same centre x used by drawCircle.
        val x: Int = if (isHomeTeam) {
            if (ActivityHelper.isArabic(context)) {
                (width - player.fieldPositionX * width / 2f - mPaint.measureText(player.shirtNumber) / 2f).toInt()
            } else {
                (player.fieldPositionX * width / 2f - mPaint.measureText(player.shirtNumber) / 2f).toInt()
            }
        } else {
            if (ActivityHelper.isArabic(context)) {
                (width - (player.fieldPositionX * width / 2f + width / 2) - mPaint.measureText(
                    player.shirtNumber
                ) / 2f).toInt()
            } else {
                (player.fieldPositionX * width / 2f + width / 2 - mPaint.measureText(player.shirtNumber) / 2f).toInt()
            }
        }

        // ascent is negative and descent positive, so half their sum is the offset from the
        // baseline to the text's visual middle. For example, ascent -30 and descent 8 give |-11| =
        // 11. Adding that to the circle's centre y lowers the baseline enough to centre the digits
        // vertically.
        val baseline = ((mTextFontMetrics.ascent + mTextFontMetrics.descent) / 2).absoluteValue

        val y: Int = (player.fieldPositionY * height + baseline).toInt()

        // orEmpty draws nothing visible when shirtNumber is null instead of passing null to
        // drawText.
        canvas.drawText(player.shirtNumber.orEmpty(), x.toFloat(), y.toFloat(), mPaint)
    }

}
