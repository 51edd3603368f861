/*
 * Holds the credential and profile fields sent in an authentication request body. Moshi serializes
 * it, and the @Json names map the multi-word properties to snake_case keys. Callers can set the
 * mutable properties directly, or chain Builder setters and then call build. build copies every
 * collected value onto a fresh AuthRequest. All fields are nullable and default to null, so any
 * field left unset is sent as null.
 */
package com.melrara.android.model.request

import com.squareup.moshi.Json

class AuthRequest(
        var username: String? = null,
        var email: String? = null,
        var password: String? = null,
        var birthday: String? = null,
        @Json(name = "member_ident")
        var memberIdent: String? = null,
        @Json(name = "first_name")
        var firstName: String? = null,
        @Json(name = "last_name")
        var lastName: String? = null,
        @Json(name = "checkin_code")
        var checkinCode: String? = null
) {

    /**
     * Each setter returns the same Builder so calls can be chained; calling a setter twice keeps
     * the last value.
     */
    class Builder {
        private var memberIdent: String? = null
        private var username: String? = null
        private var email: String? = null
        private var password: String? = null
        private var birthday: String? = null
        private var firstName: String? = null
        private var lastName: String? = null
        private var checkinCode: String? = null


        fun memberIdent(member: String?): Builder {
            memberIdent = member
            return this
        }

        fun username(username: String?): Builder {
            this.username = username
            return this
        }

        fun email(email: String?): Builder {
            this.email = email
            return this
        }

        fun password(password: String?): Builder {
            this.password = password
            return this
        }

        fun birthday(dob: String?): Builder {
            birthday = dob
            return this
        }

        fun firstName(firstName: String?): Builder {
            this.firstName = firstName
            return this
        }

        fun lastName(lastName: String?): Builder {
            this.lastName = lastName
            return this
        }

        /**
         * No Builder setter assigns checkinCode, so build copies null for it; assign it on the
         * returned object when needed.
         */
        fun build(): AuthRequest {
            val authRequest = AuthRequest()
            authRequest.memberIdent = memberIdent
            authRequest.email = email
            authRequest.password = password
            authRequest.birthday = birthday
            authRequest.checkinCode = checkinCode
            authRequest.firstName = firstName
            authRequest.lastName = lastName
            authRequest.username = username
            return authRequest
        }
    }

    companion object {
        /**
         * A date-only pattern; birthday is a plain String and is not formatted anywhere in this
         * class.
         */
        const val DATE_TIME_FORMAT_SERVER = "yyyy-MM-dd"
    }
}
