/*
 * Shows the class-name filter dialog. On view creation it creates a ClassNamePresenter and hands
 * itself to it before the base dialog finishes its own setup, then sets the title and a tinted
 * background. Filter changes and resets are both reported through
 * `presenter?.onClassNameFilterChanged()`.
 */
package com.melrara.android.classes.filters

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.melrara.android.R

class ClassNameFilterDialog : PrimaryFilterDialog<ClassNamesFilterHandler>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialogPresenter = ClassNamePresenter()
        dialogPresenter?.onCreateView(this)
        super.onViewCreated(view, savedInstanceState)

        setTitle(getString(R.string.classes))
        setGrayBackground()
    }

    /**
     * The scrollToTop flag is ignored here, since every change is forwarded the same way.
     */
    override fun onFilterChanged(scrollToTop: Boolean) {
        presenter?.onClassNameFilterChanged()
    }

    private fun setGrayBackground() {
        binding.root.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(requireContext(), R.color.surface_variant)
        )
    }

    override fun onResetClicked() {
        super.onResetClicked()
        presenter?.onClassNameFilterChanged()
    }
}
