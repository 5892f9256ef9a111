package com.cynetor.vnwebsdk.types

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What a message from the web page over the bridge asks the app to do.
 */
@Serializable
public enum class BridgeDataMethod {
    /**
     * Messages carry these serial names, not the Kotlin constant names.
     */
    @SerialName("openUrl")
    OPEN_URL,

    @SerialName("close")
    CLOSE,
}
