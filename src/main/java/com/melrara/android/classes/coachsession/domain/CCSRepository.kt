package com.melrara.android.classes.coachsession.domain

import com.melrara.android.model.schedule.PtSessionSchedule
import com.melrara.android.model.schedule.UserSchedule

/**
 * Implementation of the requirements to be able
 * to cancel a CCS.
 */
fun UserSchedule?.canCancelCCS(): Boolean =
    (this?.scheduled as? PtSessionSchedule)?.isCancelableCCS() ?: false
