/*
 * Callbacks for tapping a club row (with its position) or its action button.
 */
package com.melrara.android.app.ui.home.clubfinder

import android.view.View
import com.melrara.android.model.Club

interface ClubFinderListListener {
    fun onClubItemClicked(club: Club, pos: Int)
    fun onClubCtaClicked(club: Club, view: View)
}
