package app.jalsaro;

/**
 * Provides a host provider which allows the clients to provide their own hosts.
 */
class CustomHostProvider implements HostProvider {
    private final String host;

    CustomHostProvider(String host) {
        // Stores the host as given; SecureEntryClock only builds one from a non-blank name.
        this.host = host;
    }

    @Override
    public String getHost() {
        return host;
    }
}
