/*
 * Receives the picked club; the fragment calls it just before dismissing itself.
 */
package com.melrara.android.guestpass.clubselection

import com.melrara.android.model.Club

interface ClubSelectionListener {
    fun onClubSelected(club: Club)
}
