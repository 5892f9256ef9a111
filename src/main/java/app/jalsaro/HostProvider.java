package app.jalsaro;

/**
 * Provides the host prop used to query the NTP server.
 */
public interface HostProvider {
    /**
     * Returns a hostname that NtpSyncer resolves with InetAddress.getByName.
     */
    String getHost();
}
