/*
 * Keeps a stored NTP-derived time for the app and refreshes it in the background. One instance,
 * built from the application context, stores its data in a private SharedPreferences file.
 * syncWithListener first checks connectivity. It then runs NtpSyncer on a single-thread executor
 * against the static server, saves the returned offset as an NtpTime, and broadcasts complete,
 * fail or offline. getSyncedTime rereads storage on every call, so it returns the last saved
 * value, or null if nothing is stored.
 */
package app.jalsaro;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import broadcast.Broadcasts;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SecureEntryClock {
    /**
     * Static, so a host set through getInstanceWithHost applies to every later sync of the one
     * instance.
     */
    private static HostProvider server = NtpServer.NTP_POOL_PROJECT;
    /**
     * One worker thread, so queued syncs run one at a time in the order they were submitted.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    private static ClockStorage storage;
    private static NtpTime cachedTime;
    private Context context;
    private static SecureEntryClock instance;

    private SecureEntryClock(@NonNull Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold the caller's context.
        this.context = context.getApplicationContext();

        SharedPreferences sp = this.context.getSharedPreferences("com.dranotix.presence.secure_entry_preferences",
                Context.MODE_PRIVATE);
        storage = new SharedPrefsClockStorage(sp);
    }

    public static SecureEntryClock getInstance(@NonNull Context context) {
        if (instance == null)
            instance = new SecureEntryClock(context);
        return instance;
    }

    /**
     * A null or blank hostname leaves the current server unchanged. A non-blank one replaces it
     * even when the instance already exists.
     */
    public static SecureEntryClock getInstanceWithHost(@NonNull Context context, String hostname) {
        if (hostname != null && !hostname.trim().isEmpty())
            server = new CustomHostProvider(hostname);
        return getInstance(context);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        return activeNetwork != null && activeNetwork.isConnected();
    }

    private void loadCachedTime() {
        cachedTime = storage.load();
    }

    public Date getSyncedTime() {
        cachedTime = storage.load();
        return (cachedTime != null) ? new Date(cachedTime.getTime()) : null;
    }

    public void sync() {
        syncWithListener(null);
    }

    public void syncWithListener(@Nullable final SyncListener listener) {
        loadCachedTime();

        // With no connected network nothing is queued. The listener gets onError on the calling
        // thread and the offline broadcast is sent.
        if (isNetworkAvailable()) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    // Both callbacks below run on the executor thread, not on the thread that
                    // called syncWithListener.
                    NtpSyncer.syncTime(server, new SyncListener() {

                        @Override
                        public void onSuccess(long offset, Date syncedTime) {
                            cachedTime = new NtpTime(offset);
                            // Saved before the listener and broadcast run, so a getSyncedTime call
                            // made from either already reads the new value.
                            storage.save(cachedTime);

                            if (listener != null) listener.onSuccess(offset, syncedTime);
                            Broadcasts.send(context, "com.dranotix.presence.time.SecureEntryClock.NTP_SYNC_COMPLETE");
                        }

                        @Override
                        public void onError() {
                            if (listener != null) listener.onError();
                            Broadcasts.send(context, "com.dranotix.presence.time.SecureEntryClock.NTP_SYNC_FAIL");
                        }
                    });
                }
            });
        } else {
            if (listener != null) {
                listener.onError();
            }
            Broadcasts.send(context, "com.dranotix.presence.time.SecureEntryClock.NTP_SYNC_OFFLINE");
        }
    }

    /**
     * A listener for registering time sync callbacks.
     */
    public interface SyncListener {
        void onSuccess(long offset, Date syncedTime);

        void onError();
    }
}
