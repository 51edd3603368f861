/*
 * Loads images into image views through Glide: URLs as-is, center-cropped or circle-cropped, and
 * bitmaps circle-cropped, each returning Glide's target. It also sets server-driven icons by
 * tinting the view and resolving a drawable by name from the app's resources.
 */
package com.melrara.android.extensions

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.melrara.android.ui.serverdriven.ServerDrivenIcon

fun ImageView.loadUrl(url: String) = Glide
    .with(context)
    .load(url)
    .into(this)

fun ImageView.loadUrlCenterCrop(url: String) = Glide
    .with(context)
    .load(url)
    .apply(RequestOptions.centerCropTransform())
    .into(this)

fun ImageView.loadBitmapAsCircle(bitmap: Bitmap) = Glide
    .with(context)
    .load(bitmap)
    .apply(RequestOptions.circleCropTransform())
    .into(this)


fun ImageView.loadUrlAsCircle(url: String, onFailed: () -> Boolean = { false }) = Glide
    .with(context)
    .load(url)
    .apply(RequestOptions.circleCropTransform())
    .transition(DrawableTransitionOptions.withCrossFade())
    .addListener(object : RequestListener<Drawable> {
        // The caller's onFailed result is what Glide sees; returning true marks the failure
        // handled so Glide leaves the target alone, while the default false lets it proceed
        // normally.
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean,
        ) = onFailed()

        // Returning false lets Glide put the loaded drawable into the view with the cross-fade.
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ) = false
    })
    .into(this)

/**
 * @return true when icon name is valid, false when name is null or we couldn't resolve a drawable.
 */
fun AppCompatImageView.setServerDrivenIcon(serverDrivenIcon: ServerDrivenIcon): Boolean? {
    // The tint is applied before the icon is resolved; Color.parseColor throws on text it cannot
    // parse, such as a missing '#'.
    serverDrivenIcon.hexColor?.let {
        imageTintList = ColorStateList.valueOf(Color.parseColor(it))
    }
    // Yields true only when a drawable is found; a null name or unresolved drawable yields false,
    // so null is never returned. A null drawable is still passed to setImageDrawable, clearing the
    // previous image.
    return serverDrivenIcon.iconName?.let { iconName ->
        context
            .getIconFromName(iconName)
            .also(::setImageDrawable)
            ?.let { true }
            ?: false
    } ?: false
}

private fun Context.getIconFromName(iconName: String): Drawable? {
    // For example, "arrow-left" becomes "ic_arrow_left".
    val resourceName = "ic_" + iconName.replace('-', '_')
    // getIdentifier returns 0 when no drawable of that name exists in this package.
    val resId = resources.getIdentifier(resourceName, "drawable", packageName)
    return if (resId != 0) {
        ResourcesCompat.getDrawable(resources, resId, null)
    } else {
        null
    }
}
