package com.ixmerex.fan.model.realm;

/**
 * Configuration of the Cue light show.
 */
public class Cue {
    /**
     * Null when the reply gives no key.
     */
    private String apiKey;

    public String getApiKey() {
        return apiKey;
    }
}
