/*
 * Sends analytics events and screen views to both Segment and Adobe Mobile Core from one base
 * class that AuthAnalytics and BarrierAnalytics extend. track and screen add the hashed email kept
 * by PreferencesManager to the caller's Properties. They look up per-event integration opt-outs
 * from a remote-config JSON blacklist, then hand the data to Segment and, flattened into dotted
 * string keys, to Adobe. Daily throttling stores each event's last send time in
 * PreferencesManager, and the last screen name lives in a companion field that serves as the next
 * screen's referrer.
 */
package com.melrara.android.analytics

import com.adobe.marketing.mobile.MobileCore
import com.segment.analytics.Options
import com.segment.analytics.Properties
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.melrara.android.YTApplication
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.extensions.audioManager
import com.melrara.android.service.ApiManager
import com.melrara.android.utils.Logger
import com.melrara.android.utils.remoteconfig.FirebaseRemoteConfigAccessor
import com.melrara.android.utils.remoteconfig.RemoteConfigParameter
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.DateTimeZone
import kotlin.collections.toMutableMap

@Suppress("TooManyFunctions")
open class Analytics {
    companion object {
        const val startSecondsKey = "start_sec"
        const val TAG = "Analytics"
        /**
         * Held in the companion, so every Analytics subclass shares one value; screen() reads it
         * as the referrer before overwriting it, so the first screen after process start gets an
         * empty referrer.
         */
        var lastKnownScreen = ""
    }

    protected val moshi: Moshi by lazy {
        ApiManager.defaultMoshi
    }

    fun getProperties(name: String, item: Any?): Properties {
        val properties = Properties()
        properties.putValue(name, getMap(item))
        return properties
    }

    fun getMap(item: Any?): Map<String, Any>? {
        if (item == null) {
            return null
        }
        // Round-trips item through JSON with its runtime class's adapter to get a plain map; with
        // Any as the value type Moshi returns nested Maps, Lists, Strings, Booleans and Doubles,
        // so an Int field of 3 comes back as 3.0.
        val serialized = moshi.adapter(item.javaClass).toJson(item)
        log(serialized)
        val parametrizedType = Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java
        )
        return moshi.adapter<Map<String, Any>>(parametrizedType).fromJson(serialized)
    }

    /**
     * With limitToDaily the event is sent at most once in a rolling 24 hours, as trackOnceADay
     * does.
     */
    fun track(
        event: String,
        properties: Properties = Properties(),
        shouldReportMusic: Boolean = true,
        limitToDaily: Boolean = false
    ) {
        if (limitToDaily) {
            val key = event + "_sent_time"
            val currentTimeInMillis = DateTime.now(DateTimeZone.UTC).millis
            // Uses the same event_sent_time key as trackOnceADay, so both throttle one event
            // together; a call exactly 86,400,000 ms after the stored time is still dropped
            // because of <=.
            if (currentTimeInMillis - PreferencesManager.getLastTrackEventOncePerDay(key) <= DateTimeConstants.MILLIS_PER_DAY) return
            // The timestamp is saved before anything is sent, so it is recorded even when no
            // application instance exists below.
            PreferencesManager.trackEventOncePerDay(key, currentTimeInMillis)
        }
        Logger.v("Sending analytics", "Track $event: $properties")
        if (shouldReportMusic) {
            val audioManager = YTApplication.getInstance()?.audioManager
            // Mutates the caller's Properties object; secondaryAudio is false when no AudioManager
            // can be reached.
            properties.putValue(
                "secondaryAudio",
                if (audioManager == null) {
                    false
                } else {
                    audioManager.isMusicActive
                }
            )
        }

        val options = getOptionsOrNull(event)
        YTApplication.getInstance()?.let {
            val email = PreferencesManager.getEmailHash()
            // Written as returned, whereas screen() substitutes an empty string for null.
            properties["emailHash"] = email

            com.segment.analytics.Analytics.with(it)
                .track(event, properties, options)

            // Adobe takes only String values, so nested maps and lists are flattened into dotted
            // keys first.
            MobileCore.trackAction(
                event,
                properties.asAdobeAnalyticsMap()
            )
        }
    }

    fun screen(name: String, properties: Properties = Properties()) {
        Logger.v("Sending analytics", "Screen $name: $properties")
        val options = getOptionsOrNull(name)
        YTApplication.getInstance()?.let {
            val userEmail = PreferencesManager.getEmailHash()
            // The previous name must be read as referrer before this name replaces it; both steps
            // only happen when an application instance exists.
            properties["referrer"] = lastKnownScreen
            lastKnownScreen = name
            properties["emailHash"] = userEmail ?: ""

            com.segment.analytics.Analytics.with(it)
                .screen(
                    null,
                    name,
                    properties,
                    options
                )

            MobileCore.trackState(
                name,
                properties.asAdobeAnalyticsMap()
            )
        }
    }

    /**
     * Expects a JSON object mapping event names to lists of integration names, e.g. {"Login":
     * ["A", "B"]} gives the Login event an Options with A and B set to false; an empty string, an
     * absent event or a parse failure returns null, and a failure is reported, not thrown.
     */
    private fun getOptionsOrNull(currentEventName: String): Options? {
        val parametrizedType = Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java
        )
        var options: Options? = null
        val blackListValue =
            FirebaseRemoteConfigAccessor.getString(RemoteConfigParameter.SEGMENT_BLACK_LIST)
        if (blackListValue.isNotEmpty()) {
            try {
                @Suppress("UNCHECKED_CAST")
                val map = moshi.adapter<Map<String, Any>>(parametrizedType)
                    .fromJson(blackListValue) as? Map<String, List<String>>
                if (map != null && map.containsKey(currentEventName)) {
                    options = Options()
                    map[currentEventName]?.forEach { integration ->
                        options.setIntegration(integration, false)
                    }
                }
            } catch (exception: Exception) {
                Logger.report(
                    TAG, "There was a problem deserializing segment destination blacklist from remote " +
                        "config ${RemoteConfigParameter.SEGMENT_BLACK_LIST.key}: $blackListValue", exception
                )
            }
        }
        return options
    }

    /**
     * Same throttle as track(limitToDaily = true), but it sends first and saves the timestamp
     * after; with a last send at 0 ms, a call at 86,400,000 ms is skipped and one at 86,400,001 ms
     * sends.
     */
    fun trackOnceADay(event: String) {
        val key = event + "_sent_time"
        val lastEventTime = PreferencesManager.getLastTrackEventOncePerDay(key)
        val currentTimeInMillis = DateTime.now(DateTimeZone.UTC).millis
        if (currentTimeInMillis - lastEventTime > DateTimeConstants.MILLIS_PER_DAY) {
            Logger.v(
                TAG,
                "Event: $event tracked at ${DateTime(currentTimeInMillis, DateTimeZone.UTC)}"
            )
            track(event)
            PreferencesManager.trackEventOncePerDay(key, currentTimeInMillis)
        }
    }

    private fun log(text: String) {}
}

/**
 * Converts AA [Properties] into Adobe Analytics compatible map of String/String.
 * Example from:
 *
 * mapOf("firstLevel" to
 *          mapOf("secondLevel" to
 *             mapOf("thirdLevel" to
 *                mapOf("name" to "value")
 *              )
 *             )
 *      }
 *
 * To:
 *
 * mapOf("firstLevel.secondLevel.thirdLevel.name" to "value")
 *
 */
internal fun Properties.asAdobeAnalyticsMap(): Map<String, String> {
    val output = HashMap<String, String>()
    val disassembled = flattening(toMap())
    // Every leaf goes through toString, so a Double 3.0 arrives as "3.0" and a null leaf as
    // "null".
    output.putAll(disassembled.map { it.key to it.value.toString() })
    return output
}

private fun flattening(
    source: Map<*, *>,
    prefix: String = ""
): Map<String, Any> {
    // Only a non-empty prefix gets a trailing dot, so top-level keys have no leading dot.
    val prefix = if (prefix.isNotEmpty()) "$prefix." else prefix
    val output = mutableMapOf<String, Any>()

    source.forEach {
        val current = "$prefix${it.key}"
        var currentMap = mutableMapOf<String, Any>()
        val (_, value) = it

        // For {"a": {"b": 1}, "c": ["x", ["y"]]} this yields a.b=1, c.0=x and, through the list
        // overload with prefix c.1, c.1.0=y.
        when (value) {
            is Map<*, *> -> output.putAll(flattening(value, current))
            is List<*> -> value.forEachIndexed { index, item ->
                when (item) {
                    is List<*> -> currentMap = flattening(item, "$current.$index").toMutableMap()
                    is Map<*, *> -> currentMap = flattening(item, "$current.$index").toMutableMap()
                    else -> currentMap["${current}.${index}"] = item.toString()
                }
                output.putAll(currentMap)
            }
            else -> output["$current"] = value.toString()
        }
    }
    return output
}

private fun flattening(
    source: List<*>,
    prefix: String = ""
): Map<String, Any> {
    val prefix = if (prefix.isNotEmpty()) "$prefix." else prefix
    val output = mutableMapOf<String, Any>()

    source.forEachIndexed { index, item ->
        var currentMap = mutableMapOf<String, Any>()
        val current = "$prefix$index"
        when (item) {
            is List<*> -> currentMap = flattening(item, current).toMutableMap()
            is Map<*, *> -> currentMap = flattening(item, current).toMutableMap()
            else -> currentMap[current] = item.toString()
        }
        output.putAll(currentMap)
    }

    return output
}
