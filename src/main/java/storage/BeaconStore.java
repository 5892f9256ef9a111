package storage;

/**
 * A store of beacons, named by the manager that builds it.
 */
public class BeaconStore {

    /**
     * The name is not stored; the constructor does nothing with it.
     */
    public BeaconStore(String name) {
    }
}
