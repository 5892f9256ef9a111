package com.ixmerex.fan.service.aws;

/**
 * Told on the main thread how a search ended.
 */
public interface SearchCallback {
    void onSuccess(SearchResponse response);

    /**
     * Gets only the exception's text, with no label, unlike AwsCallback.
     */
    void onFailure(String message);
}
