/*
 * Asks the repository for scheduled CCSs from schedulesStartTime, returned as a Result.
 */
package com.melrara.android.classes.coachsession

import com.melrara.android.model.schedule.UserSchedule
import kotlin.Result

internal suspend fun CCSessionsViewModel.loadSchedulesResult(): Result<List<UserSchedule>> =
    ccsRepository.getScheduledCCSs(schedulesStartTime)
