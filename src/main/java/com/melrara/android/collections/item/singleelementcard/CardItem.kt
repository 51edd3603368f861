/*
 * Binds a clickable Groupie list item that shows one image card. bind fills the card layout from
 * an ImageCtaItemViewModel, and handleClick passes the model's navigation target to the caller's
 * handler. The view binding is held in a nullable field that bind sets, so any use of binding
 * before bind has run throws.
 */
package com.melrara.android.collections.item.singleelementcard

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.xwray.groupie.GroupieViewHolder
import com.melrara.android.R
import com.melrara.android.collections.item.ClickableItem
import com.melrara.android.collections.item.ImageCTANavigation
import com.melrara.android.collections.item.ImageCtaItemViewModel
import com.melrara.android.databinding.ViewItemCardBinding
import com.melrara.android.extensions.setBackgroundColor
import com.melrara.android.extensions.setTextColor

class CardItem(
    var data: ImageCtaItemViewModel
) : ClickableItem<ImageCTANavigation>() {

    private var _binding: ViewItemCardBinding? = null
    private val binding get() = _binding!!

    override fun handleClick(func: (ImageCTANavigation) -> Boolean): Boolean {
        // Returns false without calling func when the model has no navigation; otherwise it
        // returns whatever func returns.
        return data.navigation?.let { func(it) } ?: false
    }


    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        _binding = ViewItemCardBinding.bind(viewHolder.itemView)
        with(binding) {
            imageBanner.run {
                Glide.with(this)
                    .load(data.cardBackgroundImage)
                    .apply(RequestOptions.centerCropTransform())
                    .into(this)
            }
            cardTitle.text = data.title
            // Each color is applied only when the model sets it, so a null leaves the view's
            // current color unchanged.
            data.titleColor?.let { cardTitle.setTextColor(it) }
            cardSubtitle.text = data.subtitle
            data.subtitleColor?.let { cardSubtitle.setTextColor(it) }
            data.sectionBackgroundColor?.let { root.setBackgroundColor(it) }

        }
    }

    override fun getLayout(): Int = R.layout.view_item_card
}
