/*
 * Shows a call-to-action card in a Groupie list from a CtaCardItemViewModel. bind wraps the item
 * view in a view binding, then updateView fills it in. handleClick reports clicks as
 * CtaCardItemClickData that carries the model's navigation.
 */
package com.melrara.android.collections.item

import com.xwray.groupie.GroupieViewHolder
import com.melrara.android.R
import com.melrara.android.databinding.CtaCardItemBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.setBackgroundColor
import com.melrara.android.extensions.setTextColor
import com.melrara.android.extensions.visible

class CtaCardItem(
  private var ctaCardItemViewModel: CtaCardItemViewModel
) : ClickableItem<CtaCardItemClickData>() {
  private var _binding: CtaCardItemBinding? = null
  /**
   * Non-null accessor; it throws if it is read before bind sets _binding.
   */
  private val binding
    get() = _binding!!

  override fun bind(viewHolder: GroupieViewHolder, position: Int) {
    _binding = CtaCardItemBinding.bind(viewHolder.itemView)
    updateView()
  }

  /**
   * A null field skips its assignment, so the view keeps the text or color it already had from the
   * layout or from an earlier binding.
   */
  private fun updateView() {
    ctaCardItemViewModel.apply {
      title?.let {
        binding.ctaCardTitle.text = it
      }
      titleColor?.let {
        binding.ctaCardTitle setTextColor it
      }
      ctaText?.let {
        binding.ctaCardCta.text = it
      }
      ctaBackgroundColor?.let {
        binding.ctaCardCta setBackgroundColor it
      }
      ctaTextColor?.let {
        binding.ctaCardCta setTextColor it
      }
      binding.ctaCardCta.apply {
        isClickable = false
      }
      binding.ctaCardSubtitle.visible()
      subtitleColor?.let {
        binding.ctaCardSubtitle setTextColor it
      }
      // A null subtitle hides the view with gone, so it takes no space.
      if (subtitle != null) {
        binding.ctaCardSubtitle.text = subtitle
        binding.ctaCardSubtitle.visible()
      } else {
        binding.ctaCardSubtitle.gone()
      }
    }
  }

  override fun unbind(holder: GroupieViewHolder) {
    holder.itemView.setOnClickListener(null)
    super.unbind(holder)
    holder.unbind()
  }

  override fun handleClick(func: (CtaCardItemClickData) -> Boolean): Boolean =
    func(CtaCardItemClickData(ctaCardItemViewModel.navigation))

  override fun getLayout() = R.layout.cta_card_item
}
