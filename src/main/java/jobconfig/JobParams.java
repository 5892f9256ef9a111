package jobconfig;

/**
 * The parameters a job was scheduled with; a job keeps them so it can be scheduled again.
 */
public final class JobParams {
}
