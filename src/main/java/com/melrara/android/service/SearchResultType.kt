/*
 * Each constant's toString returns its value, so string interpolation produces the value string
 * rather than the constant name.
 */
package com.melrara.android.service

enum class SearchResultType(val value: String) {
    GROUP_CLASSES("group_classes") {
        override fun toString(): String {
            return value
        }
    },
    STREAMS_AND_DEMOS("streams|demo_videos") {
        override fun toString(): String {
            return value
        }
    },
    PLANS("plans") {
        override fun toString(): String {
            return value
        }
    }
}
