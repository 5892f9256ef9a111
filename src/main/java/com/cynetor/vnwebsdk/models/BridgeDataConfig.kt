/*
 * Serializable bridge configuration with an optional method and named raw JSON values; both are
 * mutable and default to null and empty.
 */
package com.cynetor.vnwebsdk.models

import com.cynetor.vnwebsdk.types.BridgeDataMethod
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
public data class BridgeDataConfig(
    public var method: BridgeDataMethod? = null,
    public var data: Map<String, JsonElement> = mapOf(),
)
