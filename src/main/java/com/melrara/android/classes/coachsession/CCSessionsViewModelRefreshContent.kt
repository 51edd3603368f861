/*
 * Refreshes scheduled coach-session state from a supplied schedule result, or from a fresh
 * repository fetch. On success it keeps only PT session schedules and stores the first as
 * scheduledCCS. If there are none, or that one can be cancelled, it loads the home club when none
 * is held yet and selects the start day. Otherwise it switches to non-cancelable mode and shows
 * the schedules as cards. On failure it logs the error and sets a data error UI state.
 */
package com.melrara.android.classes.coachsession

import com.melrara.android.classes.coachsession.domain.canCancelCCS
import com.melrara.android.model.schedule.PtSessionSchedule
import com.melrara.android.model.schedule.UserSchedule
import com.melrara.android.utils.Logger
import kotlin.Result

internal suspend fun CCSessionsViewModel.refreshContent(
    schedulesResult: Result<List<UserSchedule>>? = null,
) {
    (schedulesResult
            // checking if not loaded already (use case when we don't reload schedule result)
            ?: ccsRepository.getScheduledCCSs(schedulesStartTime))
                .also {
                    if (it.isSuccess) {
                        val schedules = it.getOrThrow().filter { it.scheduled is PtSessionSchedule}
                        scheduledCCS = schedules.firstOrNull()
                        if (schedules.isEmpty() || scheduledCCS.canCancelCCS() ) {
                            if (usersClub == null) {
                                fetchHomClubInfo(user?.member?.homeClubId)
                            }
                            onDayItemClick(startTimeDate)
                        } else {
                            nonCancelableMode = true
                            // The start time moves to the first session's start, and keeps its
                            // current value when startInt is null.
                            startTime = schedules.firstOrNull()?.startInt ?: startTime
                            latestDateWithClasses = schedules.lastOrNull()?.startDateTime?.withTimeAtStartOfDay()
                            showCCSs(
                                schedules.mapNotNull {
                                    it.toCCSCard(
                                        selectedCLub,
                                        cCSDetailsData,
                                    )
                                },
                                false
                            )
                        }
                        // This runs after either branch, but only when the result succeeded.
                        sendOnCCSScheduleLoadedIfNecessary()
                    }

                    it.onFailure { e ->
                        Logger.e("CCSessionsViewModel", "Error fetching scheduled CCSs", e)
                        _uiState.value =
                            CCSessionsViewModel.UIState.DataError(Exception(e))
                    }
                }
}
