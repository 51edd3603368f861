/*
 * Groups answer rules: whether an answer is required, whether it is multi-select, and selection
 * count bounds, with the minimum defaulting to one.
 */
package com.melrara.android.plans.ui.join

data class QuestionScreenValidation(
    val isRequired: Boolean,
    val isMultiSelect: Boolean,
    val minSelectedOptions: Int? = 1,
    val maxSelectedOptions: Int? = null,
    val multipleSelectionKey: String? = null,
    val allGivenOptionsCompleted: Boolean? = false,

    )
