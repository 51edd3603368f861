/*
 * Loads the user's home club, passing a null id when the user or member is absent.
 */
package com.melrara.android.classes.coachsession

import com.melrara.android.model.club.ExtendedClub
import kotlin.Result

internal suspend fun CCSessionsViewModel.loadClubInfoResult(): Result<ExtendedClub> =
    fetchHomClubInfo(user?.member?.homeClubId)
