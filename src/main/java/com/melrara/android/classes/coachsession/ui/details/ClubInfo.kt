/*
 * Pairs a club's address with its phone number as two required, non-null strings.
 */
package com.melrara.android.classes.coachsession.ui.details

data class ClubInfo (
    val address : String,
    val clubPhone: String
)
