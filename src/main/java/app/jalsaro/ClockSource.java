package app.jalsaro;

/**
 * Provides access to the system time and fails when the system time is unavailable.
 */
final class ClockSource {

    static long readSystemTime() {
        final long systemTime = System.currentTimeMillis(); // epoch time in milliseconds

        // Zero, the epoch itself, is treated as an unavailable clock and raises AssertionError.
        if (systemTime == 0) {
            throw new AssertionError("system clock error: system time unavailable");
        }

        return systemTime;
    }
}
