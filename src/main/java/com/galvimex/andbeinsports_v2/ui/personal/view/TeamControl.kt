/*
 * Shows a club logo and its competition logo with a favourite icon that toggles a checked state.
 * The styled boolean read at construction sets confirm mode. That mode picks the animated drawable
 * and, in checkItem, which of the overlay, icon and competition logo show. setItem loads images
 * and resets the icon to its unchecked look, so checkItem should follow it to redraw the state.
 */
package com.galvimex.andbeinsports_v2.ui.personal.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.galvimex.andbeinsports_v2.R
import com.galvimex.beinmaster.bo.menu.NavMenuItem
import com.galvimex.beinmaster.bo.menu.NavMenuTeam
import com.galvimex.beinmaster.helpers.ImageHelper

class TeamControl @JvmOverloads constructor(context: Context,
                                            attrs: AttributeSet? = null,
                                            defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val backImage: ImageView

    var isCheck = false
    var isConfirm = false

    private val logoImage: ImageView
    private val competitionImage: ImageView
    private var item: NavMenuItem? = null
    var onChangeCheckListener: OnChangeCheckListener? = null
    private var sendToFavorite: AnimatedVectorDrawableCompat? = null
    private var disableToFavorite: AnimatedVectorDrawableCompat? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NavItemMenuControlStyle, 0, 0)
        // Index 0 of the styleable; when the attribute is missing, the control defaults to confirm
        // mode.
        isConfirm = typedArray.getBoolean(0, true)

        View.inflate(context, R.layout.view_team_control, this)

        backImage = findViewById(R.id.backFav)
        logoImage = findViewById(com.zalvara.andcontent.R.id.logo)
        competitionImage = findViewById(R.id.competition)

        sendToFavorite = AnimatedVectorDrawableCompat.create(context, if (isConfirm) R.drawable.fav_comp_anim else R.drawable.fav_other_anim)
        disableToFavorite = AnimatedVectorDrawableCompat.create(context, R.drawable.fav_comp_back)

        backImage.setOnClickListener {
            checkItem(!isCheck, true)
            onChangeCheckListener?.onCheck(isCheck)
        }
    }

    /**
     * Neither checkItem form notifies onChangeCheckListener; only the tap handler does.
     */
    fun checkItem(isCheck: Boolean, animation: Boolean) {
        checkItem(isCheck)
        if (animation) sendToFavorite?.start()
    }

    fun setItem(item: NavMenuTeam) {
        this.item = item
        ImageHelper.loadClubLogo(logoImage, item.logoImageUrl, R.drawable.placeholder_team)
        ImageHelper.loadClubLogo(competitionImage, item.parentLogoImageUrl, R.drawable.ic_personal_comp_placeholder)
        // The icon is set to the unchecked look here, whatever isCheck holds.
        backImage.setImageResource(R.drawable.ic_fav_other_blue)
        backImage.visibility = View.VISIBLE

        backImage.background = ContextCompat.getDrawable(context, R.drawable.fav_comp_back)
        // The overlay drawable is set only here; checkItem only toggles its visibility.
        findViewById<ImageView>(R.id.backFavSelected).setImageResource(R.drawable.ic_selected_violet)

        val padding = resources.getDimensionPixelSize(R.dimen.m1)
        findViewById<ImageView>(R.id.logo).setPadding(padding, padding, padding, padding)
    }

    /**
     * With confirm off and checked, the overlay shows with ic_fav_other and the competition logo
     * is hidden. With confirm on and checked, the overlay is hidden, the blue icon stays and the
     * competition logo shows. When unchecked, both modes show the blue icon and hide the overlay
     * and the competition logo.
     */
    fun checkItem(isCheck: Boolean) {
        this.isCheck = isCheck
        findViewById<ImageView>(R.id.backFavSelected).visibility = if (isCheck && !isConfirm) View.VISIBLE else View.GONE
        backImage.setImageResource(if (isCheck && !isConfirm) R.drawable.ic_fav_other else R.drawable.ic_fav_other_blue)
        competitionImage.visibility = if (isConfirm && isCheck) View.VISIBLE else View.GONE
    }

    fun interface OnChangeCheckListener {
        fun onCheck(isCheck: Boolean)
    }
}
