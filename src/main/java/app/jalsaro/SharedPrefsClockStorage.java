/*
 * Stores an NtpTime in SharedPreferences as one long per key from toMap. It rebuilds the time from
 * every long-valued entry found there. load returns null only when the preferences hold no entries
 * at all.
 */
package app.jalsaro;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * An implementation of {@link ClockStorage} that uses {@link SharedPreferences}.
 */
final class SharedPrefsClockStorage implements ClockStorage {

    private final SharedPreferences prefs;

    SharedPrefsClockStorage(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public void save(NtpTime time) {
        for (Map.Entry<String, Long> entry : time.toMap().entrySet()) {
            // Each entry gets its own editor and apply, so the values are written one by one
            // rather than as a single batch.
            prefs.edit().putLong(entry.getKey(), entry.getValue()).apply();
        }
    }

    @Override
    public NtpTime load() {
        Map<String, ?> prefsMap = prefs.getAll();
        NtpTime loadedTime = null;
        if (prefsMap.size() > 0) {
            Map<String, Long> longMap = new HashMap<>();
            for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
                // Values that are not longs are skipped. If every entry is skipped, an NtpTime is
                // still built from the empty map.
                if (entry.getValue() instanceof Long) {
                    longMap.put(entry.getKey(), (Long) entry.getValue());
                }
            }
            loadedTime = new NtpTime(longMap);
        }
        return loadedTime;
    }
}
