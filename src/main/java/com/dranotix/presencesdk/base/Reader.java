package com.dranotix.presencesdk.base;

/**
 * Reads a value of type T by its key of type K.
 */
public interface Reader<T, K> {
    /**
     * The interface does not say what an unknown key returns.
     */
    T read(K key);
}
