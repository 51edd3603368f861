@file:JvmName("GenderKt")

package com.melrara.android.model

/**
 * Matches the exact, case-sensitive toString labels. Any other text yields UNDEFINED.
 */
fun CharSequence.toGender() = when(toString()){
  Gender.MALE.toString() -> Gender.MALE
  Gender.FEMALE.toString() -> Gender.FEMALE
  Gender.PREFER_NOT_TO_SAY.toString() -> Gender.PREFER_NOT_TO_SAY
  Gender.NON_BINARY.toString() -> Gender.NON_BINARY
  else -> Gender.UNDEFINED
}
