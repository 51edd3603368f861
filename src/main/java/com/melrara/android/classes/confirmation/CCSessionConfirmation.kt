/*
 * Bundles a session's start and end times and its ccs with optional club and share details that
 * default to null. Serializing it needs every field value, ccs included, to be serializable too.
 */
package com.melrara.android.classes.confirmation

import com.melrara.android.classes.coachsession.domain.CCSession
import java.io.Serializable
import org.joda.time.DateTime

data class CCSessionConfirmation(
    val startDateTime: DateTime,
    val endDateTime: DateTime,
    val clubName: String? = null,
    val clubId: Int? = null,
    val clubAddress: String? = null,
    val shareTitle: String? = null,
    val shareDescription: String? = null,
    val sharePoster: String? = null,
    val ccs: CCSession
): Serializable
