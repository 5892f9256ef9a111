package com.ixmerex.fan.model.realm;

/**
 * Keys of the outside services the school uses.
 */
public class ApiKeys {
    /**
     * Filled by Gson from the data load; null when the reply omits it.
     */
    private String cyneTor;

    public String getCyneTor() {
        return cyneTor;
    }
}
