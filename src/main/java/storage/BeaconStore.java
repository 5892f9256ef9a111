package storage;

/**
 * A store of beacons, known by its name.
 */
public class BeaconStore {
    private final String name;

    public BeaconStore(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
