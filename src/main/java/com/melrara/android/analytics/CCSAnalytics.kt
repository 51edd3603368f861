/*
 * Reports events and screen views for the custom coaching session flow: schedule loading,
 * requests, details, confirmation, barriers and cancellation. Session-based events share one path.
 * getAnalyticsProperties passes the session's analyticsProperties through getMap and copies the
 * result into a Segment Properties. When getMap returns null it uses an empty Properties instead.
 * The result goes to track or screen from the Analytics base. Barrier, info card and cancel alert
 * events send only a name.
 */
package com.melrara.android.analytics

import com.segment.analytics.Properties
import com.melrara.android.classes.coachsession.domain.CCSession
import com.melrara.android.model.filter.FilterObject
import com.melrara.android.model.schedule.PtSessionSchedule
import com.melrara.android.model.schedule.UserSchedule

object CCSAnalytics : Analytics() {

    /**
     * Properties start from getProperties keyed by "filters". isScheduledMode both sets
     * user_ccs_is_scheduled and picks the screen name: true reports the reschedule screen and
     * false the plain schedule screen.
     */
    fun onCCSScheduleLoaded(filters: FilterObject?, startTime: Long, isCCSEligible: Boolean?, isScheduledMode: Boolean) {
        this.getProperties("filters", filters)
            .also {
                it.putValue("start_time", startTime)
                it.putValue("is_ccs_eligible", isCCSEligible)
                it.putValue("user_ccs_is_scheduled", isScheduledMode)
                if (isScheduledMode) {
                    this.screen("Reschedule Your Session Loaded", it)
                } else {
                    this.screen("CCS Schedule Loaded", it)
                }
            }
    }

    fun onCCSScheduleRequested(ccSession:CCSession){
        this.track("CCS Requested", getAnalyticsProperties(ccSession))
    }

    private fun getAnalyticsProperties (ccSession: CCSession) = this.getMap(ccSession.analyticsProperties)?.let { Properties().apply { this.putAll(it) } } ?: Properties()

    fun onCCSSDetailsLoaded(ccSession:CCSession){
        this.screen("CCS Detail Screen Loaded", getAnalyticsProperties(ccSession))
    }

    fun onReserveCCSConfirmed(ccs: CCSession) {
        this.track("CCS Confirmation Confirm", getAnalyticsProperties(ccs))
    }
    
    fun onCCSSConfirmationLoaded(ccs: CCSession) {
        this.screen("CCS Confirmation Loaded", getAnalyticsProperties(ccs))
    }

    fun onAlreadyScheduledBarrierShown() {
        this.screen("Viewed Custom Coaching Session Scheduled Barrier")
    }

    fun onNonEligibleBarrierShown() {
        this.screen("Viewed Custom Coaching Ineligible Barrier")
    }

    fun onInfoCardClosed() {
        this.track("CCS Info Section Discarded")
    }

    fun onCCSSCancellationAlertShown() {
        this.screen("CCS Cancel Confirmation Loaded")
    }

    fun onCCSCancelConfirmationScreenShown() {
        this.screen("CCS Cancelation Success Loaded")
    }

    /**
     * Only a scheduled item that is a PtSessionSchedule is reported. For any other type, or a null
     * scheduled value, no event is sent at all.
     */
    fun onCCSCancelConfirmed(userSchedule: UserSchedule) {
        (userSchedule.scheduled as? PtSessionSchedule)?.let { scheduled ->
            val props = Properties()
            this.getMap(scheduled)?.let {
                props.putAll(it)
            }
            //putting this at the end to ensure that it overwrites any conflicting locations
            props.put("location", userSchedule.location)
            this.track("CCS Cancel Requested", props)
        }
    }
}
