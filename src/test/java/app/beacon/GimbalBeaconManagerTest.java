/*
 * Checks that GimbalBeaconManager.getInstance returns the same object on repeated calls, and that
 * this instance has its cache, beacon type detector and beacon cache set. Robolectric supplies the
 * Android classes.
 */
package app.beacon;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GimbalBeaconManagerTest {

    @Test
    public void getInstanceBuildsOneManagerWithItsParts() {
        GimbalBeaconManager manager = GimbalBeaconManager.getInstance();
        // assertSame compares references, so an equal but separate second instance would fail.
        assertSame(manager, GimbalBeaconManager.getInstance());
        assertNotNull(manager.cache);
        assertNotNull(manager.beaconTypeDetector);
        assertNotNull(manager.beaconCache);
    }
}
