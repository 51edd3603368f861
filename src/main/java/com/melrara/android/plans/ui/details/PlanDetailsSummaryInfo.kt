/*
 * Holds a plan summary's title, optional detail properties and description; the bottom sheet hides
 * a null duration or proficiency property.
 */
package com.melrara.android.plans.ui.details

import com.melrara.android.ui.details.DetailsProperty

data class PlanDetailsSummaryInfo(
    val title: String,
    val durationProperty: DetailsProperty?,
    val appliedProficiencyProperty: DetailsProperty?,
    val equipmentProperty: DetailsProperty?,
    val whatToExpect: String?
)
