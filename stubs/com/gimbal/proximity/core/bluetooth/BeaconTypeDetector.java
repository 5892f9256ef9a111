// A stand-in for the Gimbal SDK's BeaconTypeDetector (not served by any Maven registry):
// it keeps the service UUIDs it tells beacon types apart by.
package com.gimbal.proximity.core.bluetooth;

import java.util.UUID;

public class BeaconTypeDetector {
    private final UUID[] serviceUuids;

    public BeaconTypeDetector(UUID[] serviceUuids) {
        this.serviceUuids = serviceUuids;
    }

    public UUID[] getServiceUuids() {
        return serviceUuids;
    }
}
