/*
 * Binds a TileItemViewModel into a grid tile view and supplies its span width and click data. bind
 * shows the title and subtitle only when they are not blank, and shows and sets the favorite heart
 * only when showFavorite is set. It loads the background from icon with Glide, or falls back to
 * defaultImageRes. The span width is computed once and cached in spanSize. handleClick passes the
 * view model's tileClickData to the caller's function, and unbind drops the item view's click
 * listener.
 */
package com.melrara.android.collections.item

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.xwray.groupie.GroupieViewHolder
import com.melrara.android.R
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible
import com.melrara.android.ui.AnimatedFavIconView

class TileItem(private val tileItemViewModel: TileItemViewModel) : ClickableItem<TileClickData>() {
    var spanSize: Int? = null

    init {
        extras["inset_type"] = "inset"
    }

    /**
     * When spanSize is unset, this takes half the span count and stores it. With spanCount 4 it
     * returns 2, and keeps returning 2 even if spanCount later differs; an odd count such as 3
     * rounds down to 1.
     */
    override fun getSpanSize(spanCount: Int, position: Int) = spanSize ?: (spanCount / 2).also {
        spanSize = it
    }

    override fun getLayout() = R.layout.collection_tile_item_v2

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.apply {
            val titleText = findViewById<AppCompatTextView>(R.id.tvTitle)
            val subtitleText = findViewById<AppCompatTextView>(R.id.tvSubtitle)
            val bgImage = findViewById<ImageView>(R.id.ivBackground)
            val favoriteIcon = findViewById<AnimatedFavIconView>(R.id.heartIcon)

            titleText.text = tileItemViewModel.title

            if (tileItemViewModel.title.isNullOrBlank().not()) {
                titleText.text = tileItemViewModel.title
                titleText.visible()
            } else {
                titleText.gone()
            }

            if (tileItemViewModel.subtitle.isNullOrBlank().not()) {
                subtitleText.text = tileItemViewModel.subtitle
                subtitleText.visible()
            } else {
                subtitleText.gone()
            }

            if (tileItemViewModel.showFavorite) {
                favoriteIcon.visible()

                if (tileItemViewModel.isFavorite) {
                    favoriteIcon.setFavoritedState()
                } else {
                    favoriteIcon.setUnFavoritedState()
                }

                // Reports the isFavorite value held by this view model, not the icon's shown
                // state, and does nothing when element or the listener is null.
                favoriteIcon.setOnClickListener {
                    tileItemViewModel.element?.let { element ->
                        tileItemViewModel.favoriteClickListener?.invoke(
                            tileItemViewModel.isFavorite,
                            element
                        )
                    }
                }
            } else {
                favoriteIcon.gone()
            }

           val imageLoaded = tileItemViewModel.icon?.let { icon ->
               Glide.with(bgImage.context)
                   .load(icon)
                   .apply(RequestOptions.centerCropTransform())
                   .transition(DrawableTransitionOptions.withCrossFade())
                   .into(bgImage)
           } != null

           // Fall back to the bundled image when there is no icon to load
           if (imageLoaded.not()) {
               // Clearing cancels any earlier Glide load on this recycled view, so that load
               // cannot later replace the fallback image.
               Glide.with(bgImage.context).clear(bgImage)
               bgImage.setImageDrawable(null)
               tileItemViewModel.defaultImageRes?.let {
                   bgImage.setImageResource(it)
               }
           }
        }
    }

    override fun unbind(holder: GroupieViewHolder) {
        holder.itemView.setOnClickListener(null)

        super.unbind(holder)
        holder.unbind()
    }

    override fun handleClick(func: (TileClickData) -> Boolean): Boolean {
        return func(tileItemViewModel.tileClickData)
    }
}
