package app.jalsaro;

import java.util.Collections;
import java.util.Map;

/**
 * The offset of NTP time from the system clock, in milliseconds.
 */
final class NtpTime {
    private static final String KEY_OFFSET = "offset";

    private final long offset;

    NtpTime(long offset) {
        this.offset = offset;
    }

    /**
     * Restores the time from the map that {@link #toMap()} gave.
     */
    NtpTime(Map<String, Long> map) {
        // The map must hold "offset"; a missing key throws NullPointerException when the Long is
        // unboxed.
        this(map.get(KEY_OFFSET));
    }

    Map<String, Long> toMap() {
        return Collections.singletonMap(KEY_OFFSET, offset);
    }

    /**
     * The system time corrected by the offset, in epoch milliseconds.
     */
    long getTime() {
        // System time 1,000,000 ms with offset -250 gives 999,750.
        return ClockSource.readSystemTime() + offset;
    }
}
