/*
 * Lists the screen kinds of a registration flow. Moshi's Json annotation maps each one to the
 * lowercase name it has in JSON, and parsing matches on exactly these strings.
 */
package com.melrara.android.model.registration;

import com.squareup.moshi.Json;

public enum ScreenType {

    @Json(name = "spash_logo") SPLASH_LOGO,
    @Json(name = "benefit") BENEFIT,
    @Json(name = "register_checkin") REGISTER_CHECKIN,
    @Json(name = "register_email") REGISTER_EMAIL,
    @Json(name = "register_checkin_setup") REGISTER_CHECKIN_SETUP,
    @Json(name = "signin_checkin") SIGNIN_CHECKIN,
    @Json(name = "signin_guest_pass") SIGNIN_GUEST_PASS,
    @Json(name = "signin_email") SIGNIN_EMAIL,
    @Json(name = "signin_reset") SIGNIN_RESET,
    @Json(name = "milestone_end") MILESTONE_END,
    @Json(name = "milestone_end_fitness") MILESTONE_END_FITNESS,
    @Json(name = "milestone_begin") MILESTONE_BEGIN,
    /**
     * The JSON name has no underscore between smart and start, unlike the constant.
     */
    @Json(name = "smartstart_primer") SMART_START_PRIMER,
    @Json(name = "primer") PRIMER,
    @Json(name = "height") HEIGHT,
    @Json(name = "weight") WEIGHT,
    @Json(name = "single_select") SINGLE_SELECT,
    @Json(name = "multi_select") MULTI_SELECT,
    @Json(name = "processing_animation") PROCESSING_ANIMATION,
    @Json(name = "frequency") FREQUENCY,
    @Json(name = "weeks") WEEKS,
    @Json(name = "start_date") START_DATE,
    @Json(name = "where_what_when") WHERE_WHAT_WHEN,
    @Json(name = "profile_photo") PROFILE_PHOTO,
    /**
     * UNKNOWN has no Json annotation, so Moshi reads and writes it under its constant name.
     */
    UNKNOWN,

}
