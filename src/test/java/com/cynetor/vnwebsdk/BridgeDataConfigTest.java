/*
 * Decodes BridgeDataConfig with the default kotlinx Json instance and checks the JsonElement
 * extension helpers. An array comes back as itself or as a list of strings, while other elements
 * give null or an empty list.
 */
package com.cynetor.vnwebsdk;

import static com.cynetor.vnwebsdk.extensions.JsonElementKt.getAsJsonArray;
import static com.cynetor.vnwebsdk.extensions.JsonElementKt.getAsString;
import static com.cynetor.vnwebsdk.extensions.JsonElementKt.getAsStringList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cynetor.vnwebsdk.models.BridgeDataConfig;
import com.cynetor.vnwebsdk.types.BridgeDataMethod;

import java.util.Arrays;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgeDataConfigTest {

    private static BridgeDataConfig decode(String json) {
        return Json.Default.decodeFromString(BridgeDataConfig.Companion.serializer(), json);
    }

    @Test
    public void decodesWithAndWithoutMethodAndData() {
        BridgeDataConfig config = decode(
                "{\"method\":\"openUrl\",\"data\":{\"url\":\"https://localhost/a\"}}");
        // The JSON value "openUrl" maps to the OPEN_URL constant.
        assertEquals(BridgeDataMethod.OPEN_URL, config.getMethod());
        assertEquals("https://localhost/a", getAsString(config.getData().get("url")));

        BridgeDataConfig empty = decode("{}");
        // With both keys absent, method decodes to null but data decodes to an empty map, not
        // null.
        assertNull(empty.getMethod());
        assertTrue(empty.getData().isEmpty());
    }

    @Test
    public void jsonElementHelpers() {
        JsonObject data = (JsonObject) Json.Default.parseToJsonElement(
                "{\"tags\":[\"x\",\"y\"],\"quote\":\"say \\\"hi\\\"\",\"n\":3}");
        JsonElement tags = data.get("tags");
        assertSame(tags, getAsJsonArray(tags));
        assertEquals(Arrays.asList("x", "y"), getAsStringList(tags));
        // An object is not an array, so the array helper gives null and the list helper gives an
        // empty list.
        assertNull(getAsJsonArray(data));
        assertTrue(getAsStringList(data).isEmpty());
        // A numeric primitive yields its text.
        assertEquals("3", getAsString(data.get("n")));
        assertEquals("say \\hi\\", getAsString(data.get("quote")));
    }
}
