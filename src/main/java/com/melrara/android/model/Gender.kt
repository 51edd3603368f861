/*
 * Lists gender choices, each with the one-letter key Moshi uses in JSON and a display label from
 * toString.
 */
package com.melrara.android.model

import com.squareup.moshi.Json

enum class Gender(val key: String) {
  @Json(name = "m")
  MALE("m") {
    override fun toString(): String = "Male"
  },
  @Json(name = "f")
  FEMALE("f") {
    override fun toString(): String = "Female"
  },
  @Json(name = "i")
  NON_BINARY("i") {
    override fun toString(): String = "Non Binary"
  },
  @Json(name = "u")
  PREFER_NOT_TO_SAY("u") {
    override fun toString(): String = "Prefer Not To Say"
  },
  UNDEFINED("");
}

/**
 * Matches the display label, not the key, and case counts: "Male" gives MALE, but "m" or "male"
 * gives UNDEFINED.
 */
fun CharSequence.toGender() = when(toString()){
  Gender.MALE.toString() -> Gender.MALE
  Gender.FEMALE.toString() -> Gender.FEMALE
  Gender.PREFER_NOT_TO_SAY.toString() -> Gender.PREFER_NOT_TO_SAY
  Gender.NON_BINARY.toString() -> Gender.NON_BINARY
  else -> Gender.UNDEFINED
}
