/*
 * Parses the fixed list of service UUID strings into UUID objects each time they are asked for.
 */
package config;

import java.util.UUID;

/**
 * The Bluetooth service UUIDs the beacons advertise.
 */
public final class BeaconServiceUuids {
    private static final String[] SERVICE_UUIDS = {
            "7c6a0f3e-52b1-4d8e-9a37-1f0c2b6d4e91",
    };

    private BeaconServiceUuids() {
    }

    public static UUID[] getUuids() {
        // Each call builds a new array; a malformed string would throw IllegalArgumentException in
        // UUID.fromString.
        UUID[] uuids = new UUID[SERVICE_UUIDS.length];
        for (int i = 0; i < SERVICE_UUIDS.length; i++) {
            uuids[i] = UUID.fromString(SERVICE_UUIDS[i]);
        }
        return uuids;
    }
}
