/*
 * Queries one NTP server over UDP and reports the outcome to a SecureEntryClock.SyncListener. A
 * single static Apache Commons Net client is opened and closed around each request. On success the
 * listener receives the clock offset and the server's receive time. A socket or I/O failure
 * reaches it as onError.
 */
package app.jalsaro;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketException;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;
import org.apache.commons.net.ntp.TimeStamp;

/**
 * Handles the retrieval of time from an NTP server.
 */
final class NtpSyncer {
    private static NTPUDPClient client = new NTPUDPClient();

    static void syncTime(HostProvider server,
                         SecureEntryClock.SyncListener listener) {
        // The timeout is in milliseconds, so each request waits at most ten seconds.
        client.setDefaultTimeout(10 * 1000);
        try {
            client.open();
        } catch (SocketException e) {
            e.printStackTrace();
            // If the socket cannot be opened, the listener still hears an error and no query is
            // sent.
            listener.onError();
            client.close();
            return;
        }
        try {
            InetAddress inetAddress = InetAddress.getByName(server.getHost());
            TimeInfo timeInfo = client.getTime(inetAddress);
            TimeStamp receiveTimeStamp = timeInfo.getMessage().getReceiveTimeStamp();

            // compute the offset and delay
            timeInfo.computeDetails();

            listener.onSuccess(timeInfo.getOffset(), receiveTimeStamp.getDate());
        } catch (IOException e) {
            e.printStackTrace();
            listener.onError();
        }
        client.close();
    }
}
