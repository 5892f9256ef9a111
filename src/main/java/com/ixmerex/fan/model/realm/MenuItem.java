package com.ixmerex.fan.model.realm;

/**
 * One row of the More menu, identified by its key.
 */
public class MenuItem {
    private String key;
    private String title;
    private Boolean disabled;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Boxed, so it is null when the reply omits the flag, and unboxing it then throws.
     */
    public Boolean getDisabled() {
        return disabled;
    }
}
