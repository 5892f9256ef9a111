/*
 * Checks, with a stub resolver, the order in which UriResolver.resolve tries names: the cached
 * name, then only the first override, then the base, giving null when all of them miss. Also
 * checks ExtraMaps.toString.
 */
package app.pipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import function.Function;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UriResolverTest {
    // "miss..." names resolve to null
    private final Function<String, Uri> resolver = name -> name.startsWith("miss") ? null : Uri.parse("https://localhost/" + name);

    /**
     * The varargs collect the overrides into the array passed to UriResolver.
     */
    private Uri resolve(String cached, String base, String... overrides) {
        return UriResolver.resolve(cached, base, overrides, resolver);
    }

    @Test
    public void resolvesCachedThenFirstOverrideThenBase() {
        assertEquals("https://localhost/c", resolve("c", "b", "o").toString());
        assertEquals("https://localhost/o", resolve("miss", "b", "o").toString());
        // o2 is never tried: a miss on the first override falls straight through to the base.
        assertEquals("https://localhost/b", resolve("miss", "b", "miss", "o2").toString());
        assertEquals("https://localhost/b", resolve(null, "b", null, "o2").toString());
        assertNull(resolve(null, "miss-base", "miss"));
        // A null overrides array and a null base are accepted and give null.
        assertNull(UriResolver.resolve("miss", null, null, resolver));
    }

    @Test
    public void extraMapsPrintBothMaps() {
        ImageListener.ExtraMaps maps = new ImageListener.ExtraMaps();
        assertEquals("pipe: null, view: null", maps.toString());
        Map<String, Object> pipe = new HashMap<>();
        pipe.put("uri", "u");
        maps.pipeExtras = pipe;
        assertEquals("pipe: {uri=u}, view: null", maps.toString());
    }
}
