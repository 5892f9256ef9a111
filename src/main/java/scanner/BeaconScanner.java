package scanner;

/**
 * Scans for beacons; the beacon manager holds one once it is assigned.
 */
public interface BeaconScanner {
}
