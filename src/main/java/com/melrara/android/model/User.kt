/*
 * Moshi decodes this class by its @Json key names, and it travels as a Serializable and as an
 * AuthResult. The helpers below only read the decoded fields. The name helpers skip null parts.
 * The flag checks compare nullable Booleans with true. getCaloriesBurned converts the stored
 * pounds to kilograms. getPropertyValue encodes the whole user back into a JSON-shaped map through
 * one shared, lazily built adapter, then looks up a single key.
 */
package com.melrara.android.model

import com.melrara.android.model.registration.NextAction
import com.melrara.android.model.result.AuthResult
import com.melrara.android.model.schedule.UserCalendar
import com.segment.analytics.Properties
import com.squareup.moshi.Json
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.Serializable
import kotlin.math.roundToInt

/**
 * The signed-in app user as GET users/me sends it (class_name "user"). Every key may be missing,
 * so each property has a default and User() is the empty user.
 */
data class User(
    @Json(name = "error") override val error: String? = null,
    @Json(name = "message") override val message: String? = null,
    @Json(name = "class_name") override val className: String? = null,

    @Json(name = "id") val id: String? = null,
    @Json(name = "member_id") val memberId: String? = null,
    @Json(name = "employee_number") val employeeNumber: String? = null,
    @Json(name = "first_name") val firstName: String? = null,
    @Json(name = "last_name") val lastName: String? = null,
    @Json(name = "email") val email: String? = null,
    @Json(name = "email_hash") val emailHash: String? = null,
    @Json(name = "phone") val phone: String? = null,
    @Json(name = "birthday") val birthday: String? = null,
    @Json(name = "avatar") val avatar: String? = null,
    /** Pounds. */
    @Json(name = "weight") val weight: Float? = null,
    @Json(name = "height") val height: Float? = null,
    @Json(name = "member") val member: Member? = null,
    @Json(name = "my24") val my24: My24? = null,
    @Json(name = "next_action") val nextAction: NextAction? = null,
    @Json(name = "is_setup") val isSetUp: Boolean = false,
    @Json(name = "is_member") val isMember: Boolean = false,
    @Json(name = "is_using_sso") val isUsingSSO: Boolean? = null,
    @Json(name = "is_check_in_enabled") val isCheckInEnabled: Boolean = false,
    @Json(name = "is_ccs_eligible") val isCCSEligible: Boolean? = null,
    @Json(name = "is_smartstart_plan_view_allowed") val isSmartStartPlanViewAllowed: Boolean = false,
    @Json(name = "is_smart_workout_building_allowed") val isSmartWorkoutBuildingAllowed: Boolean = false,
    @Json(name = "can_add_classes_to_plan") val canAddClassesToPlan: Boolean = false,
    @Json(name = "plan_gx_classes") val planGxClasses: List<String>? = null,
    @Json(name = "last_profile_step") val lastProfileStep: String? = null,
    @Json(name = "scheduled_count") val scheduledCount: Int? = null,
    @Json(name = "can_see_trainer_schedule") val canSeeTrainerSchedule: Boolean? = null,
    @Json(name = "permissions") val permissions: List<String>? = null,
    @Json(name = "user_filters") val userFilters: List<UserFilter>? = null,
    @Json(name = "user_calendars") val userCalendars: List<UserCalendar>? = null,
    @Json(name = "trainers") val trainers: List<Trainer>? = null,
    @Json(name = "is_avatar_verified") val isAvatarVerified: Boolean? = null,
    @Json(name = "can_edit_avatar") val canEditAvatar: Boolean? = null,
    @Json(name = "profile_picture_consent") val profilePictureConsent: Boolean? = null,
    @Json(name = "profile_photo_check_in_required") val profilePhotoCheckInRequired: Boolean? = null,
    @Json(name = "group_training_access") val groupTrainingAccess: String? = null,
    @Json(name = "membership_tier") val membershipTier: String? = null,
    @Json(name = "buddy_pass") val buddyPass: Boolean? = null,
    @Json(name = "is_buddy") val isBuddy: Boolean? = null,
) : Serializable, AuthResult {

    // Null names are dropped before joining, so there is no stray space: first "Ann" with a null
    // last name gives "Ann", and two nulls give "".
    val fullName: String
        get() = listOfNotNull(firstName, lastName).joinToString(" ")

    // Each non-null name adds its first character, uppercased; an empty name adds nothing because
    // firstOrNull is null. For example, "ann" and "lee" give "AL".
    fun getNameInitials(): String =
        listOfNotNull(firstName, lastName).mapNotNull { it.firstOrNull()?.uppercaseChar() }.joinToString("")

    // A missing permissions list counts as no permission. The match is List.contains, so it is
    // exact and case-sensitive.
    fun hasPermission(permission: String): Boolean = permissions?.contains(permission) == true

    /** The membership of a member whose membership is no longer active. */
    fun hasExpiredMembership(): Boolean = member?.isActive == false

    // This check and the next two compare with true, so a key the server left out (null) reads as
    // false.
    fun hasVerifiedProfilePhoto(): Boolean = isAvatarVerified == true

    fun canEditProfilePhoto(): Boolean = canEditAvatar == true

    fun hasGrantedProfilePictureConsent(): Boolean = profilePictureConsent == true

    /** Calories from METs x body weight (kg) x hours; null while the weight is unknown. */
    fun getCaloriesBurned(mets: Float, seconds: Int): Int? =
        weight?.let { (mets * it * POUNDS_TO_KG * seconds / 3600f).roundToInt() }

    /** The value the server sends under the JSON key [ident] (a profile question's ident). */
    fun getPropertyValue(ident: String): Any? =
        (jsonAdapter.toJsonValue(this) as? Map<*, *>)?.get(ident)

    // A new Properties is built on each call, so callers can add keys without touching other
    // events. The email goes out only as its hash.
    fun getSegmentProperties(): Properties = Properties()
        .putValue("user_id", id)
        .putValue("email_hash", emailHash)
        .putValue("is_member", isMember)

    companion object {
        // Java serialization compares this value when it reads back a stored User. As a const in
        // the companion, it becomes a static field of User, where serialization looks for it.
        const val serialVersionUID = 1L
        // Worked example for getCaloriesBurned: 150 lb × 0.45359236 ≈ 68.04 kg; with 8 METs over
        // 1800 s, 8 × 68.04 × 0.5 ≈ 272.2, which rounds to 272.
        private const val POUNDS_TO_KG = 0.45359236f
        // The adapter is built once, on the first getPropertyValue call, and then reused. lazy's
        // default mode makes that first build synchronized.
        private val jsonAdapter by lazy {
            // KotlinJsonAdapterFactory reads the @Json annotations, so the encoded map is keyed by
            // server names such as "first_name", not by property names.
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(User::class.java)
        }
    }
}
