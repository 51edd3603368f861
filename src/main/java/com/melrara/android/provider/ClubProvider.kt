/*
 * Opens club details from either a Club object or its id.
 */
package com.melrara.android.provider

import com.melrara.android.model.Club

interface ClubProvider {
    fun showClubDetail(club: Club)
    fun showClubDetail(id: Long)
}
