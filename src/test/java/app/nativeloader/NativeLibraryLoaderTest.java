package app.nativeloader;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs on the host JVM, whose library path holds the JDK's native libraries.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeLibraryLoaderTest {

    @Test
    public void loadsALibraryThroughSoLoader() {
        // libprefs ships in every JDK's lib dir (on the JVM's library path) and nothing here loads
        // it before; without SoLoader.init, SoLoader hands the name to System.loadLibrary.
        assertTrue(new NativeLibraryLoader().loadLibrary("prefs", 1));
    }
}
