/*
 * Carries the trainer-code check result; error stays null when the response omits it.
 */
package com.melrara.android.plans.data

data class TrainerCodeValidationResponse(
    val error: String? = null
)
