package com.melrara.android.analytics

import com.segment.analytics.Properties
import kotlin.collections.toMutableMap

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
    // Every value ends up as its toString(); a null becomes "null". When two paths flatten to the
    // same key, the later one wins.
    val output = HashMap<String, String>()
    val disassembled = flattening(toMap())
    output.putAll(disassembled.map { it.key to it.value.toString() })
    return output
}

private fun flattening(
    source: Map<*, *>,
    prefix: String = ""
): Map<String, Any> {
    // The dot is added only for a non-empty prefix, so top-level keys carry no leading dot.
    val prefix = if (prefix.isNotEmpty()) "$prefix." else prefix
    val output = mutableMapOf<String, Any>()

    source.forEach {
        val current = "$prefix${it.key}"
        var currentMap = mutableMapOf<String, Any>()
        val (_, value) = it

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

/**
 * Used for lists nested directly inside other lists; prefix is the path up to the inner list.
 */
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
