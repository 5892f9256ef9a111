package app.jalsaro;

/**
 * A list of NTP servers ready for use.
 */
enum NtpServer implements HostProvider {

    APPLE("time.apple.com"),
    GOOGLE("time.google.com"),
    MICROSOFT("time.microsoft.com"),
    /**
     * SecureEntryClock uses this entry unless a custom host is set.
     */
    NTP_POOL_PROJECT("pool.ntp.org");

    private String host;

    NtpServer(String host) {
        this.host = host;
    }

    @Override
    public String getHost() {
        return host;
    }
}
