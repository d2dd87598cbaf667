/*
 * Adds ImageView shortcuts that load a URL through Glide, bound to the view's context, optionally
 * with a center-crop, circle-crop or fit-center transform. Each overload that takes placeholderRes
 * also sets that drawable resource as the placeholder shown until loading finishes, on top of the
 * same transform.
 */
package com.galvimex.kotlin.extensions

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

//impl deps Glide
fun ImageView.centerCrop(url: String?) {
    Glide.with(context).load(url).apply(RequestOptions.centerCropTransform()).into(this)
}

fun ImageView.circleCrop(url: String?) {
    Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(this)
}

fun ImageView.fitCenter(url: String?) {
    Glide.with(context).load(url).apply(RequestOptions.fitCenterTransform()).into(this)
}

/**
 * Loads without any transform or placeholder, leaving Glide to choose scaling from the view's
 * scaleType.
 */
fun ImageView.load(url: String?) {
    Glide.with(context).load(url).into(this)
}

fun ImageView.load(url: String?, placeholderRes: Int) {
    Glide.with(context).load(url).apply(RequestOptions().placeholder(placeholderRes)).into(this)
}

fun ImageView.centerCrop(url: String?, placeholderRes: Int) {
    Glide.with(context).load(url).apply(RequestOptions.centerCropTransform().placeholder(placeholderRes)).into(this)
}

fun ImageView.circleCrop(url: String?, placeholderRes: Int) {
    Glide.with(context).load(url).apply(RequestOptions.circleCropTransform().placeholder(placeholderRes)).into(this)
}

fun ImageView.fitCenter(url: String?, placeholderRes: Int) {
    Glide.with(context).load(url).apply(RequestOptions.fitCenterTransform().placeholder(placeholderRes)).into(this)
}
