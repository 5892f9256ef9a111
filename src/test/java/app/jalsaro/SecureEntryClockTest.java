/*
 * Drives one shared SecureEntryClock through three syncs in order: with no active network, against
 * a local UDP responder whose clock runs OFFSET ahead, and with an unparsable host. Each outcome
 * is seen twice, as an event recorded by the listener and as a broadcast whose action is ACTION
 * plus a suffix. Broadcasts accumulate across the steps, so each wait counts all of them so far.
 */
package app.jalsaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.apache.commons.net.ntp.NtpV3Impl;
import org.apache.commons.net.ntp.NtpV3Packet;
import org.apache.commons.net.ntp.TimeStamp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One method: SecureEntryClock keeps its instance, server and storage in static fields.
 */
@RunWith(RobolectricTestRunner.class)
public class SecureEntryClockTest {
    /**
     * Each broadcast action is this prefix plus OFFLINE, COMPLETE or FAIL.
     */
    private static final String ACTION = "com.dranotix.presence.time.SecureEntryClock.NTP_SYNC_";
    private static final long OFFSET = 3_600_000L;

    /**
     * A thread-safe list, because the test thread reads it while the sync may call the listener
     * from another thread.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final SecureEntryClock.SyncListener listener = new SecureEntryClock.SyncListener() {
        @Override
        public void onSuccess(long offset, Date syncedTime) {
            // Rounding to whole seconds hides the round-trip delay: an offset of 3,600,004 ms
            // gives "success 3600", which matches the expected OFFSET / 1000.
            events.add("success " + Math.round(offset / 1000.0));
        }

        @Override
        public void onError() {
            events.add("error");
        }
    };

    @Test
    public void syncsWithTheConfiguredHostAndBroadcastsTheOutcome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        SecureEntryClock clock = SecureEntryClock.getInstanceWithHost(app, "127.0.0.1");
        assertSame(clock, SecureEntryClock.getInstanceWithHost(app, " "));
        assertNull(clock.getSyncedTime());

        // With no active network, the error and the OFFLINE broadcast are checked without waiting,
        // so this path reports before syncWithListener returns.
        shadowOf(cm).setActiveNetworkInfo(null);
        clock.syncWithListener(listener);
        assertEquals("[error]", events.toString());
        assertEquals(ACTION + "OFFLINE", lastBroadcast(app));

        shadowOf(cm).setActiveNetworkInfo(online);
        events.clear();
        try (DatagramSocket responder = startNtpResponder()) {
            clock.syncWithListener(listener);
            // Two broadcasts means the earlier OFFLINE one plus this sync's. The socket closes
            // only after this wait, which ends the responder thread.
            waitFor(() -> shadowOf(app).getBroadcastIntents().size() == 2);
        }
        assertEquals("[success " + OFFSET / 1000 + "]", events.toString());
        assertEquals(ACTION + "COMPLETE", lastBroadcast(app));
        long expected = System.currentTimeMillis() + OFFSET;
        // The synced time should be local time plus OFFSET, within one second.
        assertEquals(expected, clock.getSyncedTime().getTime(), 1000);

        events.clear();
        // The instance takes this unparsable host for its sync, which fails with an error event
        // and a third broadcast.
        SecureEntryClock.getInstanceWithHost(app, "[not-a-host").syncWithListener(listener);
        waitFor(() -> shadowOf(app).getBroadcastIntents().size() == 3);
        assertEquals("[error]", events.toString());
        assertEquals(ACTION + "FAIL", lastBroadcast(app));
    }

    private static String lastBroadcast(Application app) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1).getAction();
    }

    /**
     * Polls for up to 20 seconds, idling the main looper on each turn so posted callbacks and
     * broadcasts run. Fails with "timed out" if the condition never holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Answers NTP requests on 127.0.0.1:123 with a clock OFFSET ahead of this one. */
    private static DatagramSocket startNtpResponder() throws IOException {
        DatagramSocket socket = new DatagramSocket(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), NtpV3Packet.NTP_PORT));
        Thread thread = new Thread(() -> {
            try {
                while (true) {
                    NtpV3Impl request = new NtpV3Impl();
                    DatagramPacket in = request.getDatagramPacket();
                    socket.receive(in);
                    TimeStamp now = TimeStamp.getNtpTime(System.currentTimeMillis() + OFFSET);
                    NtpV3Impl reply = new NtpV3Impl();
                    reply.setMode(NtpV3Packet.MODE_SERVER);
                    reply.setVersion(request.getVersion());
                    reply.setStratum(1);
                    // Echoing the client's transmit time as the originate time lets the client
                    // match the reply to its request.
                    reply.setOriginateTimeStamp(request.getTransmitTimeStamp());
                    // Receive and transmit share one timestamp, so the reply shows no server delay
                    // and the computed offset comes out close to OFFSET.
                    reply.setReceiveTimeStamp(now);
                    reply.setTransmitTime(now);
                    DatagramPacket out = reply.getDatagramPacket();
                    out.setSocketAddress(in.getSocketAddress());
                    socket.send(out);
                }
            } catch (IOException closed) {
                // closed by the test
            }
        });
        // Daemon, so the receive loop cannot keep the JVM running.
        thread.setDaemon(true);
        thread.start();
        return socket;
    }
}
