package job;

import android.os.Handler;

import jobconfig.JobListener;
import jobconfig.JobParams;

/**
 * A job run on a worker thread: {@link #run()} runs {@link #runJob()} and tells the listener
 * how it ended.
 */
public abstract class BaseJob implements Runnable {
    private final JobListener listener;
    private final Handler callbackHandler;

    /**
     * @param callbackHandler where the listener is told; null tells it on the job's thread.
     */
    protected BaseJob(JobParams params, JobListener listener, Handler callbackHandler) {
        this.listener = listener;
        this.callbackHandler = callbackHandler;
    }

    public abstract void runJob() throws Exception;

    public abstract String getName();

    public abstract boolean isReschedulable();

    @Override
    public final void run() {
        Exception error = null;
        try {
            runJob();
        } catch (Exception e) {
            error = e;
        }
        // Copied to a final local so the anonymous Runnable can capture it.
        final Exception outcome = error;
        // Exactly one of onJobSucceeded and onJobFailed is called for each run.
        Runnable tell = new Runnable() {
            @Override
            public void run() {
                if (outcome == null) {
                    listener.onJobSucceeded(BaseJob.this);
                } else {
                    listener.onJobFailed(BaseJob.this, outcome);
                }
            }
        };
        if (callbackHandler != null) {
            // Posted, so the listener runs on the handler's thread after run() has returned.
            callbackHandler.post(tell);
        } else {
            tell.run();
        }
    }
}
