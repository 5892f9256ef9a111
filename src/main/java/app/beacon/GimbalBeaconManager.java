/*
 * Lazily builds one shared holder for beacon helpers: a cache, a type detector configured with the
 * service UUIDs read from configuration, and a store named "gimbalBeacons". Callers reach all of
 * them through getInstance and the public fields.
 */
package app.beacon;

import cache.Cache;

import com.gimbal.proximity.core.bluetooth.BeaconTypeDetector;

import java.util.UUID;

import scanner.BeaconScanner;

import storage.BeaconStore;

public final class GimbalBeaconManager {
    private static GimbalBeaconManager instance = null;
    public final Cache cache;
    /**
     * Never assigned in this class, so it stays null unless a caller sets it.
     */
    public BeaconScanner scanner;

    public BeaconTypeDetector beaconTypeDetector;
    public BeaconStore beaconCache;

    private GimbalBeaconManager() {
        this.cache = new Cache();

        UUID[] serviceUuids = config.BeaconServiceUuids.getUuids();
        new com.gimbal.proximity.core.bluetooth.b();

        beaconTypeDetector = new BeaconTypeDetector(serviceUuids);

        beaconCache = new BeaconStore("gimbalBeacons");
    }

    public static GimbalBeaconManager getInstance() {
        if(instance == null) {
            instance = new GimbalBeaconManager();
        }
        return instance;
    }
}
