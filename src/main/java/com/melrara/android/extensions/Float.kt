/*
 * Formats a Float to two decimals, so 3.14159 becomes "3.14".
 */
package com.melrara.android.extensions

fun Float.printWithTwoDecimals(): String = String.format("%.2f", this)
