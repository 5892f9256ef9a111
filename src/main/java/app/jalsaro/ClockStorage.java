package app.jalsaro;

/**
 * A simple interface for storage of the cached NTP time.
 */
interface ClockStorage {

    void save(NtpTime time);

    /**
     * The SharedPreferences implementation returns null when its preferences file is empty.
     */
    NtpTime load();
}
