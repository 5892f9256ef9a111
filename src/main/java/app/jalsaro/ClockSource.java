package app.jalsaro;

/**
 * Provides access to the system time and fails when the system time is unavailable.
 */
final class ClockSource {

    static long readSystemTime() {
        final long SystemTime = System.currentTimeMillis(); // epoch time in milliseconds

        // Zero, the epoch itself, is treated as an unavailable clock and raises AssertionError.
        boolean success = (SystemTime != 0);
        if (success == false) {
            throw new AssertionError("system clock error: system time unavailable");
        }

        return SystemTime;
    }
}
