/*
 * Maps one JSON object onto a tree of nested section objects using Moshi. Each key is bound by
 * @Json to a nullable field, and the whole tree is Java Serializable.
 */
package com.melrara.android.model.registration

import com.squareup.moshi.Json
import java.io.Serializable

data class SignIn(
    @Json(name = "is_sign_with_dob_enabled")    val isSignWithDobEnabled: Boolean? = false,
    @Json(name = "initial_sign_in")             val initialSignIn: InitialSignIn? = null,
    @Json(name = "club_info_sign_in")           val clubInfoSignIn: ClubInfoSignIn? = null,
    @Json(name = "ask_if_member")               val askIfMember: AskIfMember? = null,
    @Json(name = "forgot_password")             val forgotPassword: ForgotPassword? = null,
    @Json(name = "forgot_username")             val forgotUserName: ForgotUserName? = null,
    @Json(name = "forgot_member_number")        val forgotMemberNumber: ForgotMemberNumber? = null,
    @Json(name = "login_reminder_24go")         val LoginReminder24Go: LoginReminder24Go? = null,
    @Json(name = "login_reminder_checkin")      val LoginReminderCheckIn: LoginReminderCheckIn? = null,
    @Json(name = "logout_primer")               val logoutPrimer: LogoutPrimer? = null,
    @Json(name = "register_24go")               val register: Register24Go? = null,
    @Json(name = "choose_username")             val chooseUsername: ChooseUsername? = null,
    @Json(name = "set_password")                val setPassword: SetPassword? = null,
    @Json(name = "confirm_your_info")           val confirmYourInfo: ConfirmYourInfo? = null,
    @Json(name = "validate_membership")         val validateMembership: ValidateMembership? = null,
    @Json(name = "confirm_primer")              val confirmPrimer: ConfirmPrimer? = null,
    @Json(name = "account_updated")             val accountUpdated: AccountUpdated? = null,
    @Json(name = "help_menu")                   val helpMenu: List<HelpMenuItem>? = null
) : Serializable
