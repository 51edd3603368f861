/*
 * Contract a class-name filter view implements, so that a presenter can toggle progress, replace
 * its Groupie list and show or hide reset.
 */
package com.melrara.android.classes.filters

import com.xwray.groupie.Group
import com.melrara.android.controller.BasePresentation

interface ClassNameFilterPresentation : BasePresentation {

    fun showProgressBar(show: Boolean)

    fun updateClassNameFilterList(classNameFilterList: List<Group>)

    fun onClassNameFilterChanged(scrollToTop: Boolean)

    fun onHeartClicked()

    fun showResetButton(show: Boolean)
}
