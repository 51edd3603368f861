/*
 * Shows one DetailsProperty as an optional description, icon and clickable text, which sit in a
 * layout that is inflated once from either constructor. setStyle then applies the property's color
 * and sets each child view's content and visibility. The separator is shown only when both the
 * description and the clickable text are present.
 */
package com.melrara.android.ui.details

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.melrara.android.databinding.DetailsPropertyViewBinding
import com.melrara.android.extensions.getColorFromAttr
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible

class DetailsPropertyView : ConstraintLayout {

    /**
     * Set by init, which both constructors call, so it is ready before setStyle can run.
     */
    private lateinit var binding: DetailsPropertyViewBinding

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        init()
    }

    private fun init() {
        // Inflates the layout with this view as its parent, so the child views end up inside this
        // ConstraintLayout.
        binding = DetailsPropertyViewBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setStyle(detailsProperty: DetailsProperty) {
        // A color attribute takes precedence over a color resource, and the resource is read only
        // when the attribute is null.
        val descriptionColor = detailsProperty.descriptionColorAttr?.let {
            context.getColorFromAttr(it)
        } ?: detailsProperty.descriptionColor?.let {
            ContextCompat.getColor(context, it)
        }
        // If neither color is given, the text color and icon tint keep whatever they had before.
        descriptionColor?.let {
            binding.detailsPropertyDescription.setTextColor(it)
            binding.detailPropertyIcon.imageTintList = ColorStateList.valueOf(it)
        }
        // With a null description the description is hidden with gone, so it takes no space.
        detailsProperty.description?.let {
            binding.detailsPropertyDescription.text = it
            binding.detailsPropertyDescription.visible()
        } ?: binding.detailsPropertyDescription.gone()
        // Unlike the description and clickable text, the icon keeps its earlier visibility when
        // iconRes is null.
        detailsProperty.iconRes?.let {
            binding.detailPropertyIcon.setImageResource(it)
            binding.detailPropertyIcon.visible()
        }
        detailsProperty.clickableText?.let {
            binding.detailsPropertyClickableText.text = it.text
            // Wraps the property's callback, so each tap invokes it.
            binding.detailsPropertyClickableText.setOnClickListener { _ -> it.clickListener.invoke() }
            binding.detailsPropertyClickableText.visible()
        } ?: binding.detailsPropertyClickableText.gone()
        if (detailsProperty.description != null && detailsProperty.clickableText != null) {
            binding.detailsPropertyDescriptionSeparator.visible()
        } else {
            binding.detailsPropertyDescriptionSeparator.gone()
        }
    }
}
