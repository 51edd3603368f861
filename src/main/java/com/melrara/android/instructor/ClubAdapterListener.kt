/*
 * Callback that a club row uses to report the club that was tapped.
 */
package com.melrara.android.instructor

import com.melrara.android.model.Club

interface ClubAdapterListener {

    fun onClubClicked(club: Club)
}
