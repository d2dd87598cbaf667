/*
 * Shows a competition logo with a favourite icon that toggles a checked state when tapped. The
 * styled boolean read at construction sets confirm mode. That mode picks the animated drawable and
 * decides how checkItem draws the selected overlay. A tap goes through the two-argument checkItem,
 * which sets state via the one-argument form and starts the animation, then tells
 * onChangeCheckListener the new value.
 */
package com.galvimex.andbeinsports_v2.ui.personal.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.galvimex.andbeinsports_v2.R
import com.galvimex.beinmaster.bo.menu.NavMenuComp
import com.galvimex.beinmaster.bo.menu.NavMenuItem
import com.galvimex.beinmaster.helpers.ImageHelper

class CompetitionControl @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val backImage: ImageView

    /**
     * Changed only through checkItem; the tap handler negates it to get the next value.
     */
    var isCheck = false
    /**
     * Read in init only to pick the animation, but checkItem reads it on every call, so changing
     * it later alters drawing and not the animation.
     */
    var isConfirm = false

    private val logoImage: ImageView
    private var item: NavMenuItem? = null
    var onChangeCheckListener: OnChangeCheckListener? = null
    private var sendToFavorite: AnimatedVectorDrawableCompat? = null
    private var disableToFavorite: AnimatedVectorDrawableCompat? = null

    init {
        // Index 0 is the styleable's first attribute; when it is absent the control defaults to
        // confirm mode.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NavItemMenuControlStyle, 0, 0)
        isConfirm = typedArray.getBoolean(0, true)

        View.inflate(context, R.layout.view_comp_control, this)

        backImage = findViewById(R.id.backFav)
        logoImage = findViewById(com.zalvara.andcontent.R.id.logo)

        sendToFavorite = AnimatedVectorDrawableCompat.create(context, if (isConfirm) R.drawable.fav_comp_anim else R.drawable.fav_other_anim)
        disableToFavorite = AnimatedVectorDrawableCompat.create(context, R.drawable.fav_comp_back)

        backImage.setOnClickListener {
            checkItem(!isCheck, true)
            onChangeCheckListener?.onCheck(isCheck)
        }
    }

    /**
     * Neither checkItem form notifies onChangeCheckListener; only the tap handler reports changes.
     */
    fun checkItem(isCheck: Boolean, animation: Boolean) {
        checkItem(isCheck)
        if (animation) sendToFavorite?.start()
    }

    fun setItem(item: NavMenuComp) {
        this.item = item
        ImageHelper.loadRoundLogo(logoImage, item.logoImageUrl, R.drawable.ic_personal_comp_placeholder)
    }

    /**
     * In confirm mode the state is stored but not drawn, and the overlay is hidden whether checked
     * or not. Otherwise the overlay shows ic_fav_other when checked and is hidden when unchecked.
     */
    fun checkItem(isCheck: Boolean) {
        this.isCheck = isCheck
        if (isConfirm) {
            backImage.setImageResource(R.drawable.fav_comp_back)
            findViewById<ImageView>(R.id.backFavSelected).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.backFavSelected).setImageResource(if (isCheck) R.drawable.ic_fav_other else R.drawable.fav_comp_back)
            findViewById<ImageView>(R.id.backFavSelected).visibility = if (isCheck) View.VISIBLE else View.GONE
        }
    }

    fun interface OnChangeCheckListener {
        fun onCheck(isCheck: Boolean)
    }
}
