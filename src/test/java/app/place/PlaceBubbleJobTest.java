/*
 * Checks that PlaceBubbleJob hands a BlockingResult to its request function, blocks until places
 * are delivered and then reports success to its JobListener. Also checks that an exception thrown
 * by the request reaches onJobFailed with its message.
 */
package app.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qsl.faar.protocol.OrganizationPlace;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import job.BaseJob;
import jobconfig.JobListener;
import jobconfig.JobParams;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import sync.BlockingResult;

@RunWith(RobolectricTestRunner.class)
public class PlaceBubbleJobTest {
    /**
     * Atomic because, in the first test, the listener runs on the worker thread.
     */
    private final AtomicReference<String> outcome = new AtomicReference<>();
    private final JobListener listener = new JobListener() {
        @Override
        public void onJobSucceeded(BaseJob job) {
            outcome.set("succeeded " + job.getName());
        }

        @Override
        public void onJobFailed(BaseJob job, Exception error) {
            outcome.set("failed " + job.getName() + ": " + error.getMessage());
        }
    };

    @Test
    public void jobWaitsForThePlacesThenTellsItsListener() throws Exception {
        AtomicReference<BlockingResult<List<OrganizationPlace>>> asked = new AtomicReference<>();
        Thread worker = new Thread(new PlaceBubbleJob(new JobParams(), listener, asked::set));
        worker.start();
        // After 300 ms the worker is still alive and no outcome is set, which shows the job is
        // blocked on the result.
        worker.join(300);
        assertTrue("job waits for the places", worker.isAlive());
        assertNull(outcome.get());

        asked.get().deliver(Collections.singletonList(new OrganizationPlace()));
        // Allows up to five seconds for the job to finish after delivery.
        worker.join(5000);
        assertEquals("succeeded PlaceBubbleJob", outcome.get());
    }

    @Test
    public void failingRequestIsReportedToTheListener() {
        IllegalStateException offline = new IllegalStateException("offline");
        PlaceBubbleJob job = new PlaceBubbleJob(new JobParams(), listener, result -> {
            throw offline;
        });
        // Runs on the test thread. The thrown exception does not escape run but becomes the
        // failure outcome.
        job.run();
        assertEquals("failed PlaceBubbleJob: offline", outcome.get());
    }
}
