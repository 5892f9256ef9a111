package com.ixmerex.fan.app.model;

/**
 * An audio stream the audio player can play.
 */
public class AudioResource {
    /**
     * Both values are fixed at construction. The player opens the URL and logs the title.
     */
    private final String title;
    private final String url;

    public AudioResource(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
