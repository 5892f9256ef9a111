// A stand-in for the Gimbal SDK's BeaconTypeDetector (not served by any Maven registry):
// built from the service UUIDs the SDK tells beacon types apart by; the app calls nothing else of it.
package com.gimbal.proximity.core.bluetooth;

import java.util.UUID;

public class BeaconTypeDetector {

    public BeaconTypeDetector(UUID[] serviceUuids) {
    }
}
