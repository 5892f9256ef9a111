package com.ixmerex.fan.model.realm;

/**
 * An audio clip of a promotion: a STREAMING source plays in the app, a BROWSER one opens its page.
 */
public class Audio {
    private String title;
    private String subtitle;
    private String url;
    /**
     * Kept as a string, so Gson accepts any value the backend sends.
     */
    private String sourceType;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }

    public String getSourceType() {
        return sourceType;
    }
}
