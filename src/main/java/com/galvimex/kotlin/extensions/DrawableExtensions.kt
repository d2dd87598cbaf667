/*
 * Tints a mutated, wrapped drawable, so other drawables from the same resource keep their color.
 */
package com.galvimex.kotlin.extensions

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

fun Drawable.tintDrawableByColor(color: Int): Drawable {
    return DrawableCompat.wrap(mutate()).also {
        DrawableCompat.setTint(it, color)
    }
}
