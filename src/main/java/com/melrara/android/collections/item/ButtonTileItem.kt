/*
 * Groupie grid tile that renders a button card from its view model: elevation, icon, background,
 * title and subtitle. The icon comes from a server-driven icon when one converts and applies;
 * otherwise Glide fetches it from the icon URL and hides the view if that fails. Bind stores the
 * view binding that updateView and the Glide listener read, so both work only after bind. Clicks
 * become click data carrying the view model's navigation.
 */
package com.melrara.android.collections.item

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.xwray.groupie.GroupieViewHolder
import com.melrara.android.R
import com.melrara.android.databinding.ButtonTileItemBinding
import com.melrara.android.extensions.dpToPx
import com.melrara.android.extensions.setBackgroundColor
import com.melrara.android.extensions.setTextColor
import com.melrara.android.extensions.setServerDrivenIcon
import com.melrara.android.extensions.visible
import com.melrara.android.extensions.gone
import com.melrara.android.ui.serverdriven.toServerDrivenIcon

class ButtonTileItem(
    var buttonTileItemViewModel: ButtonTileItemViewModel
) : ClickableItem<ButtonTileItemClickData>() {

    private var _binding: ButtonTileItemBinding? = null
    var spanSize: Int? = null
    init {
        // Tags the item with an inset type in its extras map, once per instance.
        extras["inset_type"] = "inset"
    }

    /**
     * Defaults to half the grid's span count on the first call and keeps that value afterwards;
     * spanCount 4 gives 2, and spanCount 3 gives 1 by integer division.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int {
        if (spanSize == null) {
            spanSize = spanCount / 2
        }

        return spanSize!!
    }

    /**
     * Throws if read before bind has stored a binding.
     */
    private val binding get() = _binding!!

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        _binding = ButtonTileItemBinding.bind(viewHolder.itemView)
        updateView()
    }

    private fun updateView() {
        with(buttonTileItemViewModel) {
            val serverDrivenIcon = icon?.toServerDrivenIcon()

            // Elevation is given in dp and converted to pixels for the card; when it is null the
            // card's elevation is left unchanged.
            if (elevation != null) {
                binding.buttonCard.cardElevation = binding.buttonCard.context.dpToPx(elevation!!).toFloat()
            }

            binding.buttonTileIcon.visible()

            // The Glide path runs when there is no server-driven icon or applying it does not
            // return true (false or null). The tint then comes from a color string parsed by
            // Color.parseColor, which throws on input it cannot parse.
            if (serverDrivenIcon == null || binding.buttonTileIcon.setServerDrivenIcon(serverDrivenIcon) != true) {
                loadIconOrHideView(icon?.iconUrl)

                icon?.iconColor?.let {
                    val color = Color.parseColor(it)
                    binding.buttonTileIcon.imageTintList = ColorStateList.valueOf(color)
                }
            }

            backgroundColor?.let { binding.buttonContainer.setBackgroundColor(it) }
            title?.let { binding.buttonTileTitle.text = it }
            titleColor?.let { binding.buttonTileTitle.setTextColor(it) }

            binding.buttonTileSubtitle.visible()

            subtitleColor?.let { binding.buttonTileSubtitle.setTextColor(it) }

            if (subtitle != null) {
                binding.buttonTileSubtitle.text = subtitle
                binding.buttonTileSubtitle.visible()
            } else {
                binding.buttonTileSubtitle.gone()
            }
        }
    }

    private fun loadIconOrHideView(iconUrl: String?) {
        Glide.with(binding.buttonTileIcon.context)
            .load(iconUrl)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Hide UI if image load fails.
                    binding.buttonTileIcon.gone()
                    // Returning true tells Glide the failure is handled, so Glide does not go on
                    // to set an error drawable on the target.
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean = false
            })
            .apply(RequestOptions.fitCenterTransform())
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.buttonTileIcon)
    }

    override fun unbind(holder: GroupieViewHolder) {
        holder.itemView.setOnClickListener(null)
        super.unbind(holder)
        holder.unbind()
    }

    /**
     * Hands the current navigation to the caller's handler and returns that handler's result.
     */
    override fun handleClick(func: (ButtonTileItemClickData) -> Boolean): Boolean {
        return func(
            ButtonTileItemClickData(
                navigation = buttonTileItemViewModel.navigation
            )
        )
    }

    override fun getLayout(): Int = R.layout.button_tile_item
}
