/*
 * Gives each check-in payload a one-letter device type code.
 */
package com.melrara.checkindataprovider

enum class DeviceType(val key: String) {
    WatchDevice("W"),

    PhoneDevice("P")
}
