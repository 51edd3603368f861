/*
 * A primary filter dialog for coaches. It builds its own single-selection trainer presenter, and
 * it tells the outer presenter when the filter changes or is reset.
 */
package com.melrara.android.classes.filters

import android.os.Bundle
import android.view.View
import com.melrara.android.R
import com.melrara.android.classes.coachsession.filters.PTrainersFilterHandler

class PTrainersFilterDialog : PrimaryFilterDialog<PTrainersFilterHandler>() {

    override fun onFilterChanged(scrollToTop: Boolean) =
        presenter?.onPTrainersFilterChanged() ?: Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The dialog presenter is created and attached before the base onViewCreated runs.
        dialogPresenter = PTrainersFilterPresenter(true)
        dialogPresenter?.onCreateView(this)
        super.onViewCreated(view, savedInstanceState)
        setTitle(getString(R.string.coaches))
    }

    public override fun onResetClicked() {
        super.onResetClicked()
        presenter?.onPTrainersFilterChanged()
    }
}
