/*
 * Shows a tappable language tile with a display name and reports its language code to a listener.
 * Its content is inflated in onFinishInflate, so the tile is only built when the view comes from
 * XML, and setLanguage must run after that. Selected styling is applied once and has no path back
 * to the unselected look.
 */
package com.galvimex.andbeinsports_v2.ui.personal.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galvimex.andbeinsports_v2.R

class LanguageView @JvmOverloads constructor(context: Context,
                                             attrs: AttributeSet? = null,
                                             defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {
    var listener: OnLanguageClickListener? = null

    private var isLanguageSelected: Boolean = false
    private var language: String? = null

    private fun selectLanguage() {
        isLanguageSelected = true
        findViewById<FrameLayout>(R.id.container).background = ContextCompat.getDrawable(context, R.drawable.bkg_personal_language_selected)
        findViewById<TextView>(R.id.languageTitle).setTextColor(ContextCompat.getColor(context, R.color.app_black))
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        View.inflate(context, R.layout.view_language, this)
        findViewById<FrameLayout>(R.id.container).setOnClickListener {
            // The animation plays only on a tile that is already selected. The listener fires
            // either way, with null if setLanguage never ran.
            if (isLanguageSelected) {
                val animation = AnimationUtils.loadAnimation(context, R.anim.language_animation)
                it.startAnimation(animation)
            }
            listener?.onClick(language)
        }
    }

    fun setLanguage(displayName: String, language: String, isSelected: Boolean) {
        findViewById<TextView>(R.id.languageTitle).text = displayName
        this.language = language
        // Passing false leaves any earlier selected styling in place.
        if(isSelected) selectLanguage()
    }

    interface OnLanguageClickListener {
        fun onClick(language: String?)
    }
}
