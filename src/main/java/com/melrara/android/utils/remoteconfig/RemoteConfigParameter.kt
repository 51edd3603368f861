/*
 * Lists remote config parameters, each constant carrying in `key` the string under which its value
 * is looked up.
 */
package com.melrara.android.utils.remoteconfig

enum class RemoteConfigParameter(val key: String) {

    SSO_LOGOUT_MODAL("sso_logout_primer_modal"),
    CALENDAR_PRIMER_MODAL("calendar_primer_modal"),
    NOTIFICATION_PRIMER_INFO("notifications_primer_modal"),
    LOCATION_PRIMER_INFO("location_primer_modal"),
    HEALTHKIT_PRIMER_INFO("healthkit_primer_info"),
    AUDIO_IAP_ENABLED("audio_iap_enabled"),
    PT_SCHEDULE_ENABLED("pt_schedule_enabled"),
    /**
     * The key carries a "1" suffix that the constant name lacks, so the key must be matched
     * exactly, not derived from the name.
     */
    IHEART_RADIO_ENABLED("iheartradio1_enabled"),
    PLUS_IAP_ENABLED("plus_iap_enabled"),
    PLUS_IAP_BARRIER("plus_iap_barrier"),
    /**
     * The constant name and its key differ here, so search for "analytics_event_filter" when
     * tracing this parameter's stored value.
     */
    SEGMENT_BLACK_LIST("analytics_event_filter"),
    WORKOUT_MUSIC("workout_music"),
    WORKOUT_TAB_ITEMS("workouts_tab_items"),
    WORKOUT_TAB_COMPONENTS_ORDER("workouts_tab_components_order"),
    WORKOUT_TAB_COMPONENTS_STYLE("workouts_tab_components_style"),
    /**
     * The "DASHBOARD" prefix in the name maps to a "main_tabs" key.
     */
    DASHBOARD_TABS_DATA_SOURCE("main_tabs_components_data_source"),
    DASHBOARD_TABS_TILE_BUTTON_STYLE("main_tabs_tile_button_style"),
    PLANS_TAB_COMPONENTS_ORDER("plans_tab_components_order"),
    PLANS_TAB_COMPONENTS_STYLE("plans_tab_components_style"),
    CHECKIN_MODAL_INFO("checkin_modal"),
    IS_PROFILE_PHOTO_VALIDATION_ENABLED("is_profile_photo_validation_enabled"),
    SHOW_CLUB_POOL_HOURS("show_club_pool_hours"),
    CCS_DETAILS_INFO("custom_coaching_session_details_info"),
    CCS_SCHEDULE_CARD_INFO("ccs_schedule_card_info"),
    PHOTO_CONSENT_MODAL_INFO("photo_consent_for_checkin_info"),
    /**
     * A new parameter added after this entry needs a comma here.
     */
    MODALS_UI("modals_ui")
}
