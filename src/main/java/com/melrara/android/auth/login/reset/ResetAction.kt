package com.melrara.android.auth.login.reset

import java.io.Serializable

/**
 * Selects which reset request onSubmit sends; Serializable so it can travel in a Bundle.
 */
enum class ResetAction : Serializable {
    /** forgot username */
    USERNAME,

    /** forgot password */
    PASSWORD,

    /** forgot member number */
    MEMBER_NUMBER
}
