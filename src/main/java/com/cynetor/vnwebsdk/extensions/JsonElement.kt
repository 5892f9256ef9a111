/*
 * Extension helpers that read a kotlinx JsonElement as text, as a JsonArray, or as a list of
 * strings.
 */
package com.cynetor.vnwebsdk.extensions

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

fun JsonElement.getAsString(): String {
    // This works on the JSON text and removes every double quote, escaped ones too, so the
    // primitive a"b becomes a\b.
    return this.toString().replace("\"", "")
}

fun JsonElement.getAsJsonArray(): JsonArray? {
    return this as? JsonArray
}

fun JsonElement.getAsStringList(): List<String> {
    // Any element that is not an array yields an empty list.
    return (this as? JsonArray)?.let { Json.decodeFromJsonElement<List<String>>(it) } ?: listOf()
}
