/*
 * Primary filter dialog for instructors. It installs its own InstructorFilterPresenter, titles
 * itself with the coaches string, and tells the host presenter after each change or reset.
 */
package com.melrara.android.classes.filters

import android.os.Bundle
import android.view.View
import com.melrara.android.R

class InstructorFilterDialog : PrimaryFilterDialog<InstructorFilterHandler>() {

    /**
     * scrollToTop is ignored, and every change is forwarded as the same notification.
     */
    override fun onFilterChanged(scrollToTop: Boolean) {
        presenter?.onInstructorFilterChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialogPresenter = InstructorFilterPresenter()
        dialogPresenter?.onCreateView(this)
        super.onViewCreated(view, savedInstanceState)
        setTitle(getString(R.string.coaches))
    }

    override fun onResetClicked() {
        super.onResetClicked()
        presenter?.onInstructorFilterChanged()
    }
}
