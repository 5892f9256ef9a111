package jobconfig;

import job.BaseJob;

/**
 * Told the outcome of a job run.
 */
public interface JobListener {
    void onJobSucceeded(BaseJob job);

    /**
     * error is what runJob threw, and it is never null here.
     */
    void onJobFailed(BaseJob job, Exception error);
}
