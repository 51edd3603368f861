/*
 * Club filter dialog whose selection mode travels through fragment arguments. Builder stores the
 * single-selection flag in a Bundle, and onViewCreated reads it back, defaulting to false, to
 * create a LocationFilterPresenter. Filter changes and resets both call the presenter's
 * onLocationFilterChanged.
 */
package com.melrara.android.classes.filters

import android.os.Bundle
import android.view.View
import com.melrara.android.R
import com.melrara.android.classes.coachsession.filters.ClubFilterHandler
import com.melrara.android.primaryfilters.FilterDialog

class LocationFilterDialog : PrimaryFilterDialog<ClubFilterHandler>() {

    override fun onFilterChanged(scrollToTop: Boolean) {
        presenter?.onLocationFilterChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // let's build our dialog
        val isSingleSelection = arguments?.getBoolean(Keys.SingleSelection) ?: false
        // The dialog presenter is created and attached to this view before the base setup runs.
        // Its onViewCreated is called only after that setup and the title are in place.
        dialogPresenter = LocationFilterPresenter(isSingleSelection)
        dialogPresenter?.onCreateView(this)

        super.onViewCreated(view, savedInstanceState)
        setTitle(getString(R.string.clubs))

        dialogPresenter?.onViewCreated()
    }

    override fun onResetClicked() {
        super.onResetClicked()
        presenter?.onLocationFilterChanged()
    }

    override fun setUseMyLocationListener(listener: View.OnClickListener) {
        binding.classesPrimaryFilterSearch.useLocation.setOnClickListener(listener)
    }

    class Builder {
        private var isSingleSelection = false

        fun singleSelection(): Builder {
            isSingleSelection = true
            return this
        }

        /**
         * Unless singleSelection() was called, the stored flag is false and the dialog reads back
         * the default mode.
         */
        fun build(): FilterDialog<ClubFilterHandler> {
            val dialog = LocationFilterDialog()
            dialog.arguments = Bundle().apply {
                putBoolean(Keys.SingleSelection, isSingleSelection)
            }

            return dialog
        }
    }

    companion object {
        private object Keys {
            const val SingleSelection = "single_selection"
        }
    }
}
