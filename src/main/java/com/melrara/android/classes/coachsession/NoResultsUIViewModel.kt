/*
 * Content of the empty-list state: texts, an optional button, an optional club call line and
 * phone, and the top bar.
 */
package com.melrara.android.classes.coachsession

import com.melrara.android.plans.ui.StringWithResource

data class NoResultsUIViewModel(
    val title: StringWithResource,
    val subtitle: StringWithResource,
    val cta: CTAUIViewModel? = null,
    val contactClubInfo: StringWithResource? = null,
    val clubPhone: String? = null,
    val topBarUIViewModel: TopBarUIViewModel?
)
