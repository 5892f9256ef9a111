package app.beacon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import config.BeaconServiceUuids;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GimbalBeaconManagerTest {

    @Test
    public void getInstanceBuildsOneManagerFromTheConfiguredUuids() {
        GimbalBeaconManager manager = GimbalBeaconManager.getInstance();
        assertSame(manager, GimbalBeaconManager.getInstance());
        assertArrayEquals(BeaconServiceUuids.getUuids(), manager.beaconTypeDetector.getServiceUuids());
        assertEquals("gimbalBeacons", manager.beaconCache.getName());
    }
}
