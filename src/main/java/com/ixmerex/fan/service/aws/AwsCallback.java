package com.ixmerex.fan.service.aws;

/**
 * Told on the main thread how a call to the backend ended.
 */
public interface AwsCallback {
    /**
     * Called on the main thread after the reply's data has been stored.
     */
    void onSuccess(AwsResponse response);

    /**
     * @param label        which call failed
     * @param errorMessage why it failed
     */
    void onFailure(String label, String errorMessage);
}
