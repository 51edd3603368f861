/*
 * Validates and reshapes strings for forms, dates and display: email, digit, zip and
 * password-style checks, date conversion from yyyy-MM-dd, casing changes and bold spans. Date
 * parsing failures return null rather than throwing.
 */
package com.melrara.android.extensions

import android.graphics.Typeface.BOLD
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.StyleSpan
import android.util.Patterns
import com.melrara.android.utils.Logger
import java.util.Locale
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

/**
 * A null receiver is not an email.
 */
fun String?.isEmail() = this?.let { Patterns.EMAIL_ADDRESS.matcher(this).matches() } ?: false

fun String?.isNotEmail() = !isEmail()

/**
 * An app link names "app24go" in its scheme or host; the text elsewhere in a web URL doesn't make one.
 */
fun String.isAppLink() =
    Uri.parse(this).let { it.scheme.orEmpty().contains("app24go") || it.authority.orEmpty().contains("app24go") }

fun String.isNumeric() = "^[0-9]+$".toRegex().matches(this)

fun String.isNotNumeric() = !isNumeric()

/**
 * Exactly five ASCII digits: "02139" passes, while "2139" and "0213a" fail.
 */
fun String.isZipCodeFormat() = isNumeric() && length == 5

fun String.changeDateFormat(pattern: String): String? {
    return try {
        // Parsed in the default zone, then reprinted with the caller's pattern; a bad input or
        // pattern yields null.
        val dateTime = DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime(this)
        val formatter = DateTimeFormat.forPattern(pattern)
        formatter.print(dateTime)
    } catch (ex: Throwable) {
        null
    }
}

fun String?.toGMTMillis(): Long? = try {
    // Parsed as midnight UTC, so the result does not depend on the device's zone.
    val dateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd").withZoneUTC()
    val dateTime = dateFormatter.parseDateTime(this).withZone(DateTimeZone.UTC)
    Logger.d("String", "toGMTMillis, dateTime: $dateTime")
    dateTime.millis
} catch (ex: Exception) {
    null
}

fun String.isLengthInRange(min: Int, max: Int): Boolean {
    return length in min..max
}

fun String.containsLowercase() = ".*[a-z].*".toRegex().matches(this)

fun String.containsUppercase() = ".*[A-Z].*".toRegex().matches(this)

fun String.containsAnyDigit() = ".*\\d.*".toRegex().matches(this)

fun String.addInParenthesis(text: String) = "$this ($text)"

/**
 * Only a lowercase first character is title-cased, using the default locale.
 */
fun String.capitalized() = replaceFirstChar {
    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
}

fun String?.toSnakeCaseLowercase() = this?.replace(" ", "_")?.lowercase()

fun String.withBoldedCharacters(first: Int, last: Int): CharSequence {
    return when {
        // Bold only when 0 <= first <= last <= length; "Hello" with 1,3 bolds "el", while 3,1
        // returns the plain string.
        first in 0..length
                && last in 0..length
                && first in 0..last-> {
            SpannableString(this).apply {
                setSpan(StyleSpan(BOLD), first, last, SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        else -> this
    }
}
