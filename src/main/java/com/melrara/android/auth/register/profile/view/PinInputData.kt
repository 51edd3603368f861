/*
 * Wraps an optional PIN string value, where null means no PIN is held.
 */
package com.melrara.android.auth.register.profile.view

data class PinInputData(val pinValue: String?)
