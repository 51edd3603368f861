/*
 * Holds one device calendar's id, name and account details, plus a colon-joined identity string.
 */
package com.melrara.android.calendar.calendarselection

data class Calendar(val id: Long,
                    val name: String?,
                    val accountName: String,
                    val accountType: String,
                    val deviceId: String) {

    /**
     * A null name shows up as the text null, so the result reads like "acct:type:null:dev".
     */
    val calendarIdent
        get() = "$accountName:$accountType:$name:$deviceId"
}
