/*
 * Callbacks from the club list when a row is tapped or the last row is bound.
 */
package com.melrara.android.guestpass.clubselection

import com.melrara.android.model.Club

interface ClubAdapterListener {
    fun onClubClicked(club: Club)
    fun onLastItemBound()
}
